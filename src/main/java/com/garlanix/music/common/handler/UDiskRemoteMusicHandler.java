/*
 * Fetches Udisk track details and playlist pages from the remote device itself. It sends a command
 * built by GetUDiskMusicInfoParam or GetUDiskPlaylistParam through the device client, then parses
 * the JSON text reply. Both methods act only on ids that HMIJni classifies as
 * MusicSourceType.Udisk and return false otherwise. Any parse failure surfaces as an exception to
 * the caller.
 */
package com.garlanix.music.common.handler;

import android.content.Context;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.handler.RemoteMusicDetailHandler;
import com.garlanix.music.sdk.playback.handler.RemotePlaylistHandler;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.remote.api.param.GetUDiskMusicInfoParam;
import com.garlanix.music.sdk.playback.remote.api.param.GetUDiskPlaylistParam;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UDiskRemoteMusicHandler implements RemoteMusicDetailHandler, RemotePlaylistHandler {

  @Override
  public <D extends MusicDevice, T extends DeviceClient<D>> boolean transformToMusicInfoDetail(Context context,
      T remoteDeviceClient, D musicDevice, String playbackId, DeviceMusicInfo outMusicInfo) throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playbackId);
    if (musicSourceType == MusicSourceType.Udisk) {
      // The reply must be a JSON object with a songs array. Only its first element is read, so an
      // empty array makes getJSONObject(0) throw a JSONException.
      String commandText = remoteDeviceClient.sendCommandText(musicDevice, GetUDiskMusicInfoParam.create(playbackId));
      JSONObject jsonObject = new JSONObject(commandText);
      JSONArray jsonArray = jsonObject.getJSONArray("songs");
      JSONObject itemObject = jsonArray.getJSONObject(0);
      String name = itemObject.getString("name");
      String id = itemObject.getString("song_id");

      outMusicInfo.setName(name);
      // The playback id comes from the reply's song_id, not from the playbackId argument. Only
      // name and id are set.
      outMusicInfo.setPlaybackId(id);
      result = true;
    }
    return result;
  }

  @Override
  public <D extends MusicDevice, T extends DeviceClient<D>> boolean getPlaylistById(Context context,
      T remoteDeviceClient, D musicDevice, String playlistId, int page, int limit, List<MusicInfo> outList)
      throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playlistId);
    if (musicSourceType == MusicSourceType.Udisk) {
      // The playlist id only selects this handler; the command itself carries just page and limit.
      String commandText = remoteDeviceClient.sendCommandText(musicDevice,
          GetUDiskPlaylistParam.create(page, limit));
      JSONObject jsonObject = new JSONObject(commandText);
      JSONArray jsonArray = jsonObject.getJSONArray("songs");
      // Every song in the reply is appended as a DeviceMusicInfo holding name and song_id. A
      // missing field throws a JSONException, and outList is not cleared first.
      int count = jsonArray.length();
      for (int i = 0; i < count; i++) {
        DeviceMusicInfo deviceMusicInfo = new DeviceMusicInfo();
        JSONObject itemObject = jsonArray.getJSONObject(i);
        String name = itemObject.getString("name");
        String id = itemObject.getString("song_id");
        deviceMusicInfo.setName(name);
        deviceMusicInfo.setPlaybackId(id);
        outList.add(deviceMusicInfo);
      }
      result = true;
    }
    return result;
  }


}
