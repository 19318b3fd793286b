/*
 * One-method contract for paging a remote device's playlist by offset and limit into a
 * caller-supplied list. The generic bounds tie the client to its device type.
 */
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

public interface RemotePlaylistHandler {

    <D extends MusicDevice, T extends DeviceClient<D>> boolean getPlaylistById(Context context, T deviceClient, D device, String playlistId, int offset, int limit, List<MusicInfo> musicInfoList) throws Exception;
}
