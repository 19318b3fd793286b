/*
 * Contract of the manager reached through the music service. It tracks music devices and hands out
 * player and setting controllers for the current device or a given one. It also starts and stops
 * scans and keeps registered observers.
 */
package com.garlanix.music.sdk.playback.core;

import android.support.annotation.Nullable;

import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.P2PDevice;

import java.util.List;
import java.util.Map;

public interface MusicDeviceManager {
    void activateDevice(MusicDevice device);

    /**
     * Keys and values are both MusicDevice, with each key mapped to a list of devices.
     */
    Map<MusicDevice, List<MusicDevice>> getAllMusicDevice();

    @Nullable
    MusicDevice getCurrentMusicDevice();

    @Nullable
    MusicPlayerController getCurrentPlayerController();

    @Nullable
    DeviceSettingController getCurrentSettingController();

    /**
     * Null means no controller for that device. The delegate's callOn helpers treat this as a lost
     * device.
     */
    @Nullable
    MusicPlayerController getPlayerController(MusicDevice device);

    @Nullable
    DeviceSettingController getSettingController(MusicDevice device);

    boolean isHasLocalDevice();

    boolean isThereRemoteDevice();

    void removeAllMusicDevice();

    void removeMusicDevice(MusicDevice musicDevice);

    boolean isCurrentDevice(MusicDevice musicDevice);

    void release();

    void startScan();

    void startScan(int timeout);

    void stopScan();

    MusicDevice deviceExist(String deviceId);

    void registerObserver(MusicDeviceManagerObserver musicDeviceManagerObserver);

    void unregisterObserver(MusicDeviceManagerObserver musicDeviceManagerObserver);

    /**
     * Takes a list of P2PDevice together with the name of the current device.
     */
    void initP2PList(List<P2PDevice> p2pDeviceList, String currentDeviceName);
}
