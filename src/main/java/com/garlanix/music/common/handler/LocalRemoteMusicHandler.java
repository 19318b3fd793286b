/*
 * Supplies a remote device's playlist pages and track details for local-source ids, reading both
 * from the HttpLocalMusicProvider passed to the constructor. The device client and device
 * arguments are not used. Each method returns false unless HMIJni classifies the id as
 * MusicSourceType.Local.
 */
package com.garlanix.music.common.handler;

import android.content.Context;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.playback.handler.RemoteMusicDetailHandler;
import com.garlanix.music.sdk.playback.handler.RemotePlaylistHandler;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

public class LocalRemoteMusicHandler implements RemotePlaylistHandler, RemoteMusicDetailHandler {

  private HttpLocalMusicProvider mHttpLocalMusicProvider;

  public LocalRemoteMusicHandler(HttpLocalMusicProvider httpLocalMusicProvider) {
    mHttpLocalMusicProvider = httpLocalMusicProvider;
  }

  @Override
  public <D extends MusicDevice, T extends DeviceClient<D>> boolean transformToMusicInfoDetail(Context context,
      T remoteDeviceClient, D musicDevice, String playbackId, DeviceMusicInfo outMusicInfo) throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playbackId);

    if (musicSourceType == MusicSourceType.Local) {
      MusicInfo localMusicInfo = mHttpLocalMusicProvider.getMusicInfoByCloudId(playbackId);
      // A null from the provider means the track is unknown. The method then returns false and
      // leaves outMusicInfo untouched.
      if (localMusicInfo != null) {
        outMusicInfo.setName(localMusicInfo.getName());
        outMusicInfo.setSingerName(localMusicInfo.getSingerName());
        outMusicInfo.setLogoUrl(localMusicInfo.getLogoUrl());
        outMusicInfo.setPlaybackId(playbackId);
        // Unlike the playlist items below, these details include the playback URL.
        outMusicInfo.setPlaybackUrl(localMusicInfo.getPlaybackUrl());
        result = true;
      }
    }
    return result;
  }

  @Override
  public <D extends MusicDevice, T extends DeviceClient<D>> boolean getPlaylistById(Context context,
      T remoteDeviceClient, D musicDevice, String playlistId, int page, int limit, List<MusicInfo> outList)
      throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playlistId);

    if (musicSourceType == MusicSourceType.Local) {
      // page + 1 converts the zero-based page to the provider's one-based numbering, so page 2
      // asks for provider page 3.
      List<MusicInfo> musicInfos = mHttpLocalMusicProvider.getPlaylistByCloudId(playlistId, page + 1, limit);

      // Each entry is copied into a new DeviceMusicInfo with name, singer, logo and id, then
      // appended. outList is not cleared first, so any items already in it are kept.
      for (MusicInfo temp : musicInfos) {
        DeviceMusicInfo deviceMusicInfo = new DeviceMusicInfo();
        deviceMusicInfo.setName(temp.getName());
        deviceMusicInfo.setSingerName(temp.getSingerName());
        deviceMusicInfo.setLogoUrl(temp.getLogoUrl());
        deviceMusicInfo.setPlaybackId(temp.getPlaybackId());
        outList.add(deviceMusicInfo);
      }
      result = true;
    }
    return result;
  }
}
