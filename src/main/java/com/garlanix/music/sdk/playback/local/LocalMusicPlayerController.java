/*
 * Plays local music through an IjkMediaPlayer and keeps the device's PlaybackInfo and listeners in
 * step with it. A start request first runs the configured prepare handlers on the command
 * scheduler to resolve a playable URL. It then sets the player's data source and calls
 * prepareAsync; the prepared callback starts playback and a one-second progress loop. Playlists
 * are loaded a page at a time through the configured playlist handlers and merged, without
 * duplicates, into an in-memory list. playNext and playLast walk that list according to the cached
 * play mode, and fetch another page when they reach the end of what is loaded. Audio focus changes
 * and player completion or error events are posted back into the same pause, resume, stop and next
 * paths.
 */
package com.garlanix.music.sdk.playback.local;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.garlanix.common.log.Logger;
import com.garlanix.media.library.MediaManager;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.sdk.Config;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.handler.LocalPlayNextHandler;
import com.garlanix.music.sdk.playback.handler.LocalPlaylistHandler;
import com.garlanix.music.sdk.playback.handler.LocalPreparePlaybackHandler;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.LocalMediaMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.PlayMode;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.TotalcountInfo;
import com.garlanix.music.sdk.playback.model.VolumeInfo;
import com.garlanix.music.sdk.playback.remote.AbsMusicPlayerController;
import com.garlanix.music.sdk.playback.remote.RemoteDeviceSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The two type arguments bind the device and client types that the base controller passes into the
 * doPrepareMusic and doGetPlaylistById hooks; this class calls those hooks itself with null for
 * both.
 */
public class LocalMusicPlayerController extends AbsMusicPlayerController<LocalDevice, LocalDeviceClient> {
    private static final String TAG = LocalMusicPlayerController.class.getSimpleName();

    private Logger mLogger = Logger.getLogger("local_music_play");

    private IMediaPlayer mMediaPlayer;
    private Context mContext;
    private MusicPlayerConfig mMusicPlayerConfig;
    /**
     * Holds the prepare and playlist subscriptions started by onStartPlay and onStartGetPlaylist.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The merged playlist pages for mCurrentPlayBackId. It only grows until startPlay switches to
     * a different playlist id, which clears it.
     */
    private List<MusicInfo> playlist = new ArrayList<>();
    /**
     * Id of the playlist being played. It is passed to every prepare, playlist and play-next
     * handler.
     */
    private String mCurrentPlayBackId;

    private AudioManager mAudioManager;

    /**
     * Bound to the main looper in the constructor. Focus changes and the progress loop post their
     * work here.
     */
    private Handler progressHandler;

    private MediaManager mMediaManager;

    /**
     * Copy of the play mode taken when playback starts or the mode changes. playNext and playLast
     * read this copy, not the PlaybackInfo.
     */
    private PlayMode mPlayMode;

    /**
     * Zero-based index of the next page to fetch. It is advanced after each successful fetch and
     * reset to 0 when the playlist id changes.
     */
    private int mCurrentPage = 0;
    /**
     * Page size used for every playlist fetch.
     */
    private final int LIMIT = 20;
    /**
     * Total track count reported by the last playlist handler that accepted a request. -1 means no
     * handler has reported one yet, so the paging branches in playNext and playLast are skipped.
     */
    private int mTotalCount = -1;
    private int mTotalPage;

    private boolean isAutoPlayNext = false;// 是否通过auto变为stop

    private boolean telephony = false;

    /**
     * Set only when a transient focus loss paused active playback, so that regaining focus resumes
     * only playback that this listener paused.
     */
    private boolean mPauseByFocusChang = false;

