/*
 * Reacts to a local track being deleted, or reported through notDate, when that track is playing
 * on a device. Each callback takes the activity from a weak reference, walks every device key in
 * the player manager's map, and compares that device's current playback id with the track's id. On
 * a match, remove skips to the next track and notDate stops playback. Nothing happens once the
 * activity is gone or when no player manager exists.
 */
package com.garlanix.music.inland.myself.local.helper;

import com.garlanix.music.common.controller.base.DeviceActivityInterface;
import com.garlanix.music.common.local.HttpLocalMusicManager;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpLocalMusicDeleteCallback implements HttpLocalMusicManager.DeleteCallback {
    /**
     * Weak, so a pending delete callback does not keep the activity alive after it closes.
     */
    private WeakReference<DeviceActivityInterface> weakReference;
    public HttpLocalMusicDeleteCallback(DeviceActivityInterface deviceActivityInterface) {
        weakReference = new WeakReference<>(deviceActivityInterface);
    }

    @Override
    public void remove(LocalMusicInfo localMusicInfo) {
        DeviceActivityInterface deviceActivityInterface = weakReference.get();
        if (deviceActivityInterface != null) {
            MusicDeviceManager playerManager = deviceActivityInterface.getMusicDeviceManagerDelegate().getMusicPlayerManager();
            if (playerManager != null) {
                Map<MusicDevice, List<MusicDevice>> allMusicDevice = playerManager.getAllMusicDevice();
                Set<Map.Entry<MusicDevice, List<MusicDevice>>> entrySet = allMusicDevice.entrySet();
                // Only the map keys are checked; the device lists held as values are not searched.
                for (Map.Entry<MusicDevice, List<MusicDevice>> entry : entrySet) {
                    MusicDevice musicDevice = entry.getKey();
                    if (musicDevice!=null&&musicDevice.getPlaybackInfo()!=null) {
                        MusicInfo musicInfo = musicDevice.getPlaybackInfo().getMusicInfo();
                        if (musicInfo!=null&&musicInfo.getPlaybackId()!=null&&musicInfo.getPlaybackId().equals(localMusicInfo.getPlaybackId())) {
                            // The action goes through callOnCurrentPlayer, so it runs once for
                            // each matching key and targets whichever player the delegate treats
                            // as current.
                            deviceActivityInterface.getMusicDeviceManagerDelegate().callOnCurrentPlayer(player -> player.playNext(null));
                        }
                    }

                }
            }
        }
    }

    @Override
    public void notDate(LocalMusicInfo remoteMusicInfo) {
        DeviceActivityInterface deviceActivityInterface = weakReference.get();
        if (deviceActivityInterface != null) {
            MusicDeviceManager playerManager = deviceActivityInterface.getMusicDeviceManagerDelegate().getMusicPlayerManager();
            if (playerManager != null) {
                Map<MusicDevice, List<MusicDevice>> allMusicDevice = playerManager.getAllMusicDevice();
                Set<Map.Entry<MusicDevice, List<MusicDevice>>> entrySet = allMusicDevice.entrySet();
                for (Map.Entry<MusicDevice, List<MusicDevice>> entry : entrySet) {
                    MusicDevice musicDevice = entry.getKey();
                    if (musicDevice!=null&&musicDevice.getPlaybackInfo()!=null) {
                        MusicInfo musicInfo = musicDevice.getPlaybackInfo().getMusicInfo();
                        if (musicInfo!=null&&musicInfo.getPlaybackId()!=null&&musicInfo.getPlaybackId().equals(remoteMusicInfo.getPlaybackId())) {
                            // Same match as in remove, but playback stops instead of moving on to
                            // the next track.
                            deviceActivityInterface.getMusicDeviceManagerDelegate().callOnCurrentPlayer(player -> player.stopPlay());
                        }
                    }

                }
            }
        }
    }
}
