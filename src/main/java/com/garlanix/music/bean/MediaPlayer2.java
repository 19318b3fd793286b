/*
 * Wraps either an on-device player pair or a networked box player behind one control surface,
 * picked once by the constructor's type argument: type 0 pairs an Android MediaPlayer with a
 * Vitamio-based RadioMediaPlayer, and type 1 drives a BoxMediaPlayer addressed by IP, port and
 * UDN. Callers normally go setDataSource, then start, then pause, resume, seekTo and stop.
 * setDataSource resolves missing play URLs on helper threads and waits for them, so it blocks its
 * caller. Almost every method reads the track from PlayerHelper's current player rather than from
 * this object. Progress is reported to the rest of the app through broadcasts sent with
 * AppContext.sendHameBroadcast.
 */
package com.garlanix.music.bean;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.BoxMusicPlayerObserver;
import com.garlanix.music.observer.MusicBoxRegisterObserver;
import com.garlanix.music.radio.bean.RadioMediaPlayer;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.StringUtil;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;

/**
 * Each public method branches on type and casts mMediaPlayer to the class that type created;
 * methods with no type check assume a box-backed instance.
 */
public class MediaPlayer2 {

    /**
     * Holds a MediaPlayer when type is 0 and a BoxMediaPlayer when type is 1; for any other type
     * it stays null.
     */
    private Object mMediaPlayer = null;
    /**
     * Created only for type 0 and used for every track whose getFrom() is 3, while all other
     * sources go through mMediaPlayer.
     */
    private RadioMediaPlayer mRadioMediaPlayer = null;
    /**
     * Fixed by the constructor and never changed afterwards, so one instance never switches
     * between local and box playback.
     */
    private int type = -1;