    /**
     * Every branch posts its action to progressHandler, so the player is always driven from the
     * main looper. A permanent loss goes through stopPlay, which also abandons focus.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangedListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {

                if(mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mPauseByFocusChang = true;
                    // Pause playback
                    progressHandler.post(LocalMusicPlayerController.this::pausePlay);
                }

            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                if (mPauseByFocusChang) {
                    // Resume playback
                    mPauseByFocusChang = false;
                    progressHandler.post(LocalMusicPlayerController.this::resumePlay);
                }

            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {

                progressHandler.post(LocalMusicPlayerController.this::stopPlay);

                // Stop playback
            }
        }
    };

    /**
     * Completion and error both pause the player, mark the transition as automatic and call
     * playNext. The automatic flag lets Sequence mode stop or pause at the end of the list instead
     * of wrapping around.
     */
    public LocalMusicPlayerController(Context context, LocalDevice musicDevice, MusicPlayerConfig musicPlayerConfig) {
        super(context, musicDevice, musicPlayerConfig);
        mMediaManager = MediaManager.getInstance(context);
        mContext = context.getApplicationContext();
        mMusicPlayerConfig = musicPlayerConfig;
        mMediaPlayer = new IjkMediaPlayer();
        mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mediaPlayerPause();
                isAutoPlayNext = true;
                playNext(null);
            }
        });

        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                mLogger.e(TAG, "onError " + mp.getDataSource() + "  --  " + what + " -- " + extra);
                mediaPlayerPause();
                isAutoPlayNext = true;
                playNext(null);
                // Returning true marks the error as handled, so the player does not also fire the
                // completion listener for this error.
                return true;
            }
        });

        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {

            }
        });

        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Playback begins only here, after prepareAsync in onStartPlay has finished
                // preparing the source.
                mediaPlayerStart();
            }
        });
        // Created after the listeners are registered. The focus listener and the progress loop
        // need this handler, and neither runs before startPlay.
        progressHandler = new android.os.Handler(getContext().getApplicationContext().getMainLooper());
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Removes any queued progress tick before posting a new one, so only one progress loop runs.
     * Player times are in milliseconds and are stored in seconds: a getDuration of 215000 is
     * stored as 215. The duration from the track metadata is kept when present, and the player's
     * value is used only when it is null.
     */
    private void mediaPlayerStart() {
        mMediaPlayer.start();
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
        PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
        playbackInfo.setPlayStatus(PlayStatus.Playing);
        if (playbackInfo.isDurationTimeNull()) {
            playbackInfo.setDurationTime(MusicTime.create((int) mMediaPlayer.getDuration() / 1000));
        }
        playbackInfo.setProgressTime(MusicTime.create((int) mMediaPlayer.getCurrentPosition() / 1000));
        notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
    }

    /**
     * Stops the progress loop but keeps the progress time, so listeners still see the position
     * where playback paused.
     */
    private void mediaPlayerPause() {
        mMediaPlayer.pause();
        progressHandler.removeCallbacks(progressRunnable);
        PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
        playbackInfo.setPlayStatus(PlayStatus.Pause);
        notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
    }

    private void mediaPlayerStop() {
        mMediaPlayer.stop();
        progressHandler.removeCallbacks(progressRunnable);
        PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
        playbackInfo.setPlayStatus(PlayStatus.Stop);
        notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
    }

    /**
     * Delegates with a null playlist id. If a playlist id is current, startPlay(MusicInfo, String)
     * therefore treats this as a change of playlist and clears the loaded pages.
     */
    @Override
    public void startPlay(MusicInfo musicInfo) {
        startPlay(musicInfo, null);
    }

    /**
     * Radio ids force Sequence mode. When no playlist id is given for a radio track, the track's
     * own playback id becomes the playlist id. The mode is cached in mPlayMode before playback
     * starts. The playlist is fetched only when an id exists and getPlaylist is true, which is why
     * playNext and playLast pass false to move within pages already loaded.
     */
    public void startPlayAndGetPlaylsit(MusicInfo musicInfo, String playlistId, boolean getPlaylist) {
        if (HMIJni.isRadio(musicInfo.getPlaybackId()) && TextUtils.isEmpty(playlistId)) {
            playlistId = musicInfo.getPlaybackId();
            getMusicDevice().getPlaybackInfo().setPlayMode(PlayMode.Sequence);
        }
        mCurrentPlayBackId = playlistId;
        if (!TextUtils.isEmpty(mCurrentPlayBackId) && HMIJni.isRadio(mCurrentPlayBackId)) {
            getMusicDevice().getPlaybackInfo().setPlayMode(PlayMode.Sequence);
        }
        getMusicDevice().getPlaybackInfo().setPlaylistId(mCurrentPlayBackId);

        mPlayMode = getMusicDevice().getPlaybackInfo().getPlayMode();
        onStartPlay(musicInfo);
        if (!TextUtils.isEmpty(playlistId) && getPlaylist) {
            onStartGetPlaylist(playlistId, musicInfo, null);
        }
    }

    @Override
    public void startPlay(MusicInfo musicInfo, String playlistId) {
        // Switching to a different playlist id discards the loaded pages and restarts paging at
        // page 0. Passing the current id keeps the list. A null current id also keeps the list.
        if (mCurrentPlayBackId != null && !mCurrentPlayBackId.equals(playlistId)) {
            playlist.clear();
            mCurrentPage = 0;
        }
        // A user-initiated start clears the automatic flag, so only completion or error can end a
        // Sequence list.
        isAutoPlayNext = false;
        startPlayAndGetPlaylsit(musicInfo, playlistId, true);
        mAudioManager.requestAudioFocus(mAudioFocusChangedListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected MusicInfo doPrepareMusic(LocalDeviceClient remoteDeviceClient, LocalDevice musicDevice, String playlistId, MusicInfo musicInfo) throws Exception {
        Collection<LocalPreparePlaybackHandler> localPreparePlaybackHandlers = mMusicPlayerConfig.getLocalPreparePlaybackHandlers();
        for (LocalPreparePlaybackHandler preparePlaybackHandler : localPreparePlaybackHandlers) {
            LocalMediaMusicInfo localMediaMusicInfo = new LocalMediaMusicInfo();
            if (preparePlaybackHandler.onPrepareMusic(getContext(), playlistId, musicInfo, localMediaMusicInfo)) {
                mLogger.i(TAG, "doPrepareMusic success -> " + localMediaMusicInfo);
                return localMediaMusicInfo;
            }
        }
        mLogger.i(TAG, "doPrepareMusic failed -> " + musicInfo);
        return musicInfo;
    }


    @Override
    protected List<MusicInfo> doGetPlaylistById(LocalDeviceClient remoteDeviceClient, LocalDevice musicDevice, String playlistId, int page, int limit) throws Exception {
        List<MusicInfo> musicInfoList = new ArrayList<>();
        Collection<LocalPlaylistHandler> localPlaylistHandlers = mMusicPlayerConfig.getLocalPlaylistHandlers();
        for (LocalPlaylistHandler playlistHandler : localPlaylistHandlers) {
            TotalcountInfo totalcountInfo = new TotalcountInfo();
            if (playlistHandler.getPlaylistById(getContext(), playlistId, getMusicDevice().getPlaybackInfo().getMusicInfo(), page, limit, totalcountInfo, musicInfoList)) {
                mTotalCount = totalcountInfo.getValue();
                break;
            }
        }
        return musicInfoList;
    }


    /**
     * Player reset and the Loading state happen in doOnSubscribe, when subscribe is called, before
     * the prepare callable runs on the command scheduler. The old source is therefore released
     * before a new one is set.
     */
    private void onStartPlay(MusicInfo musicInfo) {
        mLogger.i(TAG, "正在播放->" + musicInfo.getPlaybackId() + "  " + musicInfo);
        Subscription subscription = Observable.fromCallable(() -> {
            return doPrepareMusic(null, null, mCurrentPlayBackId, musicInfo);
        }).subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.reset();
                    }
                    getMusicDevice().getPlaybackInfo().setMusicInfo(musicInfo);
                    getMusicDevice().getPlaybackInfo().setDurationTime(musicInfo.getDurationTime());
                    getMusicDevice().getPlaybackInfo().setPlayStatus(PlayStatus.Loading);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .flatMap((Func1<MusicInfo, Observable<MusicInfo>>) music -> Observable.create(subscriber -> {
                    try {
                        if (TextUtils.isEmpty(music.getPlaybackUrl())) {
                            throw new Exception("null url");
                        }
                        mLogger.i(TAG, "正在播放->" + musicInfo.getPlaybackId() + " playbackUrl " + music.getPlaybackUrl());
                        Uri uri = Uri.parse(music.getPlaybackUrl());
                        // content URIs are resolved to a file through MediaManager, and that
                        // file's absolute path is given to the player. Other URIs are passed as
                        // they are, together with the context.
                        if ("content".equals(uri.getScheme())) {
                            File file = mMediaManager.getMediaFileByDataUri(uri);
                            mMediaPlayer.setDataSource(file.getAbsolutePath());
                        } else {
                            mMediaPlayer.setDataSource(getContext(), uri);
                        }
                        mMediaPlayer.prepareAsync();
                        // Emits as soon as prepareAsync has been called. Playback itself starts
                        // later, in the prepared listener.
                        subscriber.onNext(music);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }))
                .subscribe(music -> {
                    // A prepare handler may return a track with a different playback id. In that
                    // case the displayed track is replaced with the prepared one.
                    if (!music.getPlaybackId().equals(musicInfo.getPlaybackId())) {
                        getMusicDevice().getPlaybackInfo().setMusicInfo(music);
                        notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                    }
                }, throwable -> {
                    mLogger.e(TAG, "播放失败->" + musicInfo.getPlaybackId() + "  " + musicInfo, throwable);
                    getMusicDevice().getPlaybackInfo().setPlayStatus(PlayStatus.Stop);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                    notifyListener(AbsMusicPlayerController.AbsMusicPlayControllerListener::onPlayError);
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Fetches page mCurrentPage and merges it into playlist. The page index is advanced on every
     * successful fetch, even when the page is null or empty. The callback receives onSuccess after
     * the merge, or onFailed with code -2 when the fetch throws.
     */
    private void onStartGetPlaylist(String playlistId, MusicInfo musicInfo, CommonCallback<Void> callback) {
        Subscription subscription = Observable.fromCallable(() -> doGetPlaylistById(null, null, playlistId, mCurrentPage, LIMIT))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .subscribe(list -> {
                    mCurrentPage++;
                    if (list != null) {
                        // Each incoming track is compared with every track already loaded. Tracks
                        // whose id has the commented prefix are compared by URL, and all others by
                        // playback id. The first copy is kept, so reloading a page adds nothing.
                        for (int i = 0, ii = list.size(); i < ii; i++) {
                            MusicInfo tmpMusic = list.get(i);
                            boolean isExist = false;
                            for (int j = 0, jj = playlist.size(); j < jj; j++) {
                                String playBackId = tmpMusic.getPlaybackId();
                                // entries with this id prefix are matched by playback url
                                if (playBackId.startsWith("-QAA")) {
                                    if (tmpMusic.getPlaybackUrl().equals(playlist.get(j).getPlaybackUrl())) {
                                        isExist = true;
                                        break;
                                    }
                                } else {
                                    if (playBackId.equals(playlist.get(j).getPlaybackId())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                            }
                            if (!isExist) {
                                playlist.add(list.get(i));
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailed(-2, "");
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Reposts itself every 1000 ms while it is not removed, even when the player is not playing.
     * Listeners are notified only while the player is playing. Only mediaPlayerStart,
     * mediaPlayerPause and mediaPlayerStop remove it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                playbackInfo.setProgressTime(MusicTime.create((int) mMediaPlayer.getCurrentPosition() / 1000));
                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
            }
            progressHandler.postDelayed(progressRunnable, 1000);
        }
    };

    @Override
    public void seekTo(int progress) {
        if (mMediaPlayer.isPlaying()) {
            long duration = mMediaPlayer.getDuration();
            if (duration == 0) {
                MusicTime musicTime = getMusicDevice().getPlaybackInfo().getDurationTime();
                if (musicTime != null) {
                    duration = musicTime.toInt();
                }
            }
            mMediaPlayer.seekTo(progress * duration / 100);
        }
    }

    @Override
    public void playChannel(ChannelInfo channelInfo) {

    }

    @Override
    public void pausePlay() {
        mediaPlayerPause();
    }

    @Override
    public void resumePlay() {
        mediaPlayerStart();
    }

    @Override
    public void changeSoundChannel() {

    }

    @Override
    public void setChannelInfo(ChannelInfo channelInfo, String id, String name, CommonCallback<Void> callback) {

    }

    @Override
    public void stopPlayDelay(int time, CommonCallback<Void> callback) {

    }

    /**
     * Abandons focus before stopping, so a stop caused by focus loss also unregisters the focus
     * listener.
     */
    @Override
    public void stopPlay() {
        mAudioManager.abandonAudioFocus(mAudioFocusChangedListener);
        mediaPlayerStop();
    }

    @Override
    public void playLast(CommonCallback<Void> callback) {
        if (playlist == null) {
            return;
        }
        MusicInfo musicInfo = getMusicDevice().getPlaybackInfo().getMusicInfo();
        int size = playlist.size();
        int index = -1;
        if (musicInfo != null) {
            for (int i = 0, ii = size; i < ii; i++) {
                MusicInfo tmp = playlist.get(i);
                if (tmp.getPlaybackId().equals(musicInfo.getPlaybackId())) {
                    index = i;
                    break;
                }
            }
        } else {
            return;
        }
        MusicInfo music = null;
        if (size <= 0) {
            return;
        }
        if (index == -1) {
            startPlay(playlist.get(0), mCurrentPlayBackId);
            return;
        }
        // At index 0: when the total is known and at least the loaded size, it wraps to the last
        // loaded track. When the total is known and smaller than the loaded size, it fetches
        // another page and then moves through playNext, or on failure plays the last loaded track
        // without fetching.
        if (mTotalCount != -1) {
            if (mTotalCount >= size) {
                if (index == 0) {
                    startPlay(playlist.get(size - 1), mCurrentPlayBackId);
                    return;
                }
            } else {
                if (index == 0) {
                    onStartGetPlaylist(mCurrentPlayBackId, musicInfo, new CommonCallback<Void>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailed(int errorCode, String errorMessage) {
                            startPlayAndGetPlaylsit(playlist.get(size - 1), mCurrentPlayBackId, false);
                        }

                        @Override
                        public void onSuccess(Void result) {
                            playNext(callback);
                        }
                    });
                    return;
                }
            }
        }

        // Looper and Sequence both step back and wrap from index 0 to size - 1. Random rerolls
        // until the index differs from the current one, unless the list has only one track.
        // LooperSingle replays the current track.
        if (mPlayMode == PlayMode.Looper) {
            if (index == 0) {
                music = playlist.get(size - 1);
            } else {
                music = playlist.get(index - 1);
            }
        } else if (mPlayMode == PlayMode.Random) {
            int randomIndex = (int) (Math.random() * size);
            while (randomIndex == index && size > 1) {
                randomIndex = (int) (Math.random() * size);
            }
            music = playlist.get(randomIndex);
        } else if (mPlayMode == PlayMode.Sequence) {
            if (index == 0) {
                music = playlist.get(size - 1);
            } else {
                music = playlist.get(index - 1);
            }
        } else if (mPlayMode == PlayMode.LooperSingle) {
            music = musicInfo;
        }
        if (music != null) {
            startPlay(music, mCurrentPlayBackId);
        }
    }

    @Override
    public void playNext(CommonCallback<Void> callback) {
        Collection<LocalPlayNextHandler> localPlayNextHandlers = mMusicPlayerConfig.getLocalPlayNextHandlers();
        for (LocalPlayNextHandler localPlayNextHandler : localPlayNextHandlers) {
            if (localPlayNextHandler.playNext(getContext(), mPlayMode, mCurrentPlayBackId, getMusicDevice().getPlaybackInfo().getMusicInfo(), callback)) {
                startPlay(getMusicDevice().getPlaybackInfo().getMusicInfo(), mCurrentPlayBackId);
                return;
            }
        }
        if (playlist == null) {
            startPlayAndGetPlaylsit(getMusicDevice().getPlaybackInfo().getMusicInfo(), mCurrentPlayBackId, false);
            return;
        }
        MusicInfo musicInfo = getMusicDevice().getPlaybackInfo().getMusicInfo();
        int size = playlist.size();
        int index = -1;
        if (musicInfo != null) {
            for (int i = 0, ii = size; i < ii; i++) {
                MusicInfo tmp = playlist.get(i);
                if (tmp.getPlaybackId().equals(musicInfo.getPlaybackId())) {
                    index = i;
                    break;
                }
            }
        } else {
            return;
        }
        MusicInfo music = null;
        // An empty list restarts the current track with no playlist fetch.
        if (size <= 0) {
            startPlayAndGetPlaylsit(getMusicDevice().getPlaybackInfo().getMusicInfo(), mCurrentPlayBackId, false);
            return;
        }
        if (index == -1) {
            startPlay(playlist.get(0), mCurrentPlayBackId);
            return;
        }
        // Paging runs only at the last loaded track. If the known total is smaller than the loaded
        // size, playback restarts from the first track. Otherwise the next page is fetched. For
        // example, with total 45, 20 loaded and index 19, the fetch grows the list to 40, and the
        // recursive playNext then finds index 19 no longer last and plays index 20.
        if (mTotalCount != -1) {
            if (mTotalCount < size) {
                if (index == size - 1) {
                    startPlayAndGetPlaylsit(playlist.get(0), mCurrentPlayBackId, false);
                    return;
                }
            } else {
                if (index == size - 1) {
                    onStartGetPlaylist(mCurrentPlayBackId, musicInfo, new CommonCallback<Void>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailed(int errorCode, String errorMessage) {
                            // The list did not grow: Sequence mode after completion or error
                            // pauses here; every other case wraps to the first track.
                            if (size < playlist.size()) {
                                playNext(callback);
                            } else {
                                if (mPlayMode == PlayMode.Sequence && isAutoPlayNext) {
                                    isAutoPlayNext = false;
                                    pausePlay();
                                } else {
                                    startPlayAndGetPlaylsit(playlist.get(0), mCurrentPlayBackId, false);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Void result) {
                            if (size < playlist.size()) {
                                playNext(callback);
                            } else {
                                if (mPlayMode == PlayMode.Sequence && isAutoPlayNext) {
                                    isAutoPlayNext = false;
                                    pausePlay();
                                } else {
                                    startPlayAndGetPlaylsit(playlist.get(0), mCurrentPlayBackId, false);
                                }
                            }
                        }
                    });
                    return;
                }
            }

        }
        // Looper wraps from the last track to the first. Random rerolls until the index differs
        // from the current one, unless the list has only one track. LooperSingle replays the
        // current track.
        if (mPlayMode == PlayMode.Looper) {
            if (index == size - 1) {
                music = playlist.get(0);
            } else {
                music = playlist.get(index + 1);
            }
        } else if (mPlayMode == PlayMode.Random) {
            int randomIndex = (int) (Math.random() * size);
            while (index == randomIndex && size > 1) {
                randomIndex = (int) (Math.random() * size);
            }
            music = playlist.get(randomIndex);
        } else if (mPlayMode == PlayMode.Sequence) {
            // Reached in Sequence mode at the last track when no total count is known. An
            // automatic advance stops playback here, while a user request wraps to the first
            // track.
            if (index == size - 1) {
                if (isAutoPlayNext) {
                    isAutoPlayNext = false;
                    stopPlay();
                    return;
                }
                music = playlist.get(0);
            } else {
                music = playlist.get(index + 1);
            }
        } else if (mPlayMode == PlayMode.LooperSingle) {
            music = musicInfo;
        }
        if (music != null) {
            // Uses startPlayAndGetPlaylsit rather than startPlay, so the loaded list, audio focus
            // and the automatic flag are all left as they are.
            startPlayAndGetPlaylsit(music, mCurrentPlayBackId, false);
        }
    }

    @Override
    public void setVolume(int volume) {
        // Stores the level the music stream reports after the change, not the requested value, and
        // then notifies listeners through onDeviceGroupChanged.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        MusicDevice musicDevice = getMusicDevice();
        musicDevice.getVolumeInfo().setVolume(mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC));
        notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceGroupChanged(musicDevice));
    }

    @Override
    public void setVolumeTreble(int volume) {

    }

    @Override
    public void setVolumeBass(int volume) {

    }

    /**
     * Builds a new VolumeInfo from the music stream's current and maximum volume each time it is
     * called. The device's stored volume info is not read.
     */
    public VolumeInfo getVolume() {
        VolumeInfo volumeInfo = new VolumeInfo(0, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeInfo.setVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        return volumeInfo;
    }

    @Override
    public void removeChildren(MusicDevice childDevice) {

    }

    @Override
    public void addChildren(MusicDevice childDevice) {

    }

    /**
     * Completion state for the blocking getPlaylistById. It is guarded by mLock, and the fetch
     * callbacks move it out of Syncing.
     */
    private enum Status {
        Idle, Syncing, Failed, Success
    }

    private Status mStatus;
    private final Object mLock = new Object();

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setActivate(boolean isActivate) {

    }

    @Override
    public List<MusicInfo> getPlaylistById(String playlistId, int page, int limit) throws Exception {
        Logger.getLogger().i("getPlaylistById", "id" + playlistId + "---page" + page);
        synchronized (mLock) {
            mStatus = Status.Syncing;
            onStartGetPlaylist(playlistId, null, new CommonCallback<Void>() {
                @Override
                public void onStart() {
                    mStatus = Status.Syncing;
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    synchronized (mLock) {
                        mStatus = Status.Failed;
                        mLock.notifyAll();
                    }
                }

                @Override
                public void onSuccess(Void result) {
                    synchronized (mLock) {
                        mStatus = Status.Success;
                        mLock.notifyAll();
                    }
                }
            });
        }
        synchronized (mLock) {
            // Loops on the status rather than waiting once, so a wake-up that leaves the state at
            // Syncing waits again.
            while (mStatus == Status.Syncing) {
                mLock.wait();
            }
        }
        return playlist;
    }

    @Override
    public void changePlayMode(CommonCallback<Void> callback) {
        Config.isRandom = true;
        PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo().copy();
        mPlayMode = playbackInfo.getPlayMode().next();
        Config.isRandom = false;
        playbackInfo = getMusicDevice().getPlaybackInfo();
        playbackInfo.setPlayMode(mPlayMode);
        notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
    }

}
