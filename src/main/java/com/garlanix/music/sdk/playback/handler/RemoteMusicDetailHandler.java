/*
 * One-method contract for producing track details from a remote device by music id, with a
 * DeviceMusicInfo passed in. The generic bounds require the client's device type to match the
 * device that is passed.
 */
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;

public interface RemoteMusicDetailHandler {

    <D extends MusicDevice, T extends DeviceClient<D>> boolean transformToMusicInfoDetail(Context context, T deviceClient, D remoteDevice,
                                                                                          String musicId, DeviceMusicInfo deviceMusicInfo) throws Exception;
}
