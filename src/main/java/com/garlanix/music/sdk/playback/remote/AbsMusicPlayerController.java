/*
 * Base for a controller of one music device. It keeps the device, the player config and an
 * application context, and it resolves music data through handler chains taken from the config.
 * Each do* method asks the config's handlers in iteration order and stops at the first that
 * reports success. Depending on the method, it then returns that handler's result, falls back to
 * its input, or throws. Subclasses supply lifecycle and activation through the abstract methods
 * and send device events to the one registered listener through notifyListener.
 */
package com.garlanix.music.sdk.playback.remote;

import android.content.Context;

import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.observer.Callback;
import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.handler.RemoteMusicDetailHandler;
import com.garlanix.music.sdk.playback.handler.RemotePlaylistHandler;
import com.garlanix.music.sdk.playback.handler.RemotePreparePlaybackHandler;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 音箱控制基类，用。获取音箱状态 音箱状态监听
 */

public abstract class AbsMusicPlayerController<T extends MusicDevice, D extends DeviceClient<T>> implements MusicPlayerController {
    private T mMusicDevice;
    protected MusicPlayerConfig mMusicPlayerConfig;
    private Context mContext;

    /**
     * Static, so every controller subclass shares one cached pool for heartbeat work; a cached
     * pool starts a new thread when none is idle, so long-running loops do not queue behind each
     * other.
     */
    protected static Executor sHeartbeatExecutor = Executors.newCachedThreadPool();

    public AbsMusicPlayerController(Context context, T musicDevice, MusicPlayerConfig musicPlayerConfig) {
        // Keeps the application context rather than the caller's, so a controller does not hold an
        // Activity or other short-lived context alive.
        mContext = context.getApplicationContext();
        mMusicPlayerConfig = musicPlayerConfig;
        mMusicDevice = musicDevice;
    }

    public abstract void onCreate();

    /**
     * 释放资源
     */
    public abstract void onDestroy();

    @Override
    public T getMusicDevice() {
        return mMusicDevice;
    }

    @Override
    public void notifyMusicDevice() {

    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * 获取待播歌单音乐信息
     *
     * @param musicDevice
     * @param sInfo       原始歌曲信息
     * @return 歌曲信息
     * @throws Exception
     */
    protected MusicInfo doPrepareMusic(D remoteDeviceClient, T musicDevice, String playlistId, MusicInfo sInfo) throws Exception {
        Collection<RemotePreparePlaybackHandler> remotePreparePlaybackHandler = mMusicPlayerConfig.getRemotePreparePlaybackHandlers();
        MusicInfo musicInfo;
        // Each handler gets a fresh DeviceMusicInfo, so output written by a handler that returns
        // false is dropped; the first true wins and later handlers are not asked.
        for (RemotePreparePlaybackHandler dh : remotePreparePlaybackHandler) {
            DeviceMusicInfo deviceMusicInfo = new DeviceMusicInfo();
            musicInfo = deviceMusicInfo;
            if (dh.onPrepareMusic(getContext(), remoteDeviceClient, musicDevice, playlistId, sInfo, deviceMusicInfo))
                return musicInfo;
        }
        //不转换
        musicInfo = sInfo;
        // If the collection is empty or every handler declines, the caller's sInfo object itself
        // comes back.
        return musicInfo;
    }

    protected List<MusicInfo> doGetPlaylistById(D remoteDeviceClient, T musicDevice, String playlistId, int page, int pageSize) throws Exception {
        Collection<RemotePlaylistHandler> musicDetailHandlers = mMusicPlayerConfig.getRemotePlaylistHandlers();
        for (RemotePlaylistHandler mh : musicDetailHandlers) {
            // A new list per handler keeps entries added by a declining handler out of the result.
            List<MusicInfo> list = new ArrayList<>();
            if (mh.getPlaylistById(getContext(), remoteDeviceClient, musicDevice, playlistId, page, pageSize, list))
                return list;
        }
        // Unlike doPrepareMusic there is no fallback: an empty handler collection or every handler
        // declining ends in this exception.
        throw new Exception("not found a handler!!!");
    }

    /**
     * 获取歌曲信息
     *
     * @param musicDevice
     * @param playbackId  歌曲id
     * @return 歌曲信息
     * @throws Exception
     */
    protected MusicInfo doGetMusicDetail(DeviceClient deviceClient, RemoteDevice musicDevice, String playbackId) throws Exception {
        Collection<RemoteMusicDetailHandler> musicDetailHandlers = mMusicPlayerConfig.getRemoteMusicDetailHandlers();
        // Handlers are asked in the config's iteration order; the first to return true supplies
        // the DeviceMusicInfo it filled, and none returning true leads to the exception below.
        for (RemoteMusicDetailHandler mh : musicDetailHandlers) {
            DeviceMusicInfo musicInfo = new DeviceMusicInfo();
            if (mh.transformToMusicInfoDetail(getContext(), deviceClient, musicDevice, playbackId, musicInfo))
                return musicInfo;
        }
        throw new Exception("not found a handler!!!");
    }

    public interface AbsMusicPlayControllerListener {
        void onDeviceLost(MusicDevice device);

        void onDevicePrepared(MusicDevice device);

        void onDeviceStatusChanged(MusicDevice device);

        void onDeviceGroupChanged(MusicDevice device);

        void onDeviceVolumeChanged(MusicDevice device);

        void onPlaybackInfoChanged(MusicDevice device);

        void onRestartSearch();

        void onPlayError();
    }

    /**
     * 设置当前设备激活状态
     *
     * @param active
     */
    public abstract void setActivate(boolean active);

    private AbsMusicPlayControllerListener mListener;

    public void setAbsMusicPlayControllerListener(AbsMusicPlayControllerListener listener) {
        this.mListener = listener;
    }

    protected void notifyListener(Callback<AbsMusicPlayControllerListener> callback) {
        // Reading the field once into a local means the null check and the call use the same
        // listener even if setAbsMusicPlayControllerListener runs on another thread meanwhile; a
        // null listener or callback makes this a no-op.
        AbsMusicPlayControllerListener listener = mListener;
        if (listener != null && callback != null) {
            callback.onCall(listener);
        }
    }

}
