/*
 * A pair of callbacks that tells the implementer when the music device manager is connected or
 * disconnected.
 */
package com.garlanix.music.common.guide;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;

public interface InterfaceMusicService {

    /**
     * 服务连接接口
     */
    void onMusicServiceConnected(MusicDeviceManager manager);

    /**
     * 服务断开接口
     */
    void onMusicServiceDisconnected(MusicDeviceManager manager);

}
