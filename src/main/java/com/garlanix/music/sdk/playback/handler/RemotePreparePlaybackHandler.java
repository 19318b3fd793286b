/*
 * One-method contract for preparing a remote track from a playlist entry, with a DeviceMusicInfo
 * passed in. The generic bounds tie the client to its device type, and any exception may
 * propagate.
 */
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;

public interface RemotePreparePlaybackHandler {

    <D extends MusicDevice, T extends DeviceClient<D>> boolean onPrepareMusic(Context context, T deviceClient, D device, String playlistId, MusicInfo playlistMusicInfo, DeviceMusicInfo musicInfo) throws Exception;
}
