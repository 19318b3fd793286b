/*
 * Contract for device scanning: a listener receives results, and scans start, with or without a
 * timeout, and stop.
 */
package com.garlanix.music.sdk.playback.core;

import com.garlanix.music.sdk.playback.discover.DeviceDiscoverListener;

public interface DeviceDiscoverManager {
    void setDeviceDiscoverListener(DeviceDiscoverListener deviceDiscoverListener);

    void startScan();

    void startScan(int timeout);

    boolean isScanning();

    void stopScan();
}
