/*
 * Resolves cloud-source playlists and track details for a remote music device through HMIApi, not
 * through the device client. getPlaylistById turns one cloud page into DeviceMusicInfo items.
 * transformToMusicInfoDetail looks a track up by id and, if that fails, searches the device's
 * current playlist for it. Both methods block on the observables and return false for source types
 * other than Hame, Xiami, Kuke and Ximalaya.
 */
package com.garlanix.music.common.handler;

import android.content.Context;
import android.text.TextUtils;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.handler.RemoteMusicDetailHandler;
import com.garlanix.music.sdk.playback.handler.RemotePlaylistHandler;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

import rx.Observable;

public class CloduRemoteMusicHandler implements RemotePlaylistHandler, RemoteMusicDetailHandler {

  @Override
  public <D extends MusicDevice, T extends DeviceClient<D>> boolean getPlaylistById(Context context,
      T remoteDeviceClient, D musicDevice, String playlistId, int page, int limit, List<MusicInfo> outList)
      throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playlistId);
    switch (musicSourceType) {
      case Hame:
      case Xiami:
      case Kuke:
      case Ximalaya:
        // Each CloudMusicInfo becomes a DeviceMusicInfo carrying only name, singer, logo and
        // playback id; no URL is copied. An error from HMIApi is rethrown by the blocking call.
        List<DeviceMusicInfo> infos = HMIApi.getPlaylistById(playlistId, page, limit)
            .map(HameNativeResponse::getData)
            .flatMap(Observable::from)
            .map(cloudMusicInfo -> {
              DeviceMusicInfo deviceMusicInfo = new DeviceMusicInfo();
              deviceMusicInfo.setName(cloudMusicInfo.getName());
              deviceMusicInfo.setSingerName(cloudMusicInfo.getSingerName());
              deviceMusicInfo.setLogoUrl(cloudMusicInfo.getLogoUrl());
              deviceMusicInfo.setPlaybackId(cloudMusicInfo.getPlaybackId());
              return deviceMusicInfo;
            })
            .toList()
            .toBlocking()
            .first();
        // Clearing first makes outList hold only this page.
        outList.clear();
        outList.addAll(infos);
        result = true;
        break;
    }
    return result;
  }

  @Override
  public <D extends MusicDevice, T extends DeviceClient<D>> boolean transformToMusicInfoDetail(Context context,
      T remoteDeviceClient, D musicDevice, String playbackId, DeviceMusicInfo outMusicInfo) throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playbackId);
    switch (musicSourceType) {
      case Hame:
      case Xiami:
      case Kuke:
      case Ximalaya:
        // Because the direct lookup sits inside try, any failure falls through to the playlist
        // search. This includes a null getData() making getName throw. By then setPlaybackId may
        // already have been applied.
        try {
          HameMusicInfo cloudMusicInfo = HMIApi.getMusicInfoById(playbackId).toBlocking().single().getData();
          outMusicInfo.setPlaybackId(playbackId);
          outMusicInfo.setName(cloudMusicInfo.getName());
          outMusicInfo.setSingerName(cloudMusicInfo.getSingerName());
          outMusicInfo.setLogoUrl(cloudMusicInfo.getLogo());
          result = true;
        } catch (Exception e) {
          e.printStackTrace();
          // The fallback depends on the device's current playlist id. It scans only page 0 with
          // limit 100, so a track beyond those entries is not found.
          String playlistId = musicDevice.getPlaybackInfo().getPlaylistId();
          boolean dealSuccess = false;
          if (!TextUtils.isEmpty(playlistId)) {
            List<CloudMusicInfo> cloudMusicInfos = HMIApi.getPlaylistById(playlistId, 0, 100)
                .toBlocking()
                .first()
                .getData();
            // A null data list is skipped, which leaves dealSuccess false.
            if (cloudMusicInfos != null) {
              for (CloudMusicInfo temp : cloudMusicInfos) {
                if (temp.getPlaybackId().equals(playbackId)) {
                  outMusicInfo.setPlaybackId(playbackId);
                  outMusicInfo.setName(temp.getName());
                  outMusicInfo.setSingerName(temp.getSingerName());
                  outMusicInfo.setLogoUrl(temp.getLogoUrl());
                  result = true;
                  dealSuccess = true;
                  break;
                }
              }
            }
          }

          // When neither lookup finds the track, an Exception is thrown instead of returning
          // false, so the caller sees a failure rather than an unhandled source.
          if (!dealSuccess) {
            throw new Exception();
          }
        }
        break;
    }
    return result;
  }
}
