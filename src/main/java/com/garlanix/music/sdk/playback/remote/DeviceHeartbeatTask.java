/*
 * Base for a Runnable that polls one music device until stopped and reports changes to a single
 * listener. It stores the copy() of any device handed to it, and subclasses read that copy through
 * getMusicDevice. isRunning and isActive are flags that stop() and setActive change from outside,
 * for the run loop to read.
 */
package com.garlanix.music.sdk.playback.remote;

import com.garlanix.music.sdk.observer.Callback;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.VolumeInfo;

import java.util.List;

public abstract class DeviceHeartbeatTask<T extends MusicDevice> implements Runnable {
    protected boolean isRunning = true;
    /**
     * 激活时快速刷新，否则慢刷新
     */
    protected boolean isActive = false;
    private T mMusicDevice;

    public DeviceHeartbeatTask(T musicDevice) {
        // The task keeps what copy() returns, not the caller's instance; upMusicDevice replaces it
        // the same way.
        this.mMusicDevice = (T) musicDevice.copy();
    }

    protected T getMusicDevice() {
        return mMusicDevice;
    }

    public void upMusicDevice(T musicDevice) {
        this.mMusicDevice = (T) musicDevice.copy();
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * 停止任务
     */
    public void stop() {
        // Only clears the flag; a run loop that checks it stops after its current pass or wait
        // rather than at once.
        isRunning = false;
    }

    public interface OnDeviceHeartbeatListener<D extends MusicDevice> {
        /**
         * 设备已经丢失
         */
        void onDeviceDismiss();

        void onDevicePrepared(D musicDevice);

        void onDeviceStatusChanged(D musicDevice);

        void onChannelInfoListChanged(List<ChannelInfo> channelInfoList);

        void onVolumeInfoChanged(VolumeInfo volumeInfo);

        void onPlaybackInfoChanged(PlaybackInfo playbackInfo);

        void onGroupInfoChanged(GroupInfo groupInfo);

        /**
         * 接口响应异常 可能设备已经丢失
         */
        void onDeviceMabyDismiss();
    }

    private OnDeviceHeartbeatListener<T> mDeviceHeartbeatListener;

    public void setOnDeviceHeartbeatListener(OnDeviceHeartbeatListener<T> listener) {
        this.mDeviceHeartbeatListener = listener;
    }

    protected void notifyListener(Callback<OnDeviceHeartbeatListener<T>> callback) {
        // Same local-copy pattern: one read of the listener field, and nothing happens when it or
        // the callback is null.
        OnDeviceHeartbeatListener<T> listener = mDeviceHeartbeatListener;
        if (listener != null && callback != null) {
            callback.onCall(listener);
        }
    }


}
