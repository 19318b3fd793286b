/*
 * Serves local-source playlists to the local playback engine from the HttpLocalMusicProvider given
 * at construction. It acts only on ids HMIJni classifies as MusicSourceType.Local. It never
 * prepares tracks: onPrepareMusic always returns false.
 */
package com.garlanix.music.common.handler;

import android.content.Context;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.playback.handler.LocalPlaylistHandler;
import com.garlanix.music.sdk.playback.handler.LocalPreparePlaybackHandler;
import com.garlanix.music.sdk.playback.model.LocalMediaMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.TotalcountInfo;

import java.util.List;

public class LocalLocalMusicHandler implements LocalPreparePlaybackHandler, LocalPlaylistHandler {

  private HttpLocalMusicProvider mHttpLocalMusicProvider;

  public LocalLocalMusicHandler(HttpLocalMusicProvider httpLocalMusicProvider) {
    mHttpLocalMusicProvider = httpLocalMusicProvider;
  }

  @Override
  public boolean onPrepareMusic(Context context, String playlistId, MusicInfo inMusicInfo,
      LocalMediaMusicInfo outMusicInfo) throws Exception {
    return false;
  }

  @Override
  public boolean getPlaylistById(Context context, String playlistId, MusicInfo inMusicInfo, int page, int limit,
      TotalcountInfo totalcountInfo, List<MusicInfo> outList) throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playlistId);
    if (musicSourceType == MusicSourceType.Local) {
      // The total comes from the provider's getTotalCount, which takes no playlist id.
      totalcountInfo.setValue(mHttpLocalMusicProvider.getTotalCount());
      // Appends without clearing outList. The zero-based page becomes one-based for the provider,
      // so page 0 requests provider page 1.
      outList.addAll(mHttpLocalMusicProvider.getPlaylistByCloudId(playlistId, page + 1, limit));
      result = true;
    }
    return result;
  }
}
