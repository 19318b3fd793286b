package com.garlanix.music.sdk.playback.discover;

import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * 设备发现监听接口
 */

public interface DeviceDiscoverListener {

    /**
     * 当搜索到远程设备之后
     * @param device
     */
    void onRemoteDeviceDiscovered(RemoteDevice device);

    /**
     * 设备发现开始
     */
    void onDiscoverDeviceStart();

    /**
     * 设备发现结束
     */
    void onDiscoverDeviceStop();
}
