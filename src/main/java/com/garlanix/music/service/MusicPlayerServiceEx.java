/*
 * Runs as a background Android service that drives playback for whichever player PlayerHelper
 * marks as current, either the type-0 player or a box-type one, and keeps the UI, the
 * notification, the lyrics and a persisted recently-played list in step with it. Commands arrive
 * two ways: as integer MSG extras through onStart, and as app broadcasts handled by myReceiver.
 * Both lead into play, pause, resume, next, previous and the list-refresh helpers. A Handler on
 * the service's thread serialises UI work: message 1 is a progress ticker that reschedules itself
 * every second, and the other messages show dialogs or re-announce the current song.
 * notifyChangeMusicInfo broadcasts BROADCAST_MUSIC_UPDATE_SONG, which this same receiver also
 * listens for so it can record the song in the recent-play list and database.
 */
package com.garlanix.music.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.NotifyMessageManager;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.LrcContent;
import com.garlanix.music.bean.MediaPlayerEx;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.MusicDataDBHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.UdeviceHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.RecentPlayObserver;
import com.garlanix.music.ui.MusicPlayerExActivity;
import com.garlanix.music.widget.ControllerView;
import com.garlanix.music.widget.LrcProcess;
import com.garlanix.music.widget.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MusicPlayerServiceEx extends Service {

    public static ArrayList<MusicInfo> mIntentMusic;
    /**
     * In-memory copy of the recently played songs. onCreate replaces this empty list with the rows
     * loaded from the database, and every mutation in this class locks on the list object itself.
     * New or refreshed entries are appended, so the end of the list is its most recent side.
     */
    private static ArrayList<MusicInfo> mRecentPlayMusicList = new ArrayList<MusicInfo>();
    /**
     * Re-entry guard for updateMusicCurrentTime. It is set while a save is under way, so a nested
     * call skips the database write instead of repeating it.
     */
    static boolean upCurrent = false;

    /**
     * Notified about each entry removed from the recent list, but only when the database removal
     * reported success.
     */
    private static RecentPlayObserver playobserver;
    /**
     * Shared by the static helpers, which create it lazily from mContext when it is still null.
     * They therefore depend on onCreate having set mContext.
     */
    private static MusicDataDBHelper dataDBHelper;
    private LrcProcess mLrcProcess;
    /**
     * Last song accepted by the update-song branch of myReceiver. A repeat broadcast for the same
     * id, source and name is dropped, so the recent list is not touched twice in a row for one
     * song.
     */
    private MusicInfo mOldInsertMusic;
    /**
     * Fetches device music lists and reports back through this service's handler, which
     * getUdriveMusicList passes to it.
     */
    private UdeviceHelper mUdriverHelper;
    /**
     * Set to the service in onCreate. Static methods use it to build the database helper.
     */
    private static Context mContext;

    /**
     * Play mode passed to nextMusic and previousMusic, and updated from the mode extra of
     * BROADCAST_MUSIC_UPDATE_PLAY_MODE. When the removed song was the last one, value 0 makes the
     * delete-refresh paths reset the player instead of wrapping to the first song.
     */
    private int mPlayMode = 1;

    /**
     * Lyric lines handed to the lyric view. A successful parse replaces this list with the
     * parser's list, and it is cleared when there is nothing to show.
     */
    private List<LrcContent> mLrcList = new ArrayList<LrcContent>();
    private int mLrcIndex = 0;

    private String OldDeleteSongPath = "";

    /**
     * Kept so onDestroy can unregister it from TelephonyManager.
     */
    private MobliePhoneStateListener mPhoneStateListener;

    /**
     * Runs on the thread that created the service, so every branch may touch dialogs and views.
     * what 1 is the progress ticker, 2, 3, 4 and 6 show system-alert dialogs, 5 reports a failed
     * device play, and 36873 re-announces the current song.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Progress ticker: it reads the current position once per second and broadcasts it.
            // Every caller removes pending what-1 messages before sending a new one, so only one
            // ticker chain runs at a time.
            if (msg.what == 1) {

                PlayerInfo player = PlayerHelper.get().getCurPlayer();
                if (player != null) {
                    MusicInfo music = player.getCurPlayingMusic();
                    if (music != null) {

                        // Type-1 players decide by song status and source whether a tick is sent.
                        // The other branch instead bounds the position by the song's duration.
                        if (player.getType() == 1) {
                            int pos = 0;
                            try {
                                // A failing position read is logged, and the tick goes on with pos
                                // 0.
                                pos = player.getMediaPlayer().getCurrentPosition();
                            } catch (Exception e) {
                                AppContext.writeLog("wifi_dev_a", "error:" + e.toString());
                            }
                            // Skips the statuses this service assigns on pause of a type-3 source
                            // (21), stop (3), pause (2), previous (5) and next (6), so a stopped
                            // or switching song sends no progress.
                            if (music != null
                                    && music.getStatus() != 21
                                    && music.getStatus() != 3
                                    && music.getStatus() != 2
                                    && music.getStatus() != 5
                                    && music.getStatus() != 6) {
                                boolean flag = true;
                                // Suppresses the tick when a song that is not type 3 still reports
                                // position 0, or when a type-3 song is not in status 8, the status
                                // resume assigns. This keeps the UI from moving while nothing is
                                // playing.
                                if ((music.getFrom() != 3 && pos == 0)
                                        || (music.getFrom() == 3 && music.getStatus() != 8)) {
                                    flag = false;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("pos", pos);
                                intent.setAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS);
                                if (player.getInputModel() == BoxMediaPlayer.INPUT_MODE_UDRIVER) {

                                }
                                // 不在播放时不发送进度到主界面
                                if (flag) {
                                    sendBroadcast(intent);
                                }
                            }
                        } else {
                            int pos = 0;
                            try {
                                pos = player.getMediaPlayer().getCurrentPosition();
                            } catch (Exception e1) {
                                AppContext.writeLog("wifi_dev_a", "error:" + e1.toString());
                            }
                            // On the other player types, type-3 sources and statuses 21 and 3 get
                            // no progress broadcast at all.
                            if (music != null
                                    && music.getFrom() != 3
                                    && music.getStatus() != 21
                                    && music.getStatus() != 3) {
                                // Example: if StringToTime returns 240, duration is 240000, and
                                // ticks whose pos reaches 240000 are only logged, never broadcast.
                                long duration = StringUtil.StringToTime(music.getDuration()) * 1000;
                                // Reports a play count once per track, the first time a song of a
                                // source other than 0 passes position 10000. isSendAppSongCount
                                // stops the report from repeating on later ticks.
                                if (music.getFrom() != 0 && !music.isSendAppSongCount && pos > 10000) {
                                    music.isSendAppSongCount = true;
                                    OnlineHelper.sendAppSongCount(music.get_id(), music.getName(), "");

                                }
                                if (pos < duration) {
                                    Intent intent = new Intent();
                                    intent.putExtra("pos", pos);
                                    intent.setAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS);
                                    sendBroadcast(intent);
                                } else {
                                    Log.d("service", "music pos:" + pos + "  duration:" + duration);
                                }
                            }
                        }
                    }
                }

                // Reschedules itself after 1000 ms even when no player or song exists, so the
                // ticker keeps running until a caller or onDestroy removes message 1.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                // Robbed notice. When the is_akey_stop flag is set, the dialog is suppressed this
                // once and the flag is cleared. Otherwise the dialog is shown if the show-robbed
                // setting is on. Either path leaves the setting true for the next event, and
                // play() also re-arms it.
                if (AppConfig.getBooleanKey("is_akey_stop")) {
                    AppConfig.setIsShowRobbed(mContext, true);
                    AppConfig.setBooleanKey("is_akey_stop", false);
                } else {
                    AppConfig.setBooleanKey("is_akey_stop", false);
                    AppContext.writeLog("music_dev_a", "ShowRebbedDialog_value:"
                            + AppConfig.getIsShowRobbed(mContext));
                    if (AppConfig.getIsShowRobbed(mContext)) {
                        Dialog rebbedDialog = UIHelper.createRobbedDialog(getApplicationContext(),
                                R.string.music_box_robbed);
                        rebbedDialog.getWindow().setType(
                                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        rebbedDialog.show();
                    }
                    AppConfig.setIsShowRobbed(mContext, true);
                }

            } else if (msg.what == 3) {
                Dialog rebbedDialog = UIHelper.createRobbedDialog(getApplicationContext(),
                        R.string.music_box_disconnect);
                rebbedDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                rebbedDialog.show();
            } else if (msg.what == 4) {
                Dialog rebbedDialog = UIHelper.createRobbedDialog(getApplicationContext(),
                        R.string.push_tobox_failed);
                rebbedDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                rebbedDialog.show();
            } else if (msg.what == 5) {
                // Device play failed: the current queue is emptied and BROADCAST_INIT_PLAYER is
                // sent so the UI resets.
                UIHelper.ToastMessage(mContext, R.string.uplay_faild);
                PlayerHelper.get().getCurPlayer().cleanMusicList();
                Intent intent = new Intent(BroadcastUtil.BROADCAST_INIT_PLAYER);
                AppContext.sendHameBroadcast(intent);
            } else if (msg.what == 6) {
                // The sleep timer has run out: the stored sleep_time is cleared, a stop is
                // broadcast and the user is told.
                AppConfig.setKeyValue("sleep_time", "");
                Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_STOP);
                AppContext.sendHameBroadcast(intent);
                Dialog rebbedDialog = UIHelper.createRobbedDialog(getApplicationContext(),
                        R.string.sleep_time_over);
                rebbedDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                rebbedDialog.show();
            } else if (msg.what == 36873) {
                // Sent from play() on its worker thread and from the BROADCAST_PLAY_UPDATE_SONG
                // branch, so the announcement runs on this handler's thread.
                notifyChangeMusicInfo(PlayerHelper.get().getCurPlayer());
            }
        }

    };

    /**
     * Lyric scroll loop. Every 50 ms it recomputes the highlighted line and redraws, and it stops
     * rescheduling itself once the lyric view or the current song is gone. initLrc starts it, and
     * onDestroy removes it.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (MusicPlayerExActivity.mLrcView != null
                    && PlayerHelper.get().getCurPlayer() != null
                    && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
                MusicPlayerExActivity.mLrcView.setIndex();
                MusicPlayerExActivity.mLrcView.invalidate();
                handler.postDelayed(mRunnable, 50);
            }
        }
    };

    /**
     * Central broadcast dispatcher registered in onCreate. Each branch matches one action, and
     * most of them delegate to the service methods below.
     */
    @SuppressLint("NewApi")
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Pause broadcasts, including the one pause() sends itself, persist the current song's
            // position to the recent-play database. Failures are printed and otherwise ignored.
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_PAUSE)) {
                try {
                    AppContext.writeLog("recentPlay", "Pause --> save recentTime");
                    updateMusicCurrentTime(PlayerHelper.get().getCurPlayer(), PlayerHelper.get()
                            .getCurPlayer().getCurPlayingMusic());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                // A song is recorded only if all of these hold: it is not played from the
                // direct-radio listening entry, it is not source 8, its id is not empty and it is
                // not a quick entry. It must also be source 0, source 3, or have an id beginning
                // with * or H.
                MusicInfo music = (MusicInfo) intent.getExtras().get("music");
                PlayerInfo playInfo = PlayerHelper.get().getCurPlayer();
                if ((playInfo == null
                        || playInfo.getPlayFrom() == null
                        || !playInfo.getPlayFrom().equals(
                                getString(R.string.direct_radio) + getString(R.string.listening)))
                        && (music == null || music.getFrom() != 8)
                        && (music == null || !music.get_id().equals(""))
                        && !music.isQuick
                        && (music.getFrom() == 0
                                || music.getFrom() == 3
                                || music.get_id().startsWith("*") || music.get_id().startsWith("H"))) {

                    AppContext.writeLog("dev_b_debug", "BROADCAST_MUSIC_UPDATE_SONG***music:"
                            + music.get_id() + "----" + music.getName());
                    // The first accepted song is only remembered. A later one equal in id, source
                    // and name to the remembered song ends the handling; any other replaces it.
                    if (mOldInsertMusic == null) {
                        mOldInsertMusic = music;
                    } else {
                        AppContext.writeLog(
                                "dev_b_debug",
                                "BROADCAST_MUSIC_UPDATE_SONG***mOldInsertMusic"
                                        + mOldInsertMusic.get_id() + "----"
                                        + mOldInsertMusic.getName());
                        if (mOldInsertMusic.get_id().equals(music.get_id())
                                && mOldInsertMusic.getFrom() == music.getFrom()
                                && mOldInsertMusic.getName().equals(music.getName())) {
                            AppContext.writeLog("dev_b_debug", music.get_id() + ":exist");
                            return;
                        } else {
                            mOldInsertMusic = music;
                        }
                    }

                    final Intent intentTmp = intent;
                    // Source-2 songs are never recorded. The rest are handled on a worker thread
                    // that first waits 500 ms and then works under the list lock, so changes made
                    // to the player and list in the meantime are seen before deciding.
                    if (music.getFrom() != 2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 等待操作，好判断列表
                                    Thread subThread = new Thread();
                                    // Thread.sleep is static, so this pauses the current worker
                                    // thread; subThread itself is never started.
                                    subThread.sleep(500);

                                    synchronized (mRecentPlayMusicList) {
                                        // 如果这个动作依然存在的话
                                        if (intentTmp.getAction().equals(
                                                BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                                            boolean exists = false;
                                            String playlistId = "";
                                            try {
                                                // The playlist id comes from the player captured
                                                // when the broadcast arrived. An exception leaves it
                                                // empty, while a null id skips the whole update.
                                                playlistId = playInfo.getPlayListID();
                                            } catch (Exception e) {
                                            }
                                            if (playlistId != null) {
                                                AppContext.writeLog("dev_b_debug", "playlistId--"
                                                        + playlistId);
                                                for (int i = 0; i < mRecentPlayMusicList.size(); i++) {
                                                    AppContext.writeLog(
                                                            "dev_b_debug",
                                                            "mRecentPlayMusicList:"
                                                                    + i
                                                                    + "--"
                                                                    + mRecentPlayMusicList.get(i)
                                                                            .get_id()
                                                                    + "----"
                                                                    + mRecentPlayMusicList.get(i)
                                                                            .getName()
                                                                    + "***playlist_id--"
                                                                    + mRecentPlayMusicList.get(i).playlist_id);
                                                    // A song counts as already recorded only when
                                                    // source, id, name and playlist id all match an
                                                    // entry.
                                                    if (mRecentPlayMusicList.get(i).getFrom() == music
                                                            .getFrom()
                                                            && mRecentPlayMusicList.get(i).get_id()
                                                                    .equals(music.get_id())
                                                            && mRecentPlayMusicList.get(i)
                                                                    .getName()
                                                                    .equals(music.getName())
                                                            && mRecentPlayMusicList.get(i).playlist_id
                                                                    .equals(playlistId)) {
                                                        exists = true;
                                                        break;
                                                    }
                                                }

                                                // 如何歌曲在最近播放列表中存在的，替换到列表顶部
                                                if (!exists && music != null) {
                                                    boolean update = false;

                                                    if (dataDBHelper == null) {
                                                        dataDBHelper = new MusicDataDBHelper(mContext);
                                                    }

                                                    try {
                                                        // A song with no playlist id takes the player's id.
                                                        // A song that has one keeps it, and its id is then
                                                        // used for the database lookups and list matching
                                                        // below.
                                                        if (music.playlist_id.equals("")) {
                                                            music.playlist_id = playlistId;
                                                        } else {
                                                            playlistId = music.playlist_id;
                                                        }
                                                        // For sources other than 0 and 3, the existence
                                                        // check is per playlist, so one history row per list
                                                        // is updated. For source 0 it is per song, and a
                                                        // source-0 song already stored ends the thread
                                                        // without touching memory or the database. Source 3
                                                        // always inserts.
                                                        if (music.getFrom() != 0
                                                                && music.getFrom() != 3) {
                                                            update = dataDBHelper
                                                                    .recentPlayExists(playlistId);
                                                        } else if (music.getFrom() == 0) {
                                                            update = dataDBHelper
                                                                    .recentPlayExistsByMusic(music);
                                                            if (update) {
                                                                return;
                                                            }
                                                        }

                                                        if (update) {
                                                            // 改变列表存在历史记录
                                                            dataDBHelper
                                                                    .updateMusicData2RecentPlay(
                                                                            music, playlistId);
                                                        } else {
                                                            // 改变列表不存在历史记录数据
                                                            dataDBHelper
                                                                    .insertMusicData2RecentPlay(
                                                                            music, playlistId);
                                                        }
                                                    } catch (Exception ex) {
                                                        AppContext.writeLog("dev_b_debug",
                                                                ex.toString());
                                                        ex.printStackTrace();
                                                    }
                                                    // Mirrors the database step. An update removes the
                                                    // first in-memory entry with the same playlist id
                                                    // and appends the new song at the end; if no entry
                                                    // matches, memory stays unchanged. A new row appends
                                                    // the song directly.
                                                    if (update) {
                                                        for (int j = 0; j < mRecentPlayMusicList
                                                                .size(); j++) {
                                                            if (mRecentPlayMusicList.get(j).playlist_id
                                                                    .equals(playlistId)) {
                                                                // 删除顶部
                                                                mRecentPlayMusicList.remove(j);
                                                                // 重新布置顶部
                                                                mRecentPlayMusicList.add(music);
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        // 重新插入顶部
                                                        mRecentPlayMusicList.add(music);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_MODE)) {
                // The mode changes only when the extra is present. A value stored under another
                // type would read as the default, -1.
                if (intent.getExtras().containsKey("mode")) {
                    mPlayMode = intent.getIntExtra("mode", -1);
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_PLAY_UPDATE_SONG)) {
                if (handler != null) {
                    // Routed through the handler so the announcement runs on its thread rather
                    // than inside the receiver call.
                    handler.sendEmptyMessage(36873);
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_SHOW_LRC)) {
                try {
                    initLrc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED)) {
                // Both extras are required. url selects the player that finished, and index is
                // used only for source-2 completion.
                if (intent.getExtras().containsKey("url")
                        && intent.getExtras().containsKey("index")) {
                    String url = intent.getStringExtra("url");
                    int index = intent.getIntExtra("index", -1);
                    playerCompleted(url, index);
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED)) {
                // type 2 marks a sleep-timer stop, and any other value a takeover by another
                // controller. The position is saved first in either case.
                int type = intent.getIntExtra("type", 0);
                AppContext.writeLog("music_dev_a", "receive robbed broadcast");
                AppContext.writeLog("recentPlay", "Robbed --> save recentTime");
                updateMusicCurrentTime(PlayerHelper.get().getCurPlayer(), PlayerHelper.get()
                        .getCurPlayer().getCurPlayingMusic());
                if (type == 2) {
                    handler.sendEmptyMessage(6);
                } else {
                    // isChangeInputModel means the user switched input themselves, so no dialog is
                    // shown. The flag is cleared afterwards, so only that one robbed event is
                    // ignored.
                    if (!ControllerView.isChangeInputModel) {
                        handler.sendEmptyMessage(2);
                    } else {
                        AppContext.writeLog("music_dev_a",
                                "robbed,not show dialog,because i change inputmodel");
                    }
                    ControllerView.isChangeInputModel = false;
                }

                // A non-type-0 player with a current song is unregistered. Source-0 songs are
                // re-tagged as source 1 in status 8. A timer stop marks the song status 12, which
                // onStart action 4 answers with a full play instead of a resume.
                if (judgeMusicPlayer()
                        && PlayerHelper.get().getCurPlayerType() != 0) {
                    PlayerHelper.get().getCurPlayer().getMediaPlayer().unRegisterForMusicBox();
                    MusicInfo music = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
                    if (type != 2) {
                        if (music != null && music.getFrom() == 0) {
                            music.setStatus(8);
                            music.setFrom(1);
                        }

                    } else {
                        if (music != null) {
                            music.setStatus(12);
                        }
                    }

                    AppContext.writeLog("music_dev_a", "robbed, so unreg and stop play!!!");
                }

            } else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD)) {
                if (judgeMusicPlayer()
                        && PlayerHelper.get().getCurPlayerType() != 0) {
                    // On a non-type-0 player with a current song, a set-URL failure stops playback
                    // and marks status 12 unless the song is source 2. The failure dialog is shown
                    // in every case.
                    if (getCurPlayingMusic().getFrom() != 2) {
                        PlayerHelper.get().getCurPlayer().getMediaPlayer().stop();
                        PlayerHelper.get().getCurPlayer().getCurPlayingMusic()
                                .setStatus(12);
                    }
                }
                handler.sendEmptyMessage(4);
            } else if (action.equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {
                // Falls back to the local player first. The disconnect dialog appears only if the
                // current player is still not type 0 after that.
                LocalPlay(false);
                if (judgeMusicPlayer()
                        && PlayerHelper.get().getCurPlayerType() != 0) {
                    handler.sendEmptyMessage(3);
                }

            } else if (action.equals(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG)) {
                try {
                    if (PlayerHelper.get().getCurPlayer() != null) {
                        PlayerInfo curPlayFrom = PlayerHelper.get().getCurPlayer();
                        if (intent.getExtras() != null
                                && intent.getExtras().containsKey("playListName")
                                && intent.getExtras().containsKey("deleteSongPath")) {
                            String removePlayListName = intent.getExtras().getString("playListName",
                                    "");
                            String removeSongPath = intent.getExtras().getString(
                                    "deleteSongPath", "");
                            boolean isExit = false;
                            // Only deletions from the list that is currently playing matter.
                            // isLastIndex is computed before removal, so refreshMusicList can
                            // choose between wrapping and resetting. Any exception, such as a null
                            // playFrom, drops the request silently.
                            isExit = curPlayFrom.getPlayFrom().equals(removePlayListName);
                            // 当前播放列表里面存在切删除的是当前正在播放的歌曲
                            if (isExit && PlayerHelper.get().getCurPlayer().getAkeyPlay() == null) {
                                AppContext.writeLog("music_dev_a",
                                        "broad_refresh_playlist_song!!!");
                                boolean isLastIndex = false;
                                if (curPlayFrom.getIndex() == curPlayFrom.getMusicList().size() - 1) {
                                    isLastIndex = true;
                                }
                                refreshMusicList(removeSongPath, isLastIndex, false);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_UPDATE_ONLINE_PLAYLIST)) {
                String musicId = intent.getExtras().getString("musicId", "");
                String playlistId = intent.getExtras().getString("playlistId", "");
                refreshOnlineMusicList(musicId, playlistId);
            } else if (action.equals(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA)) {
                // Removes the first recent entry whose URL equals the deleted path, both from
                // memory and from the database. A null path leaves the list unchanged.
                String deletePath = intent.getExtras().getString("deletePath");
                synchronized (mRecentPlayMusicList) {
                    for (int i = 0; i < mRecentPlayMusicList.size(); i++) {
                        if (deletePath != null) {
                            if (mRecentPlayMusicList.get(i).getUrl().equals(deletePath)) {
                                MusicInfo info = mRecentPlayMusicList.get(i);
                                mRecentPlayMusicList.remove(i);
                                dataDBHelper.removeMusicDateRecentPlay(info);
                                break;
                            }
                        }
                    }
                }

            } else if (action.equals(BroadcastUtil.BROADCAST_SONG_ADD_PLAYLIST)) {
                if (PlayerHelper.get().getCurPlayer() != null
                        && intent.getExtras() != null
                        && intent.getExtras().containsKey("playListName")
                        && intent.getExtras().containsKey("addMusicInfo")) {
                    String curPlayFrom = PlayerHelper.get().getCurPlayer().getPlayFrom();
                    String PlayListName = intent.getExtras().getString("playListName");
                    MusicInfo addMusicInfo = (MusicInfo) intent.getExtras().get("addMusicInfo");
                    // A song added to the list that is currently playing is also appended to the
                    // live queue.
                    if (judgeMusicPlayer() && curPlayFrom != null && PlayListName != null
                            && curPlayFrom.equals(PlayListName) && addMusicInfo != null) {
                        PlayerHelper.get().toRefreshMusicList(addMusicInfo);
                    }
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_MUSIC_STOP)) {

            } else if (action.equals(BroadcastUtil.BROADCAST_DELETE_RADIO_COLLECT)) {
                if (intent.getExtras().containsKey("radio_hid")) {
                    if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {

                    }

                    // When the collect list is playing, this finds the first entry with the
                    // deleted hid. If that entry is type 3, it is removed from the live queue
                    // through refreshMusicList, using its URL and the radio-collect flag.
                    String deleteRaidoHid = intent.getExtras().getString("radio_hid");
                    PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
                    if (playerInfo != null) {
                        String curPlayFrom = playerInfo.getPlayFrom();
                        if (curPlayFrom != null
                                && curPlayFrom.equals(mContext.getString(R.string.collect))) {
                            ArrayList<MusicInfo> playRadio = playerInfo.getMusicList();
                            // 删除收藏列表中电台存在判断
                            boolean isExit = false;
                            int tmp = 0;
                            for (int i = 0; i < playRadio.size(); i++) {
                                if (playRadio.get(i).get_id().equals(deleteRaidoHid)) {
                                    isExit = true;
                                    tmp = i;
                                    break;
                                }
                            }
                            if (isExit && playRadio.get(tmp).getFrom() == 3) {
                                refreshMusicList(playRadio.get(tmp).getUrl(), false, true);
                            }
                        }
                    }
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_RADIO_ADD_COLLECT)) {
                if (intent.getExtras().containsKey("addMusicInfo")) {
                    MusicInfo addMusicInfo = (MusicInfo) intent.getExtras().get("addMusicInfo");
                    // Mirrors the add-to-playlist branch for the collect list.
                    String curPlayFrom = PlayerHelper.get().getCurPlayer().getPlayFrom();
                    if (curPlayFrom != null && addMusicInfo != null && judgeMusicPlayer()
                            && curPlayFrom.equals(mContext.getString(R.string.collect))) {
                        PlayerHelper.get().toRefreshMusicList(addMusicInfo);
                    }
                }
            } else if (action.equals(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RADIO_MUSICLIST)) {
                // 刷新虾米电台歌曲
                refreshXiaMiRadioMusicList();

            } else if (action.equals(BroadcastUtil.BROADCAST_REFRESH_PANDORA_RADIO_MUSICLIST)) {
                // 刷新pandora电台歌曲
                refreshPandoraRadioMusicList();
            } else if (action.equals(BroadcastUtil.BROADCAST_CLICK_PLAY)) {

                // Play/pause toggle from outside controls. Status 8, which resume sets, pauses.
                // Status 10, which play() sets while a source loads, is ignored. Any other status
                // resumes. Songs with empty ids are ignored.
                PlayerInfo player = PlayerHelper.get().getCurPlayer();
                if (player != null) {
                    MusicInfo music = player.getCurPlayingMusic();
                    if (music != null && !music.get_id().equals("")) {
                        int status = music.getStatus();
                        if (status == 8) {
                            pause();
                        } else if (status == 10) {

                        } else {
                            resume();
                        }
                    }

                }
            } else if (action.equals(BroadcastUtil.BROADCAST_CLICK_NEXT)) {
                next();
            } else if (action.equals(BroadcastUtil.BROADCAST_CLICK_PREV)) {
                previous();
            }
        }
    };

    /**
     * Static, so it can be set before or without a service instance. Later removals from the
     * recent list notify it.
     */
    public static void setObserver(RecentPlayObserver observer) {
        playobserver = observer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mContext must be set before the device helper is built and before any static helper
        // creates the database helper from it.
        mContext = this;
        mUdriverHelper = new UdeviceHelper(mContext);
        // 手机本地播放器：放在播放器列表的第一项（本地播放以第 0 项为本机）
        if (PlayerHelper.get().getLocalPlayer() == null) {
            PlayerInfo localPlayer = new PlayerInfo(PlayerHelper.PLAYER_LOCAL);
            localPlayer.initMediaPlayer("", 0, "");
            localPlayer.setName(getString(R.string.local));
            PlayerHelper.get().getPlayerList().add(0, localPlayer);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_MODE);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_SHOW_LRC);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
        filter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG);
        filter.addAction(BroadcastUtil.BROADCAST_SONG_ADD_PLAYLIST);
        filter.addAction(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_STOP);
        filter.addAction(BroadcastUtil.BROADCAST_DELETE_RADIO_COLLECT);
        filter.addAction(BroadcastUtil.BROADCAST_RADIO_ADD_COLLECT);
        filter.addAction(BroadcastUtil.BROADCAST_UPDATE_ONLINE_PLAYLIST);// 在线歌单中删除
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RADIO_MUSICLIST);// 刷新虾米电台歌曲
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PANDORA_RADIO_MUSICLIST);// 刷新pandora电台

        filter.addAction(BroadcastUtil.BROADCAST_PLAY_UPDATE_SONG);

        filter.addAction(BroadcastUtil.BROADCAST_CLICK_PLAY);
        filter.addAction(BroadcastUtil.BROADCAST_CLICK_NEXT);
        filter.addAction(BroadcastUtil.BROADCAST_CLICK_PREV);

        // 添加新歌到最近播放
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }

        // Call-state changes drive the automatic pause and resume in MobliePhoneStateListener.
        TelephonyManager telManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new MobliePhoneStateListener();
        telManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);// 注册监听对象

        // Holds a wake lock for the service's lifetime; onDestroy releases it.
        AppContext.acquireWakeLock();
        dataDBHelper = new MusicDataDBHelper(mContext);
        // Replaces the initial empty list with the stored history, so the static accessors see the
        // database contents from here on.
        mRecentPlayMusicList = dataDBHelper.getAllRecentPlayMusic(mContext);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable. Clients drive the service with start intents and broadcasts.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
        if (intent != null) {
            PlayerInfo player = PlayerHelper.get().getCurPlayer();
            MusicInfo music = player.getCurPlayingMusic();
            // The MSG extra selects the command. The default 0 and any unlisted value do nothing.
            int action = intent.getIntExtra("MSG", 0);
            // Actions 1 and 21 restart the current song from position 0. Unless
            // SHOW_PLAYER_ACTIVITY is false, they also open the player screen, which needs
            // FLAG_ACTIVITY_NEW_TASK because it is started from a service rather than an activity.
            if (action == 1 || action == 21) {
                play(player, 0, music);
                if (intent.getBooleanExtra("SHOW_PLAYER_ACTIVITY", true)) {
                    Intent intent1 = new Intent(mContext, MusicPlayerExActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent1);
                }
            } else if (action == 2) {
                pause();
            } else if (action == 20) {
                // Action 20 restarts the progress ticker. Pending ticks are removed first, so two
                // chains never overlap.
                if (handler != null) {
                    handler.removeMessages(1);
                }
                handler.sendEmptyMessage(1);
            } else if (action == 3) {
                stop();
            } else if (action == 4) {
                if (player != null && player.getMediaPlayer() != null && music != null) {
                    // Status 12 or 15 means the source must be set again, so a full play from 0 is
                    // done. Any other status just resumes.
                    if (music.getStatus() == 12
                            || music.getStatus() == 15) {
                        play(player, 0, music);
                    } else {
                        resume();
                    }
                }
            } else if (action == 5) {
                BoxMediaPlayer.mUPlayerIndex = -1;
                previous();
            } else if (action == 6) {
                BoxMediaPlayer.mUPlayerIndex = -1;
                next();
            } else if (action == 7) {
                // Seeking is allowed on non-type-0 players, or on type 0 when the song is not
                // loading (status 10). Without a curProgress extra it seeks to the song's stored
                // current time, and a negative value becomes 0.
                if (music != null
                        && (player.getType() != 0 || music.getStatus() != 10)) {
                    int curProgress = intent.getIntExtra("curProgress", music.getCurrentTime());
                    AppContext.writeLog("dev_b_debug", "curProgress:" + curProgress);
                    // 防止播放时间为负数
                    if (curProgress < 0) {
                        curProgress = 0;
                    }
                    player.getMediaPlayer().seekTo(curProgress);
                }
            } else if (action == 8) {
                // Action 8 restarts the ticker and marks the song status 8. Action 9 only sets
                // status 9.
                if (handler != null) {
                    handler.removeMessages(1);
                }
                handler.sendEmptyMessage(1);
                if (music != null) {
                    music.setStatus(8);
                }
            } else if (action == 9) {
                if (music != null) {
                    music.setStatus(9);
                }
            } else if (action == 11) {
                // Action 11 requests the device list at playPosition, with results posted back to
                // the handler, and restarts the ticker.
                int pos = intent.getExtras().getInt("playPosition");
                getUdriveMusicList(pos) ;
                if (handler != null) {
                    handler.removeMessages(1);
                }
                handler.sendEmptyMessage(1);
            }else if (action == 19){
            	notifyChangeMusicInfo(player);
            }
        }
    }

    // 手机来电监听

    private class MobliePhoneStateListener extends PhoneStateListener {

        /**
         * Acts only when the user has not paused by hand, and only on the type-0 player. The
         * call-in flag records that this listener did the pausing, so an idle state resumes only
         * playback a call interrupted. Example: a song in status 8 when the phone rings sets the
         * flag and pauses; when the call ends, the flag is cleared and playback resumes.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // 手动暂停标识
            if (!AppConfig.getIsMusicPause(mContext)) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // 什么都没做 直接播放
                        if (AppConfig.getIsCallIn(mContext)) {
                            if (PlayerHelper.get().getCurPlayerType() == 0) {
                                AppConfig.setCallInStatus(false, mContext);
                                getCurMediaPlayer().resume();
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 来电或通话中
                        if (getCurPlayingMusic() != null) {
                            // 来电的这一刻 如果歌曲正在播放
                            if (PlayerHelper.get().getCurPlayerType() == 0) {
                                if (getCurPlayingMusic().getStatus() == 8) {
                                    AppConfig.setCallInStatus(true, mContext);
                                    getCurMediaPlayer().pause();
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * Loads and starts a song on a new thread, so the player calls stay off the handler's thread.
     * When tmpMusic is given, it overrides the player's current song. The announce message is sent
     * first, so the UI updates on the handler thread while loading goes on here.
     */
    private void play(final PlayerInfo player, final int currentTime, final MusicInfo tmpMusic) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                long cur = System.currentTimeMillis();
                // Re-arms the robbed dialog for this play session.
                AppConfig.setIsShowRobbed(mContext, true);
                if (handler != null) {
                    handler.sendEmptyMessage(36873);
                }
                MusicInfo music = player.getCurPlayingMusic();
                if (tmpMusic != null) {
                    music = tmpMusic;
                }
                if (player != null) {
                    // The old source is always stopped before the new one is set, and the song is
                    // marked 10 while it loads.
                    player.getMediaPlayer().stop();

                    if (music != null) {
                        music.setStatus(10);
                        if (player.getType() == 0) {
                            player.getMediaPlayer().setDataSource(music);
                        } else if (player.getType() == 1) {
                            player.getMediaPlayer().setDataSource(music);

                            // On type-1 players, songs of source 0 and 2 are marked 8 at once.
                            // setMusicPlayStatus writes to the player's current song, not to
                            // tmpMusic.
                            if (music.getFrom() == 0
                                    || music.getFrom() == 2) {
                                setMusicPlayStatus(8);
                            }
                        }

                        // currentTime is the start offset; every caller in this class passes 0.
                        player.getMediaPlayer().start(currentTime, music);

                        AppContext.writeLog("dev_a_optimize",
                                "send play duration:" + (System.currentTimeMillis() - cur));
                    }
                }
            }
        }).start();

    }

    /**
     * Marks the current song 2, and a type-3 song on the box player 21. It then broadcasts the
     * pause so myReceiver saves the position, and pauses the media player only when a current song
     * exists.
     */
    private void pause() {
        PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
        setMusicPlayStatus(2);
        if (player != null) {
            MusicInfo music = player.getCurPlayingMusic();
            if (music != null) {
                if (music.getFrom() == 3) {
                    music.setStatus(21);
                }
            }
        }

        Intent sendIntent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
        sendBroadcast(sendIntent);
        if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
            getCurMediaPlayer().pause();
        }
    }

    /**
     * Marks the song 8 before broadcasting the continue action. It then resumes and restarts the
     * ticker only when a song exists.
     */
    private void resume() {

        setMusicPlayStatus(8);
        Intent sendIntent = new Intent(BroadcastUtil.BROADCAST_MUSIC_CONTINUE);
        sendBroadcast(sendIntent);
        if (getCurPlayingMusic() != null) {
            getCurMediaPlayer().resume();
            if (handler != null) {
                handler.removeMessages(1);
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Announces the player's current song. Its status is normalised to 10 unless it is 2 or 8, it
     * travels serialised in the music extra, and the notification is refreshed. myReceiver also
     * receives this broadcast to update the recent list. Lyrics are then reloaded and the ticker
     * restarted even when there is no song.
     */
    public void notifyChangeMusicInfo(PlayerInfo player) {
        MusicInfo music = player.getCurPlayingMusic();
        if (music != null && !music.get_id().equals("")) {
            Intent sendIntent = new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
            Bundle bundle = new Bundle();
            if (music.getStatus() != 2
                    && music.getStatus() != 8)
                music.setStatus(10);
            bundle.putSerializable("music", music);
            sendIntent.putExtras(bundle);
            sendBroadcast(sendIntent);

            NotifyMessageManager.getInstance().showMusicNotify(music);

        }
        try {
            initLrc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Marks the song 5 so the ticker skips it, and reports play time for eligible songs on the
     * type-0 player. It then either lets a type-1 player step by itself or moves the queue with
     * previousMusic, and announces the song only when flag stays true.
     */
    private void previous() {
        if (PlayerHelper.get().getCurPlayer() == null
                || PlayerHelper.get().getCurPlayer().getMediaPlayer() == null) {
            return;
        } else {

            PlayerInfo player = PlayerHelper.get().getCurPlayer();
            MusicInfo music = player.getCurPlayingMusic();
            if (music != null && !music.get_id().equals("")) {
                music.setStatus(5);
                // 播放超过10秒发送索引
                if (player != null) {
                    // Example: a song of a source other than 0, 2, 3 or 8 on the type-0 player,
                    // left at 95000, is reported as 95. At 10000 or less nothing is sent.
                    if (player.getType() == 0
                            && (music.getFrom() != 0 && music.getFrom() != 8
                                    && music.getFrom() != 2
                                    && music.getFrom() != 3 && music
                                        .getCurrentTime() > 10 * 1000)) {
                        OnlineHelper.sendAppSongCount(music.get_id(), music.getName(), ""
                                + music.getCurrentTime() / 1000);
                    }
                }
            }

            boolean flag = true;
            // For songs that are neither source 0 nor 3, a type-1 player moves by itself and flag
            // stays true, so an announcement always follows.
            if (player.getType() == 1
                    && (music != null && music.getFrom() != 0 && music.getFrom() != 3)) {
                player.getMediaPlayer().previous();
            } else {
                flag = player.previousMusic(mPlayMode);
            }
            if (flag) {
                notifyChangeMusicInfo(player);
            }
        }
    }

    /**
     * Same steps as previous, with status 6 and nextMusic. The false argument differs from the
     * true passed by playerCompleted for the automatic advance.
     */
    private void next() {
        if (PlayerHelper.get().getCurPlayer() == null
                || PlayerHelper.get().getCurPlayer().getMediaPlayer() == null)
            return;
        else {

            PlayerInfo player = PlayerHelper.get().getCurPlayer();
            MusicInfo music = player.getCurPlayingMusic();
            if (music != null && !music.get_id().equals("")) {
                music.setStatus(6);
                // 播放超过10秒发送索引
                if (player != null) {
                    if (player.getType() == 0
                            && (music.getFrom() != 0 && music.getFrom() != 8
                                    && music.getFrom() != 2
                                    && music.getFrom() != 3 && music
                                        .getCurrentTime() > 10 * 1000)) {
                        OnlineHelper.sendAppSongCount(music.get_id(), music.getName(), ""
                                + music.getCurrentTime() / 1000);
                    }
                }
            }

            boolean flag = true;
            if (player.getType() == 1
                    && (music != null && music.getFrom() != 0 && music
                            .getFrom() != 3)) {
                player.getMediaPlayer().next();
            } else {
                flag = player.nextMusic(mPlayMode, false);
            }
            if (flag) {
                notifyChangeMusicInfo(player);
            }
        }
    }

    /**
     * Status 3 is one of the statuses the ticker skips, so progress stops with playback.
     */
    private void stop() {
        if (PlayerHelper.get().getCurPlayer() != null) {
            setMusicPlayStatus(3);
            getCurMediaPlayer().stop();
        }
    }

    /**
     * The handler is passed so the helper can post its results back to this service.
     */
    public void getUdriveMusicList(int index) {
        mUdriverHelper.getUdeviceMusicList(index, handler);
    }

    /**
     * Assumes a current player exists. A missing current song makes this a no-op.
     */
    public void setMusicPlayStatus(int status) {
        if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
            PlayerHelper.get().getCurPlayer().getCurPlayingMusic().setStatus(status);
        }
    }

    /**
     * Loads lyrics for the current song into the lyric view. Songs of source 6, 7 and 1 use their
     * lyric text, other sources except 3 hand their URL to the parser, and source 3 gets nothing.
     * It works on a clone, so parsing never changes the playing song.
     */
    public void initLrc() throws Exception {

        if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
            MusicInfo music = (MusicInfo) PlayerHelper.get().getCurPlayer().getCurPlayingMusic()
                    .clone();
            if (music != null && music.getFrom() != 3) {
                String ret = new String();
                mLrcProcess = new LrcProcess(mContext);
                if (music.getFrom() == 6
                        || music.getFrom() == 7
                        || music.getFrom() == 1) {
                    // Empty, null and the literal text null all count as missing lyrics.
                    if (music.lyric == null || music.lyric.equals("") || music.lyric.equals("null")) {

                        // On the type-0 player, missing lyrics are fetched on a worker thread. A
                        // nonzero result code that still carries an object triggers a second
                        // lookup through OnlineHelper.getUrlFromHameID, and success there is
                        // treated as code 0.
                        if (PlayerHelper.get().getCurPlayer().getType() == 0) {
                            final MusicInfo curMusic = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
                            final MusicInfo reqMusic = (MusicInfo) music.clone();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ResultInfo res_info = XiaMiHelper.GetXiaMiSongUrl(reqMusic.get_id());
                                        if (res_info != null && res_info.object != null && res_info.code != 0) {
                                            boolean flag = OnlineHelper.getUrlFromHameID(reqMusic);
                                            if (flag) {
                                                res_info.code = 0;
                                            }
                                        }
                                        if (res_info.code == 0) {
                                            final String lyric = ((MusicInfo) res_info.object).lyric;
                                            if (lyric != null && !lyric.equals("") && !lyric.equals("null")) {
                                                // The lyric is stored on the real song, not the
                                                // clone, on the handler thread. initLrc is rerun
                                                // only if that exact object is still playing, so a
                                                // late answer for an earlier song cannot replace the
                                                // lyrics on screen.
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        curMusic.lyric = lyric;
                                                        if (PlayerHelper.get().getCurPlayer() != null
                                                                && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() == curMusic) {
                                                            try {
                                                                initLrc();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            // On other player types with no lyrics, the view is cleared and
                            // redrawn with the song's duration, and the method returns.
                            if (MusicPlayerExActivity.mLrcView != null) {
                                mLrcList.clear();
                                MusicPlayerExActivity.mLrcView.setLrcList(mLrcList);
                                MusicPlayerExActivity.mLrcView
                                        .setDuation(StringUtil.StringToTime(PlayerHelper.get()
                                                .getCurPlayer().getCurPlayingMusic().getDuration()) * 1000);
                                if (MusicPlayerExActivity.mLrcView != null && PlayerHelper.get().getCurPlayer() != null 
                    	                  && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
                                      MusicPlayerExActivity.mLrcView.setIndex();
                                      MusicPlayerExActivity.mLrcView.invalidate();
                                }
                                mLrcProcess = null;
                            }
                            return;
                        }

                    }

                    // Also reached right after the type-0 fetch has started, so the view is first
                    // handled with the current missing text until the fetched lyric triggers a
                    // rerun.
                    ret = mLrcProcess.readLRC(music.lyric);
                } else {

                    // For these sources the song's URL goes to the parser instead of lyric text.
                    ret = mLrcProcess.readLRC(music.getUrl());
                }

                // A null or empty result means nothing usable was parsed.
                if (ret != null && !ret.equals("")) {
                    mLrcList = mLrcProcess.getLrcList();
                    // The parsed list is applied only while the player screen's lyric view exists.
                    if (MusicPlayerExActivity.mLrcView != null) {
                        synchronized (mLrcList) {
                            // Sorts lines by ascending time. compare returns lhs minus rhs, so
                            // lines at 3000 and 1000 are ordered 1000 then 3000.
                            Collections.sort(mLrcList, new Comparator<LrcContent>() {

                                @Override
                                public int compare(LrcContent lhs, LrcContent rhs) {
                                    return -(rhs.getLrcTime() - lhs.getLrcTime());
                                }
                            });
                        }
                        MusicPlayerExActivity.mLrcView.setLrcList(mLrcList);
                        MusicPlayerExActivity.mLrcView
                                .setDuation(StringUtil.StringToTime(PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getDuration()) * 1000);
                        Animation mLrcAnimation = AnimationUtils.loadAnimation(mContext,
                                R.anim.alpha_z);
                        MusicPlayerExActivity.mLrcView.setAnimation(mLrcAnimation);
                        // Starts the 50 ms scroll loop.
                        handler.post(mRunnable);
                        mLrcProcess = null;
                    }
                }
                else {
                    // Clears the view so the previous song's lyrics do not remain on screen.
                    if (MusicPlayerExActivity.mLrcView != null) {
                        mLrcList.clear();
                        MusicPlayerExActivity.mLrcView.setLrcList(mLrcList);
                        MusicPlayerExActivity.mLrcView
                                .setDuation(StringUtil.StringToTime(PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getDuration()) * 1000);
                        if (MusicPlayerExActivity.mLrcView != null && PlayerHelper.get().getCurPlayer() != null 
                	                  && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
                                  MusicPlayerExActivity.mLrcView.setIndex();
                                  MusicPlayerExActivity.mLrcView.invalidate();
                        }

                        mLrcProcess = null;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases the current player's media player first. The rest undoes what
        // onCreate set up: the wake lock, the receiver, the lyric loop, the ticker and call-state
        // listening.
        if (PlayerHelper.get().getCurPlayer() != null) {
            getCurMediaPlayer().stop();
            getCurMediaPlayer().release();
        }

        AppContext.releaseWakeLock();
        mContext.unregisterReceiver(myReceiver);
        handler.removeCallbacks(mRunnable);
        handler.removeMessages(1);
        if (mPhoneStateListener != null) {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

    }

    /**
     * Handles end of playback for the player that owns url. For source-2 songs the index is
     * resynchronised with the device: the item whose URL equals index as text becomes current,
     * otherwise the index advances by one. Other songs advance with nextMusic, or with the
     * device's own next on a type-1 player for songs that are not source 0.
     */
    public void playerCompleted(String url, int index) {
        PlayerInfo player = PlayerHelper.get().getPlayerFromUrl(url);
        MusicInfo music = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();

        if (music != null) {
            AppContext.writeLog("playerCompleted:", music.getUrl() + "---");
            if (music.getFrom() == 2) {
                boolean flag = false;
                if (music != null) {
                    music.setStatus(1);
                }

                for (int i = 0; i < player.getMusicList().size(); i++) {
                    // Example: index 4 selects the first item whose URL is the text 4.
                    if (player.getMusicList().get(i).getUrl().equals("" + index)) {
                        player.setIndex(i);
                        if (music != null) {
                            music.setStatus(8);
                        }

                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    player.addIndex();
                    if (music != null) {
                        music.setStatus(8);
                    }
                }
            } else {
                if (player != null) {
                    if (player.getType() == 1) {
                        if (music.getFrom() == 0) {
                            // A pending sleep timer stops the automatic advance on a type-1 player
                            // for source-0 songs. The stored time is cleared and the queue stays
                            // where it is.
                            if (AppConfig.getKeyValue("sleep_time").equals("")) {
                                player.nextMusic(mPlayMode, true);
                            } else {
                                AppConfig.setKeyValue("sleep_time", "");
                            }
                        } else {
                            player.getMediaPlayer().next();
                        }
                    } else {
                        player.nextMusic(mPlayMode, true);

                    }
                }
            }
        } else if (player.getMusicList().size() == 0) {
            player.setIndex(-1);
            return;
        }
        // Only completions on the current player are announced, and not while the song is in
        // status 21.
        if (PlayerHelper.get().isCurPlayerFromUrl(url) && music != null
                && music.getStatus() != 21) {
            notifyChangeMusicInfo(player);
        }
    }

    /**
     * Returns the live list itself. Changes made in this class hold its lock while they run.
     */
    public static ArrayList<MusicInfo> getRecentPlayList() {
        return mRecentPlayMusicList;
    }

    public static int getRecentPlayListSize() {
        return mRecentPlayMusicList.size();
    }

    /**
     * Searches from the end and removes the first entry matching source, id and name, from memory
     * and from the database. It returns true only when the database removal succeeded, and the
     * observer is told only then. When nothing matches it returns false.
     */
    public static boolean removeMusicInfo(MusicInfo musicInfo) {
        boolean tmp = false;
        if (mRecentPlayMusicList != null) {

            synchronized (mRecentPlayMusicList) {
                for (int i = mRecentPlayMusicList.size() - 1; i >= 0; i--) {
                    if (mRecentPlayMusicList.get(i).getFrom() == musicInfo.getFrom()
                            && mRecentPlayMusicList.get(i).get_id().equals(musicInfo.get_id())
                            && mRecentPlayMusicList.get(i).getName().equals(musicInfo.getName())) {
                        mRecentPlayMusicList.remove(i);
                        tmp = dataDBHelper.removeMusicDateRecentPlay(musicInfo);
                        if (tmp) {
                            if (playobserver != null)
                                playobserver.removeMusic(musicInfo);
                        }
                        break;
                    }
                }
            }
        }
        return tmp;
    }

    /**
     * Same search as removeMusicInfo, but it matches by URL and removes the database row by path.
     * A null path would fail at equals.
     */
    public static void removeLocalMusic(String path) {
        if (mRecentPlayMusicList != null) {
            synchronized (mRecentPlayMusicList) {
                for (int i = mRecentPlayMusicList.size() - 1; i >= 0; i--) {
                    if (path.equals(mRecentPlayMusicList.get(i).getUrl())) {
                        MusicInfo music = mRecentPlayMusicList.get(i);
                        mRecentPlayMusicList.remove(i);
                        boolean tmp = dataDBHelper.removeLocalMusicDateRecentPlay(path);
                        if (tmp) {
                            if (playobserver != null)
                                playobserver.removeMusic(music);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Saves the song's playback time in the recent-play database under the player's playlist id.
     * Times of 0 or less are skipped. So are type-3, quick, isXiaMiRadio and source-2 songs, and
     * songs in status 1.
     */
    public static void updateMusicCurrentTime(final PlayerInfo info, final MusicInfo music) {
        if (mRecentPlayMusicList != null) {
            synchronized (mRecentPlayMusicList) {
                if (!upCurrent) {
                    upCurrent = true;
                    if (info != null) {
                        if (music != null && music.getCurrentTime() > 0) {
                            if (music.getFrom() != 3
                                    && !music.isQuick && !music.isXiaMiRadio
                                    && music.getFrom() != 2&&music.getStatus() != 1) {
                                if (dataDBHelper == null) {
                                    dataDBHelper = new MusicDataDBHelper(mContext);
                                }
                                dataDBHelper.updateMusicCurrentTime(music, info.getPlayListID());
                            }
                        }
                    }
                    upCurrent = false;
                }
            }

        }

    }

    /**
     * Fills musicInfo with its stored playback time for its own playlist id and returns that same
     * object.
     */
    public static MusicInfo getMusicInfo(MusicInfo musicInfo) {
        if (dataDBHelper == null) {
            dataDBHelper = new MusicDataDBHelper(mContext);
        }
        dataDBHelper.getMusicCurrentTime(musicInfo, musicInfo.playlist_id);
        return musicInfo;
    }

    /**
     * 功能描述：刷新虾米电台歌曲列表
     */
    public void refreshXiaMiRadioMusicList() {

        // Fetches 10 radios on a worker thread. If the first radio has songs, it plays them from
        // the first one, with the radio's object_id as the playlist id and its name as the source
        // label. Otherwise playback is left alone.
        new Thread(new Runnable() {
            public void run() {
                ResultInfo resultInfo = XiaMiHelper.GetXiaMiRuessRadioInfo(10);
                ArrayList<XiaMiRadioInfo> radioList = (ArrayList<XiaMiRadioInfo>) (resultInfo.object);
                if (radioList != null && radioList.size() > 0 && radioList.get(0).songs.size() > 0) {
                    XiaMiRadioInfo radio = radioList.get(0);
                    PlayerHelper.get().playOnlineMusicForCloudPlay(radio.songs.get(0),
                            AppContext.mContext, radio.songs, radio.object_id, 0, radio.name);
                }
            }
        }).start();
    }

    public void refreshPandoraRadioMusicList() {
        // Refetches the songs for the current playlist id on a worker thread and restarts from the
        // first one with the same playFrom label. An empty answer leaves playback as it is.
        new Thread(new Runnable() {

            @Override
            public void run() {
                PlayerInfo player = PlayerHelper.get().getCurPlayer();
                String playFrom = player.getPlayFrom();
                String playlistId = player.getPlayListID();
                ResultInfo resultInfo = InterHelper.getPandoraPlayList(playlistId);
                ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) (resultInfo.object);
                if (musicList != null && musicList.size() > 0) {
                    PlayerHelper.get().playOnlineMusicForCloudPlay(musicList.get(0),
                            AppContext.mContext, musicList, playlistId, 0, playFrom);
                }
            }
        }).start();
    }

    /**
     * 功能描述：刷新当前播放歌曲列表
     */
    public void refreshMusicList(final String deleteSongPath, final boolean isLastIndex,
            final boolean fromRadioCollect) {
        // Runs off the main thread. Only deleting the playing song changes playback. A one-song
        // queue, or the last song when mPlayMode is 0, resets the player. Otherwise the song is
        // removed, and the same index now points at the following song, which is played.
        new Thread() {
            public void run() {
                if (judgeMusicPlayer()) {
                    MusicInfo musicInfo = getCurPlayingMusic();
                    if (musicInfo != null) {
                        if (deleteSongPath.equals(musicInfo.getUrl())) {
                            if (PlayerHelper.get().getCurPlayer().getMusicList().size() == 1
                                    || (isLastIndex && mPlayMode == 0)) {
                                PlayerHelper.get().initPlayer(mContext);
                                PlayerHelper.get().getCurPlayer().getMusicList()
                                        .remove(getCurPlayingMusic());
                            } else {
                                // 将要删除的歌曲从播放列表MusicList里面移除
                                PlayerHelper.get().getCurPlayer().getMusicList()
                                        .remove(getCurPlayingMusic());
                                // 如果是最后一首歌，则播放第一首歌
                                if (PlayerHelper.get().getCurPlayer().getIndex() == PlayerHelper
                                        .get().getCurPlayer().getMusicList().size()) {
                                    // Example: with four songs and index 3 removed, three remain;
                                    // index 3 equals the size, so it wraps to 0 and the first song
                                    // plays.
                                    PlayerHelper.get().getCurPlayer().setIndex(0);
                                }
                                try {
                                    // For the collect list, the player's playlist id follows the
                                    // newly current item. A failure here is ignored, so playback
                                    // still starts.
                                    if (fromRadioCollect) {
                                        PlayerHelper.get()
                                                .getCurPlayer()
                                                .setPlayListID(
                                                        PlayerHelper.get().getCurPlayer()
                                                                .getCurPlayingMusic().playlist_id);
                                    }
                                } catch (Exception e) {
                                }

                                play(PlayerHelper.get().getCurPlayer(), 0, null);
                            }
                        } else {
                            // Any other song is only removed from the queue by path, and playback
                            // continues.
                            PlayerHelper.get().toRefreshMusicList(deleteSongPath, false);
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Mirrors refreshMusicList for online playlists, matching songs by id and the list by playFrom
     * equal to playListId. On the type-0 player, the last-song test compares the id of the final
     * queue item. On other players the song is removed, and the same index is played if still in
     * range, or the player is reset when the queue becomes empty.
     */
    public void refreshOnlineMusicList(final String musicId, final String playListId) {
        new Thread() {
            public void run() {
                if (judgeMusicPlayer()) {
                    if (PlayerHelper.get().getCurPlayerType() == 0) {
                        PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
                        if (playerInfo.getPlayFrom().equals(playListId)) {
                            if (playerInfo.getCurPlayingMusic().get_id().equals(musicId)) {
                                boolean isLastIndex = false;
                                if (playerInfo.getMusicList()
                                        .get(playerInfo.getMusicList().size() - 1).get_id()
                                        .equals(musicId)) {
                                    isLastIndex = true;
                                }
                                if (PlayerHelper.get().getCurPlayer().getMusicList().size() == 1
                                        || (isLastIndex && mPlayMode == 0)) {
                                    PlayerHelper.get().initPlayer(mContext);
                                    PlayerHelper.get().getCurPlayer().getMusicList()
                                            .remove(getCurPlayingMusic());
                                } else {
                                    // 将要删除的歌曲从播放列表MusicList里面移除
                                    PlayerHelper.get().getCurPlayer().getMusicList()
                                            .remove(getCurPlayingMusic());
                                    // 如果是最后一首歌，则播放第一首歌
                                    if (PlayerHelper.get().getCurPlayer().getIndex() == PlayerHelper
                                            .get().getCurPlayer().getMusicList().size()) {
                                        PlayerHelper.get().getCurPlayer().setIndex(0);
                                    }
                                    play(PlayerHelper.get().getCurPlayer(), 0, null);
                                }
                            } else {
                                // Other songs are removed from the queue by id without
                                // interrupting playback.
                                PlayerHelper.get().toRefreshMusicList(musicId, true);
                            }
                        }
                    } else {

                        if (PlayerHelper.get().getCurPlayer().getPlayFrom().equals(playListId)) {
                            if (getCurPlayingMusic().get_id().equals(musicId)) {
                                PlayerHelper.get().getCurPlayer().getMusicList()
                                        .remove(getCurPlayingMusic());
                                if (PlayerHelper.get().getCurPlayer().getMusicList().size() != 0) {
                                    // Example: with five songs at index 4, four remain after
                                    // removal; 4 is not below 4, so nothing new plays.
                                    if (PlayerHelper.get().getCurPlayer().getIndex() < PlayerHelper
                                            .get().getCurPlayer().getMusicList().size()) {
                                        play(PlayerHelper.get().getCurPlayer(), 0, null);
                                    }
                                } else {

                                    PlayerHelper.get().initPlayer(mContext);
                                }
                            } else {
                                PlayerHelper.get().toRefreshMusicList(musicId, true);
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 功能描述：本地播放
     */
    public void LocalPlay(boolean isRobbed) {
        // When a non-type-0 player has a current song that is not source 2, playback switches to
        // the local player and the song gets status 12, so a later play reloads it. The local
        // status is applied in every case. The box player is cleared only when isRobbed is false.
        if (judgeMusicPlayer()
                && PlayerHelper.get().getCurPlayerType() != 0) {// 不是本地播放
            if (getCurPlayingMusic().getFrom() != 2) {
                // 切换到本地播放器
                PlayerHelper.get().switch2LocalPlayer();
                PlayerHelper.get().getCurPlayer().getCurPlayingMusic()
                        .setStatus(12);
            }
        }
        // 改变播放器状态为本地播放
        PlayerHelper.get().change2LocalPlayerStatus();
        if (!isRobbed) {// 如果不是抢占则清除容器盒子播放器
            PlayerHelper.get().cleanBoxPlayer();
        }
    }

    /**
     * Guard used before touching the current song: true only when both the current player and its
     * current song exist.
     */
    private boolean judgeMusicPlayer() {
        boolean ret = false;
        if (PlayerHelper.get().getCurPlayer() != null
                && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
            ret = true;
        }
        return ret;
    }

    /**
     * Both accessors assume a current player exists and do no null check of their own.
     */
    public MusicInfo getCurPlayingMusic() {
        return PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
    }

    public MediaPlayerEx getCurMediaPlayer() {
        return PlayerHelper.get().getCurPlayer().getMediaPlayer();
    }

}