    /**
     * DeviceIp, DevicePort and UDN are read only when type is 1; for type 0 they may be anything,
     * including null.
     */
    public MediaPlayer2(int type, String DeviceIp, int DevicePort, String UDN) {
        this.type = type;

        if (this.type == 0) {
            mMediaPlayer = new MediaPlayer();

            // The Vitamio library check runs before the RadioMediaPlayer is built, because that
            // player is the Vitamio-based one.
            LibsChecker.checkVitamioLibs(AppContext.mContext);
            mRadioMediaPlayer = new RadioMediaPlayer(AppContext.mContext);
            mRadioMediaPlayer.setAdaptiveStream(true);

            ((MediaPlayer) mMediaPlayer).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished track is read from PlayerHelper's current player, not from mp,
                    // so it is whatever that player lists as playing at completion time.
                    MusicInfo music = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();

                    // Tracks with source 3 play through the radio player, so a completion from
                    // this MediaPlayer is ignored for them.
                    if (music != null && music.getFrom() != 3) {
                        // Clearing the saved resume offset makes the next play of this track start
                        // from zero instead of seeking back to where it was once stopped.
                        if (music.recentCurrentTime > 0) {
                            music.recentCurrentTime = 0;
                        }

                        // The same five source codes (1, 4, 6, 7, 9) form the group that stop and
                        // seekTo also route through the cloud-play path of the box.
                        if (music.getFrom() == 1 || music.getFrom() == 4 || music.getFrom() == 6 || music.getFrom() == 7 || music.getFrom() == 9
                                ) {
                            int netTmp = AppContext.getNetworkType(AppContext.mContext);

                            // The flag is cleared before the play count is sent; the count carries
                            // the played time in whole seconds, e.g. 183400 ms is sent as "183".
                            music.isSendAppSongCount = false;
                            AppContext.writeLog("MediaPlayeronCompletion:", music.getUrl() + "---" + music.getCurrentTime());
                            OnlineHelper.sendAppSongCount(music.get_id(), music.getName(), "" + (music.getCurrentTime() / 1000));

                            // When the network check fails, a pause is broadcast instead of a
                            // completion, so the app does not advance to another online track it
                            // could not load.
                            if (netTmp == 0 ||
                                    (netTmp == 2 && !AppContext.isNetworkConnected(AppContext.mContext))) {
                                Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
                                AppContext.sendHameBroadcast(intent);
                            } else {
                                // index -1 goes with the local label as url;
                                // sendLocalPlayrComplete sends a real index with the box address
                                // instead.
                                Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
                                intent.putExtra("url", AppContext.mContext.getString(R.string.local));
                                intent.putExtra("index", -1);
                                AppContext.sendHameBroadcast(intent);
                            }
                        } else {
                            // Sources outside the group always report completion, whatever the
                            // network state.
                            Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
                            intent.putExtra("url", AppContext.mContext.getString(R.string.local));
                            intent.putExtra("index", -1);
                            AppContext.sendHameBroadcast(intent);
                        }
                    }
                }
            });

            ((MediaPlayer) mMediaPlayer).setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // A false result is returned for every unhandled error; under Android
                    // MediaPlayer rules that makes the player also call its OnCompletionListener.
                    boolean bOut = false;
                    AppContext.writeLog("MediaPlayerOnError:", what + "---" + extra);
                    // Only error codes 262 and -38 get a retry; any other code falls through to
                    // false.
                    if (what == 262 || what == -38) {
                        MusicInfo music = getPlayingMusic();

                        if (music != null && music.getFrom() != 3) {
                            try {
                                // A reset is needed before setDataSource, because MediaPlayer
                                // accepts a new source only from the idle state; the reload then
                                // uses the URL already stored on the current track.
                                mp.reset();
                                mp.setDataSource(music.getUrl());
                                mp.prepareAsync();
                            } catch (Exception e) {
                                // A failed reload is only printed, yet the error still counts as
                                // handled because bOut is set below.
                                e.printStackTrace();
                            }
                            // Returning true marks the error as handled, so the completion
                            // listener above does not also fire for this failure.
                            bOut = true;
                        }
                    }

                    return bOut;
                }
            });
        } else if (this.type == 1) {
            // The box player is asked for its media info right after creation, before the observer
            // is attached.
            mMediaPlayer = new BoxMediaPlayer(DeviceIp, DevicePort, UDN);
            ((BoxMediaPlayer) mMediaPlayer).getDMRMediaInfo();

            ((BoxMediaPlayer) mMediaPlayer).setObserver(new BoxMusicPlayerObserver() {
                @Override
                public void onPrepared(BoxMediaPlayer mp) {
                    // Status 8 is the same value the local onPrepared handler sets when playback
                    // begins.
                    getPlayingMusic().setStatus(8);
                    Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
                    AppContext.sendHameBroadcast(intent);
                }

                @Override
                public void onCompletion(int index) {
                    // Box completions go through sendLocalPlayrComplete, which broadcasts only for
                    // tracks with source 0.
                    sendLocalPlayrComplete(index);
                }
            });
        }
    }

    /**
     * For type 0 nothing is sent; for type 1 with a source 0 track, the completion broadcast
     * carries the box's mDmrIp as url and the box's track index, unlike the -1 used by local
     * completions.
     */
    public void sendLocalPlayrComplete(int index) {
        MusicInfo musicInfo = getPlayingMusic();

        if (type == 1) {
            if (musicInfo != null && musicInfo.getFrom() == 0) {
                AppContext.writeLog("music_xiege", "cur song play complete!!!");
                Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
                intent.putExtra("url", ((BoxMediaPlayer) mMediaPlayer).mDmrIp);
                intent.putExtra("index", index);
                AppContext.sendHameBroadcast(intent);
            }
        }
    }

    /**
     * Delegates to the box with argument 0; type 0 instances ignore the call.
     */
    public void robbedPlayForBox() {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).robbedPlay(0);
        }
    }

    /**
     * Accepts any Object but casts it to MusicInfo; a different class, or a null URL, ends in the
     * catch block below, which only logs, so the call never throws.
     */
    public void setDataSource(Object object) {
        try {
            final MusicInfo musicInfo = (MusicInfo) object;
            AppContext.writeLog("preset_xiege", "set data source");

            // For sources 4 and 9 on a local player, a play URL lookup runs first; only source 4
            // does any work inside the thread.
            if (musicInfo.getFrom() == 4 || musicInfo.getFrom() == 9) {
                if (type == 0) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (musicInfo.getFrom() == 4) {
                                OnlineHelper.getKKAudioTrackPlayUrl(musicInfo, musicInfo.lcode, musicInfo.itemcode, musicInfo.labelid);
                            } else if (musicInfo.getFrom() == 9) {
                            }
                        }
                    });
                    // start followed by join runs the lookup on another thread while the caller
                    // still waits for it, so the steps below see the updated track.
                    thread.start();
                    thread.join();
                }
            }

            // A lyric that is empty or holds the text "null" triggers a fresh fetch of the song
            // data for any source other than 0 and 3, on both player types.
            if (musicInfo.getFrom() != 0 && musicInfo.getFrom() != 3 && (musicInfo.lyric.equals("") || musicInfo.lyric.equals("null"))) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        XiaMiHelper.GetXiaMiSongUrlEx(musicInfo);
                    }
                });
                thread.start();
                thread.join();
            }

            // The URL fallback and the local player setup below run only for type 0; the box
            // receives the track object itself further down.
            if (type == 0) {
                // A null URL, an empty one, or the fixed test address all count as missing and
                // trigger a new lookup.
                if (musicInfo.getFrom() != 0 && (musicInfo.getUrl() == null || musicInfo.getUrl().equals("") || musicInfo.getUrl().equals("http://test.mp3"))) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Source 3 ids that start with "*T" are resolved through InterHelper;
                            // other source 3 ids go to OnlineHelper.getRadioInfoForID, which is
                            // expected to fill the URL in place.
                            if (musicInfo.getFrom() == 3) {
                                if (musicInfo.get_id().startsWith("*T")) {
                                    ResultInfo songInfo = InterHelper.getTuneinUrlById(musicInfo.get_id());
                                    if (songInfo.code == 0 && songInfo.object != null) {
                                        musicInfo.setUrl((String) songInfo.object);
                                    }
                                } else {
                                    OnlineHelper.getRadioInfoForID(musicInfo);
                                }
                            } else {
                                // All other sources get the URL and duration from XiaMiHelper; a
                                // non-zero code or a null object leaves the track unchanged.
                                ResultInfo songInfo = XiaMiHelper.GetXiaMiSongUrl(musicInfo.get_id());
                                if (songInfo.object != null && songInfo.code == 0) {
                                    MusicInfo music = (MusicInfo) songInfo.object;
                                    musicInfo.setUrl(music.getUrl());
                                    musicInfo.setDuration(music.getDuration());
                                }
                            }
                        }
                    });
                    thread.start();
                    thread.join();
                }

                if (musicInfo.getFrom() == 3) {
                    String time = AppContext.getDeviceSerialNumber() + System.currentTimeMillis();
                    String mId = StringUtil.MD5Encode(time);

                    // The radio player is reset here, before the URL is chosen, so setting a
                    // source below starts from a clean state.
                    mRadioMediaPlayer.reset();
                    if (mId.length() > 20) {
                        mId = mId.substring(0, 20);
                    }

                    String url = musicInfo.getUrl();
                    if (musicInfo.tuneinUrls.size() == 0 && !url.startsWith("mms://")) {
                        musicInfo.tuneinUrls.addAll(InterHelper.getPlayerUrl(url));
                    }

                    // The first entry of the list is used; when the list stays empty, the raw URL
                    // is kept.
                    if (musicInfo.tuneinUrls.size() > 0) {
                        url = musicInfo.tuneinUrls.get(0);
                    }

                    mRadioMediaPlayer.setDataSource(url);
                } else {
                    // Stopping before reset avoids a reset while audio is still running; the new
                    // URL then takes effect only after prepare runs.
                    if (((MediaPlayer) mMediaPlayer).isPlaying()) {
                        ((MediaPlayer) mMediaPlayer).stop();
                    }
                    ((MediaPlayer) mMediaPlayer).reset();
                    ((MediaPlayer) mMediaPlayer).setDataSource(musicInfo.getUrl());
                }
            }

            // The box gets the whole MusicInfo; any URL resolution for the box is left to
            // BoxMediaPlayer.
            if (type == 1) {
                AppContext.writeLog("music_xiege", "play_url:" + musicInfo.get_id());
                ((BoxMediaPlayer) mMediaPlayer).setMusic(musicInfo);
            }
        } catch (Exception e1) {
            // The join calls can also throw InterruptedException, and it ends here too, skipping
            // every later step.
            Log.d("mediaplayerex", e1.toString());
        }
    }

    /**
     * Does nothing when the current player has no track.
     */
    public void resume() {
        PlayerInfo curPlayer = PlayerHelper.get().getCurPlayer();
        MusicInfo music = curPlayer.getCurPlayingMusic();
        if (music != null) {

            if (type == 0) {
                if (music.getFrom() == 3) {
                    mRadioMediaPlayer.start();
                } else if ((MediaPlayer) mMediaPlayer != null) {
                    // Duration and position are read only for the log line below.
                    int duration = ((MediaPlayer) mMediaPlayer).getDuration();
                    int position = ((MediaPlayer) mMediaPlayer).getCurrentPosition();

                    // A track flagged isFromBox has no source loaded in this local player, so it
                    // is reloaded and started from 0 instead of resumed; the flag is cleared first
                    // so the next resume takes the normal path.
                    if (music.isFromBox) {
                        music.isFromBox = false;
                        setDataSource(music);
                        start(0);
                    } else {
                        AppContext.writeLog("local_music", "duration:" + duration + " position:" + position);
                        ((MediaPlayer) mMediaPlayer).start();
                    }
                }
            } else if (type == 1) {
                // An unregistered box cannot resume, so the track of the current box player is
                // loaded and started afresh; a registered box gets a resume command.
                if (!((BoxMediaPlayer) mMediaPlayer).getIsRegister2DMR()) {
                    PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
                    if (player != null && player.getCurPlayingMusic() != null) {
                        setDataSource(player.getCurPlayingMusic());
                        start(0);
                    }
                } else {
                    ((BoxMediaPlayer) mMediaPlayer).sendResumeForCloudPlay();
                }
            }
        }
    }

    /**
     * Returns the box's mUPlayerIndex, or -1 for a local player.
     */
    public int getPlayerIndexForUPlayer() {
        int ret = -1;
        if (type == 1) {
            ret = ((BoxMediaPlayer) mMediaPlayer).mUPlayerIndex;
        }
        return ret;
    }

    /**
     * The box message listener is started before the preset command, so replies to it can be
     * received.
     */
    public void playPresetForIndex(int index) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
            ((BoxMediaPlayer) mMediaPlayer).playPresetForIndex(index);
        }
    }

    public void sendStopForCloudPlay() {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendStopForCloudPlay();
        }
    }

    /**
     * Unlike most methods here, the next four delegators cast without checking type, so they
     * assume a box-backed instance.
     */
    public String getInfoFromBox() {
        return ((BoxMediaPlayer) mMediaPlayer).getDMRStatusEx();
    }

    public String getPlayStatusFromBox() {
        return ((BoxMediaPlayer) mMediaPlayer).getDMRPlayStatus();
    }

    public String checkHeartbeatPacketForBox() {
        return ((BoxMediaPlayer) mMediaPlayer).getDMRStatus();
    }

    /**
     * Returns whatever the box hello call returns; the result is used as a heartbeat check.
     */
    public boolean checkHeartbeatPacketForBoxV2() {
        return ((BoxMediaPlayer) mMediaPlayer).sendSayHello();
    }

    /**
     * Sends an address and port with vType to the box; local players ignore it.
     */
    public void sendTransIpOrPort2Box(String ip, int port, String vType) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendIpAndPort2Box(ip, port, vType);
        }
    }

    public void updatePortForBox(int port) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).updatePort(port);
        }
    }

    public void updateUrlForBox(String url) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).updateUrl(url);
        }
    }

    /**
     * The box start path calls this, either directly or from the register callback; seaktoTime is
     * used only by the branch for other sources. Each branch starts the box message listener
     * before sending its command.
     */
    public void sendPlayer2DMR(int seaktoTime) {
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        MusicInfo music = player.getCurPlayingMusic();
        if (music != null) {

            // A non-quick source 3 track is sent as a radio id.
            if (!music.isQuick && music.getFrom() == 3) {
                ((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
                ((BoxMediaPlayer) mMediaPlayer).sendRadioIdToDMR(music.get_id());
            } else if (music.getFrom() == 1 || music.getFrom() == 4 || music.getFrom() == 6 || music.getFrom() == 7 || music.getFrom() == 9
                    || music.isQuick) {
                //网络
                if (music != null) {
                    ((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();

                    // Quick tracks play by preset index and id, whatever their source.
                    if (music.isQuick) {
                        ((BoxMediaPlayer) mMediaPlayer).playPresetForIndexEx(music.quickIndex, music.get_id());
                    } else {
                        // For XiaMi radio or source 9, the playlist id is sent in the first slot
                        // with an empty second one; other online tracks send the track id and then
                        // the playlist id.
                        if (music.isXiaMiRadio || music.getFrom() == 9) {
                            ((BoxMediaPlayer) mMediaPlayer).sendListIdToDMRPlay(player.getPlayListID(), "");
                        } else {
                            ((BoxMediaPlayer) mMediaPlayer).sendListIdToDMRPlay(music.get_id(), player.getPlayListID());
                        }
                    }

                    // Blocks this thread until the saved resume offset is applied, for up to about
                    // 17 seconds; see seekToRecentCurrentTime.
                    seekToRecentCurrentTime(music);
                }
            } else {
                //本地
                if (music != null) {

                    ((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
                    ((BoxMediaPlayer) mMediaPlayer).startListenerSendMusicStream();
                    ((BoxMediaPlayer) mMediaPlayer).play(seaktoTime);
                }
            }
            // isSend is set for every track handled here, whichever branch ran.
            music.isSend = true;

            // The stored play model is pushed to the box after the play command, except for XiaMi
            // radio and sources 2, 3 and 9.
            int playModel = AppConfig.getPlayModel(AppContext.getInstance());

            if (!(music.isXiaMiRadio || music.getFrom() == 3 || music.getFrom() == 2 || music.getFrom() == 9)) {
                // Model 3 is sent to the box as 1; e.g. a stored 3 goes out as "1", while 0, 1 and
                // 2 pass through unchanged.
                if (playModel == 3) {
                    playModel = 1;
                }
                // The command goes through the current player's MediaPlayer2, which may be a
                // different instance from this one.
                player.getMediaPlayer().playModel("" + playModel);
            }

        }
    }

    /**
     * All work runs on a new thread, so the method returns at once; for boxes seaktoTime reaches
     * sendPlayer2DMR, while local playback ignores it.
     */
    public void start(int seaktoTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MusicInfo music = getPlayingMusic();

                if (music != null) {
                    if (type == 0) {
                        // prepareAsync is started before the listeners below are installed.
                        prepare();

                        if (music != null && music.getFrom() == 3) {
                            // Radio playback starts as soon as the stream is prepared, with an
                            // empty played-time field in the play count.
                            mRadioMediaPlayer.setOnPreparedListener(new io.vov.vitamio.MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(io.vov.vitamio.MediaPlayer mp) {
                                    MusicInfo music = getPlayingMusic();

                                    OnlineHelper.sendAppSongCount(music.get_id(), music.getName(), "");
                                    music.setStatus(8);
                                    mp.start();

                                    Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
                                    AppContext.sendHameBroadcast(intent);
                                }
                            });
                            mRadioMediaPlayer.setOnErrorListener(new io.vov.vitamio.MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(io.vov.vitamio.MediaPlayer arg0, int arg1, int arg2) {
                                    // On a radio error the track gets status 1 and a
                                    // prepare-failed broadcast is sent; returning false leaves the
                                    // error unhandled in the Vitamio player.
                                    getPlayingMusic().setStatus(1);
                                    Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PREPARE_FAILED);
                                    AppContext.sendHameBroadcast(intent);
                                    AppContext.writeLog("wxy", "RadioMediaPlayerError:[" + arg1 + ":" + arg2 + "] -- url:" + getPlayingMusic().getUrl());
                                    return false;
                                }
                            });
                        } else {
                            ((MediaPlayer) mMediaPlayer).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    MusicInfo musicInfo = getPlayingMusic();
                                    if (musicInfo != null) {
                                        // Playback starts on prepare only while the track has
                                        // status 10; with any other status the media is prepared
                                        // but stays silent, and the duration broadcasts below
                                        // still go out.
                                        if (getPlayingMusic().getStatus() == 10) {
                                            mp.start();
                                            // A saved offset from an earlier stop is applied right
                                            // after start, e.g. 90000 resumes at 1:30.
                                            if (getPlayingMusic().recentCurrentTime > 0) {
                                                seekTo(getPlayingMusic().recentCurrentTime);
                                            }
                                        }

                                        String duration = getPlayingMusic().getDuration();
                                        long media_duration = getDuration();

                                        // The track's duration is filled from the player only when
                                        // it is missing or "00:00"; a player value of 0 leaves it
                                        // unchanged.
                                        if ((duration == null || duration.equals("00:00")) && media_duration != 0) {
                                            // Values under 1000 are passed to TimeToString as they
                                            // are, and larger ones are divided by 1000, e.g.
                                            // 215000 becomes 215.
                                            if (media_duration < 1000) {
                                                getPlayingMusic().setDuration(StringUtil.TimeToString((int) media_duration));
                                            } else {
                                                getPlayingMusic().setDuration(StringUtil.TimeToString((int) (media_duration / 1000)));
                                            }
                                        }

                                        String strDur = getPlayingMusic().getDuration();
                                        if (strDur != null && !strDur.equals("") && strDur.length() >= "00:00:00".length() && strDur.startsWith("00:")) {
                                            strDur = strDur.substring(3, strDur.length());
                                        }

                                        // Status 8 is set before both broadcasts, so receivers see
                                        // the playing state.
                                        getPlayingMusic().setStatus(8);

                                        Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION);
                                        intent.putExtra("url", AppContext.mContext.getString(R.string.local));
                                        AppContext.sendHameBroadcast(intent);

                                        Intent playing_intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
                                        AppContext.sendHameBroadcast(playing_intent);
                                    }
                                }
                            });
                        }

                    } else if (type == 1) {
                        // The input mode is set to WIFI by default and overridden below for source
                        // 2; mPosition is reset so getCurrentPosition reads 0 until the box
                        // reports progress.
                        PlayerHelper.get().getCurPlayer().setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
                        music.isInit = false;
                        ((BoxMediaPlayer) mMediaPlayer).mPosition = 0;

                        // Source 2 tracks are played by list id on the box's udriver input without
                        // registering first.
                        if (music.getFrom() == 2) {
                            PlayerHelper.get().getCurPlayer().setInputModel(BoxMediaPlayer.INPUT_MODE_UDRIVER);
                            ((BoxMediaPlayer) mMediaPlayer).sendUdriverListIdToDMR(music.get_id());
                            ((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
                        } else if (!((BoxMediaPlayer) mMediaPlayer).getIsRegister2DMR()) {
                            ((BoxMediaPlayer) mMediaPlayer).register2DMR(new MusicBoxRegisterObserver() {
                                @Override
                                public void onPrepared(BoxMediaPlayer mp) {
                                    getPlayingMusic().setStatus(8);
                                    Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
                                    AppContext.sendHameBroadcast(intent);
                                }

                                @Override
                                public void onRegisterComplete() {
                                    sendPlayer2DMR(seaktoTime);
                                }
                            });
                        } else {
                            sendPlayer2DMR(seaktoTime);
                        }
                    }
                }
            }
        }
        ).start();
    }

    /**
     * Polls the current track until the resume offset has been applied or the current track
     * changes.
     */
    private void seekToRecentCurrentTime(MusicInfo music) { //recentPlay
        AppContext.writeLog("recentPlay", "seekToRecentCurrentTime......." + music.getName());
        // A track without a saved offset returns at once and only logs.
        if (music != null && music.recentCurrentTime > 0) {
            boolean isSucc = false;
            int count = 0;
            while (!isSucc) {
                AppContext.writeLog("recentPlay", "get status.......");
                try {
                    MusicInfo tmpMusic = AppContext.getCurPlayingMusic();
                    // The loop ends inside this check, when the current track changes to
                    // another one, or on interrupt.
                    if (tmpMusic != null && tmpMusic.get_id().equals(music.get_id())) {
                        // The seek is attempted once the track is playing, or anyway from the 14th
                        // pass on, so a track that never reports playing still gets a seek.
                        if (tmpMusic.isPlaying() ||
                                count >= 14) {
                            AppContext.writeLog("recentPlay", "count:" + count + "-- recentCurrentTime:" + music.recentCurrentTime + " --musicName:" + music.getName());
                            seekTo(music.recentCurrentTime);

                            // The two-second pause gives the box time to report progress before
                            // the position is compared.
                            Thread.sleep(2000);

                            long playCurrentTime = tmpMusic.getCurrentTime();

                            AppContext.writeLog("recentPlay", "count:" + count + "-- playCurrentTime:" + playCurrentTime);

                            // The loop ends once progress reaches the offset, or after the pass
                            // with count 15. Worst case: passes 0 to 13 wait one second each, then
                            // passes 14 and 15 each seek and wait three seconds, about 20 seconds
                            // in all.
                            if (playCurrentTime >= music.recentCurrentTime ||
                                    count > 14) {
                                isSucc = true;
                            }
                        }
                    } else if (tmpMusic != null) {
                        // A different track now playing means the user moved on, so the pending
                        // seek is dropped.
                        isSucc = true;
                    }
                    count++;

                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop without a further seek.
                    isSucc = true;
                }
            }
        } else {
            AppContext.writeLog("recentPlay", "no no no");
        }
    }

    /**
     * isInit is cleared on the box player's current track before the next command, and start
     * clears it the same way; local players ignore next and previous.
     */
    public void next() {
        if (type == 1) {
            PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
            if (player != null && player.getCurPlayingMusic() != null) {
                player.getCurPlayingMusic().isInit = false;
            }
            ((BoxMediaPlayer) mMediaPlayer).sendPlayNextMusic();
        }
    }

    public void sendSleepTime2DMR(int time) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendSleepTimerToDMR(time);
        }
    }

    public void previous() {
        if (type == 1) {
            PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();

            if (player != null && player.getCurPlayingMusic() != null) {
                player.getCurPlayingMusic().isInit = false;
            }
            ((BoxMediaPlayer) mMediaPlayer).sendPlayPreMusic();
        }
    }

    /**
     * Returns the box's result for the preset playlist request; this cast has no type check.
     */
    public boolean sendPresetPlayList2DMR(int sortType, String name, String devId) {
        return ((BoxMediaPlayer) mMediaPlayer).sendPresetPlayListForCloudPlay(sortType, name, devId);
    }

    /**
     * Restarts the box message listener when a current track exists; any exception, including a
     * cast failure on a local player, is dropped.
     */
    public void testStartListenerBoxMsg() {
        if (PlayerHelper.get() != null && PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
            try {
                AppContext.writeLog("debug_wxy", "CallbackisRuning:" + ((BoxMediaPlayer) mMediaPlayer).getCallbackisRuning());
                ((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Matches extensions anywhere in the string and is case-sensitive, e.g. "a.mp3?x=1" passes
     * while "A.MP3" does not.
     */
    public boolean getUrlIsCanPlay(String url) {
        //format
        boolean isArr = false;

        if (url.contains(".mp3") ||
                url.contains(".flac") ||
                url.contains(".m3u8") ||
                url.contains(".wav") ||
                url.contains(".wma") ||
                url.contains(".ape")
                ) {
            isArr = true;
        } else {
            isArr = false;
        }
        AppContext.writeLog("preset_xiege", "music format is ok:" + isArr);
        return isArr;
    }

    /**
     * The two URL senders below differ only in the box command used: a music URL or a radio URL.
     */
    public void sendMusicUrl2DMR(String strUrl) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendMusicUrlToDMR(strUrl);
        }
    }

    public void sendAudioUrl2DMR(String strUrl) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendRadioUrlToDMR(strUrl);
        }
    }

    /**
     * Passes the credentials and proxy straight to the box; local players ignore them.
     */
    public void sendPandoraUserInfo2DMR(String userName, String password, String proxyServer) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendPandoraUserInfo2DMR(userName, password, proxyServer);
        }
    }

    public void sendSubscribeHeartForBox() {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendSubScribe();
        }
    }

    /**
     * Saves the current position first, so a later play of the same track can resume from it.
     */
    public void stop() {
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        MusicInfo music = player.getCurPlayingMusic();

        if (music != null) {
            AppContext.writeLog("recentPlay", "Stop --> save recentTime");
            MusicPlayerServiceEx.updateMusicCurrentTime(PlayerHelper.get().getCurPlayer(), PlayerHelper.get().getCurPlayer().getCurPlayingMusic());

            if (type == 0) {
                // Both local players are stopped whichever one is in use, so a switch between
                // radio and other sources leaves neither running.
                if (music.getFrom() == 3) {
                    if (mRadioMediaPlayer.isPlaying()) {
                        mRadioMediaPlayer.stop();
                    }

                    if (((MediaPlayer) mMediaPlayer).isPlaying()) {
                        ((MediaPlayer) mMediaPlayer).stop();
                    }
                } else {
                    if (mRadioMediaPlayer != null && mRadioMediaPlayer.isPlaying()) {
                        mRadioMediaPlayer.stop();
                    }

                    if (((MediaPlayer) mMediaPlayer).isPlaying()) {
                        ((MediaPlayer) mMediaPlayer).stop();
                    }
                }
            }

            // A box is stopped here only for sources 1, 4, 6, 7 and 9; for other sources the box
            // keeps playing.
            if (type == 1) {
                if (music.getFrom() == 1 || music.getFrom() == 4 || music.getFrom() == 6 || music.getFrom() == 7 || music.getFrom() == 9
                        ) {
                    ((BoxMediaPlayer) mMediaPlayer).sendStopForCloudPlay();
                }
            }
        }
    }

    /**
     * Same save as stop, but only box instances send a command: source 8 sends nothing, source 0
     * sends the DMR stop message, and every other source sends the cloud stop.
     */
    public void stopEx() {
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        MusicInfo music = player.getCurPlayingMusic();

        if (music != null) {
            AppContext.writeLog("recentPlay", "Stop --> save recentTime");
            MusicPlayerServiceEx.updateMusicCurrentTime(PlayerHelper.get().getCurPlayer(), PlayerHelper.get().getCurPlayer().getCurPlayingMusic());

            if (type == 1) {
                if (music.getFrom() != 8) {
                    if (music.getFrom() != 0) {
                        ((BoxMediaPlayer) mMediaPlayer).sendStopForCloudPlay();
                    } else {
                        ((BoxMediaPlayer) mMediaPlayer).sendStopMsgToDMR();
                    }
                }
            }
        }
    }

    /**
     * The local player is chosen by the current track's source; for type 1 the box's own state is
     * returned; any other type returns false.
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (type == 0) {
            if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getFrom() == 3) {
                isPlaying = mRadioMediaPlayer.isPlaying();
            } else if ((MediaPlayer) mMediaPlayer != null) {
                isPlaying = ((MediaPlayer) mMediaPlayer).isPlaying();
            }
        }

        if (type == 1) {
            isPlaying = ((BoxMediaPlayer) mMediaPlayer).isPlaying();
        }
        return isPlaying;
    }

    public void unRegisterForMusicBox() {
        if (type == 1 && (BoxMediaPlayer) mMediaPlayer != null) {
            ((BoxMediaPlayer) mMediaPlayer).unRegister2DMR();
        }
    }

    /**
     * getVolume and getVolumeForBox do the same thing; the result reaches the caller through
     * handler.
     */
    public void getVolume(Handler handler) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).getDMRVolume(handler);
        }
    }

    /**
     * Local durations come from MediaPlayer in milliseconds; box durations come from
     * BoxMediaPlayer.getDuration.
     */
    public long getDuration() {
        long duration = 0;

        if (type == 0) {
            if ((MediaPlayer) mMediaPlayer != null) {
                duration = ((MediaPlayer) mMediaPlayer).getDuration();
            }
        }

        if (type == 1) {
            duration = ((BoxMediaPlayer) mMediaPlayer).getDuration();
        }
        return duration;
    }

    /**
     * Runs on a new thread, so the media info arrives later through the box and not as a return
     * value.
     */
    public void getCurPlayMusicInfoForOneKeyPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((BoxMediaPlayer) mMediaPlayer).getDMRMediaInfo();
            }
        }).start();
    }

    /**
     * The URL list is passed as it is to a new thread, so a caller that changes it afterwards may
     * race with the send.
     */
    public void sendListUrl(final ArrayList<String> urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((BoxMediaPlayer) mMediaPlayer).sendListUrlToDMR(urls);
            }
        }) {

        }.start();
    }

    public void setPlayComplation() {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).playCompletion();
        }
    }

    /**
     * For boxes this returns the mPosition field that setCurrentPosition writes and start resets
     * to 0; local players report milliseconds.
     */
    public int getCurrentPosition() {
        int pos = 0;
        if (type == 0) {
            if ((MediaPlayer) mMediaPlayer != null) {
                pos = ((MediaPlayer) mMediaPlayer).getCurrentPosition();
            }
        }

        if (type == 1) {
            pos = ((BoxMediaPlayer) mMediaPlayer).mPosition;
        }
        return pos;
    }

    public void setCurrentPosition(int pos) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).mPosition = pos;
        }
    }

    /**
     * For type 0 an empty prepared listener is installed, replacing any listener start set
     * earlier.
     */
    public void setOnPreparedListener(Object object) {
        if (type == 0) {
            ((MediaPlayer) mMediaPlayer).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
        }
    }

    public void getVolumeForBox(Handler handler) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).getDMRVolume(handler);
        }
    }

    public void setStatus(int status) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).setStatus(status);
        }
    }

    /**
     * Asks the box for its input mode; the reply does not come back through this method.
     */
    public void getInputModeForBox(Handler handler) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).getBoxInputMode();
        }
    }

    /**
     * The type parameter is the box input mode and shadows the field, so the check must use
     * this.type.
     */
    public void setInputModeForBox(int type, Handler handler) {
        if (this.type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).setBoxInputMode(type, handler);
        }
    }

    /**
     * Position is in milliseconds; local players seek directly, while boxes get whole seconds,
     * e.g. 95500 is sent as the 95-second time string.
     */
    public void seekTo(int position) {
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        MusicInfo music = player.getCurPlayingMusic();

        if (music != null) {

            if (type == 0) {
                ((MediaPlayer) mMediaPlayer).seekTo(position);
            } else if (type == 1) {

                // The online source group seeks through the cloud-play command; source 2 ignores
                // seeks; all others use the DMR seek.
                if (music.getFrom() == 1 || music.getFrom() == 4 || music.getFrom() == 6 || music.getFrom() == 7 || music.getFrom() == 9
                        ) {
                    String strTime = StringUtil.DMRTimeToString(position / 1000);
                    ((BoxMediaPlayer) mMediaPlayer).sendSeekForCloudPlayer(strTime);
                } else if (music.getFrom() == 2) {

                } else {
                    String strTime = StringUtil.DMRTimeToString(position / 1000);
                    ((BoxMediaPlayer) mMediaPlayer).sendSeekToDMR(strTime);
                }
            }
        }
    }

    public void setVolume(int volume, int hint) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).setDMRVolume(volume, hint);
        }
    }

    public void setVolume(int volume) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).setDMRVolume(volume);
        }
    }

    /**
     * Resets only the local player that matches the current track's source; boxes ignore reset.
     */
    public void reset() {
        MusicInfo music = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();

        if (music != null) {
            if (type == 0) {
                if (music.getFrom() == 3) {
                    mRadioMediaPlayer.reset();
                } else {
                    ((MediaPlayer) mMediaPlayer).reset();
                }
            }
        }
    }

    /**
     * Only local players prepare; the call is asynchronous, and success is signaled through the
     * prepared listeners installed in start.
     */
    public void prepare() {
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        MusicInfo music = player.getCurPlayingMusic();

        if (music != null && type == 0) {
            try {
                if (music != null && music.getFrom() == 3) {
                    mRadioMediaPlayer.prepareAsync();
                } else if (mMediaPlayer != null) {
                    ((MediaPlayer) mMediaPlayer).prepareAsync();
                }
            } catch (Exception e) {

                e.printStackTrace();
                // A failed prepare sets status 1; a source 0 track is also marked unplayable, so
                // later passes skip it.
                music.setStatus(1);
                if (music.getFrom() == 0) {
                    music.setCanPlay(false);
                    //继续播放
                    for (MusicInfo musicinfo : player.getMusicList()) {
                        // If at least one track in the list is still playable, a completion
                        // broadcast moves playback on; when none is, nothing is sent and playback
                        // stops here.
                        if (musicinfo.getIsCanPlay()) {
                            Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
                            intent.putExtra("url", AppContext.mContext.getString(R.string.local));
                            intent.putExtra("index", -1);
                            AppContext.sendHameBroadcast(intent);

                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * For local non-radio tracks, the play count with whole seconds played is sent before pausing.
     */
    public void pause() {
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        MusicInfo music = player.getCurPlayingMusic();

        if (music != null) {
            if (type == 0) {
                if (music.getFrom() == 3) {
                    mRadioMediaPlayer.pause();
                } else {
                    OnlineHelper.sendAppSongCount(music.get_id(), music.getName(), "" + (music.getCurrentTime() / 1000));
                    ((MediaPlayer) mMediaPlayer).pause();
                }
            } else if (type == 1) {
                // A radio track on a box is paused by stopping the one-key play through
                // PlayerHelper rather than by a pause command.
                if (music.getFrom() == 3) {
                    PlayerHelper.get().stopOnekeyPlay();
                } else {
                    ((BoxMediaPlayer) mMediaPlayer).sendPauseForCloudPlay();
                }
            }
        }
    }

    /**
     * Releases only the local player that matches the current track's source; the other one stays
     * allocated.
     */
    public void release() {
        if (type == 0) {
            if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getFrom() == 3) {
                mRadioMediaPlayer.release();
            } else {
                ((MediaPlayer) mMediaPlayer).release();
            }
        }
    }

    /**
     * Reads PlayerHelper's current player on every call, so the result follows track changes made
     * elsewhere.
     */
    public MusicInfo getPlayingMusic() {
        return PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
    }

    /**
     * The model string is sent as it is; sendPlayer2DMR converts 3 to 1 before it calls this.
     */
    public void playModel(String model) {
        if (type == 1) {
            ((BoxMediaPlayer) mMediaPlayer).sendplayModelToDMRForCloud(model);
        }
    }

    /**
     * Returns an empty string for local players.
     */
    public String getPlayerCurInfo() {
        String info = "";
        if (type == 1) {
            info = ((BoxMediaPlayer) mMediaPlayer).getCloudPlayerInfoEx();
        }
        return info;
    }

    //play udriver index music
    public void playerUdriverIndexMusic(String index) {
        // The three box calls below drop any exception, so they return normally whether or not the
        // box accepted the command.
        try {
            if (type == 1) {
                ((BoxMediaPlayer) mMediaPlayer).playerUdriverIndexMusic(index);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * guest and master are passed in that order for both adding to and removing from a play group.
     */
    public void add2PlayGroup(String guest, String master) {
        try {
            if (type == 1) {
                ((BoxMediaPlayer) mMediaPlayer).addPlayGroup(guest, master);
            }
        } catch (Exception ex) {
        }
    }

    public void remove2PlayGroup(String guest, String master) {
        try {
            if (type == 1) {
                ((BoxMediaPlayer) mMediaPlayer).removePlayGroup(guest, master);
            }
        } catch (Exception ex) {
        }
    }
}
