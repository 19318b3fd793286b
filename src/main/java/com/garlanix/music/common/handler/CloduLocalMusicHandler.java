/*
 * Supplies playlists, prepared track details and a play-next decision to the local playback engine
 * for Hame, Xiami, Kuke and Ximalaya ids, with the source type read by HMIJni.getMusicSourceType.
 * Each method returns false for source types outside its case list, and true once it has handled
 * the request. The playlist and prepare methods block the calling thread until HMIApi's observable
 * delivers. Whether an id counts as radio is decided from the playlist id, while prepare and
 * play-next classify the source from the track's playback id.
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
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.handler.LocalPlayNextHandler;
import com.garlanix.music.sdk.playback.handler.LocalPlaylistHandler;
import com.garlanix.music.sdk.playback.handler.LocalPreparePlaybackHandler;
import com.garlanix.music.sdk.playback.model.LocalMediaMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayMode;
import com.garlanix.music.sdk.playback.model.TotalcountInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;

public class CloduLocalMusicHandler implements LocalPreparePlaybackHandler, LocalPlaylistHandler,
    LocalPlayNextHandler {

  /**
   * Fetches one page of a cloud playlist into outList and records the server's total in
   * totalcount. Radio ids skip the fetch, leaving outList and totalcount untouched, but still
   * return true.
   */
  @Override
  public boolean getPlaylistById(Context context, String playlistId, MusicInfo inMusicInfo, int page,
      int limit, TotalcountInfo totalcount, List<MusicInfo> outList) throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playlistId);
    switch (musicSourceType) {
      case Hame:
      case Xiami:
      case Kuke:
      case Ximalaya:
        // An empty id is never treated as radio, so HMIJni.isRadio is only asked about non-empty
        // ids.
        boolean isRadio = !TextUtils.isEmpty(playlistId) && HMIJni.isRadio(playlistId);
        if (!isRadio) {
          // The map step stores the page's total count as a side effect before flatMap and toList
          // flatten the page's data into one list. toList emits a list even when the page is
          // empty, and an error from HMIApi is rethrown here by the blocking call.
          List<CloudMusicInfo> infos = HMIApi.getPlaylistById(playlistId, page, limit)
              .map(cloudMusicInfoHameNativePageResponse -> {
                totalcount.setValue(cloudMusicInfoHameNativePageResponse.getTotalCount());
                return cloudMusicInfoHameNativePageResponse.getData();
              })
              .flatMap(Observable::from)
              .toList()
              .toBlocking()
              .first();
          // Clearing first makes outList hold only this page rather than accumulating earlier
          // pages.
          outList.clear();
          outList.addAll(infos);
        }
        result = true;
        break;
      default:
        result = false;
        break;
    }
    return result;
  }

  /**
   * Resolves full details for the track about to play and copies its id, name, url, singer and
   * logo into outMusicInfo.
   */
  @Override
  public boolean onPrepareMusic(Context context, String playlistId, MusicInfo inMusicInfo,
      LocalMediaMusicInfo outMusicInfo) throws Exception {
    boolean result = false;
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(inMusicInfo.getPlaybackId());
    switch (musicSourceType) {
      case Hame:
      case Xiami:
      case Kuke:
      case Ximalaya:
        // A one-element array lets the subscribe lambdas below assign the result, since a lambda
        // can only capture effectively final locals.
        CloudMusicInfo[] musicInfo = new CloudMusicInfo[1];
        boolean isRadio = !TextUtils.isEmpty(playlistId) && HMIJni.isRadio(playlistId);
        // For radio, the lookup uses the playlist id rather than the track's id. Errors on this
        // path are not caught and reach the caller.
        if (isRadio) {
          if (playlistId.startsWith("DY")) {// "DY" radio ids need a second lookup by the returned playback id
            musicInfo[0] = HMIApi.getMusicInfoById(playlistId).toBlocking().single().getData();
            musicInfo[0] = HMIApi.getMusicInfoById(musicInfo[0].getPlaybackId()).toBlocking().single().getData();
          } else {
            musicInfo[0] = HMIApi.getMusicInfoById(playlistId).toBlocking().single().getData();
          }
          // Falls back to an empty HameMusicInfo when the response has no data, so the field
          // copies below never dereference null.
          if (musicInfo[0] == null) {
            musicInfo[0] = new HameMusicInfo();
          }
        } else {
          Observable<HameNativeResponse<HameMusicInfo>> responseObservable = HMIApi.getMusicInfoById(inMusicInfo
              .getPlaybackId());
          // With a count of 1, whichever of onNext, onError or onCompleted fires first releases
          // await. A later onCompleted after onNext only counts down a latch that is already at
          // zero.
          CountDownLatch latch = new CountDownLatch(1);
          responseObservable.subscribe(cloudMusicInfoHameNativeResponse -> {
                  musicInfo[0] = cloudMusicInfoHameNativeResponse.getData();
                  latch.countDown();
              },
              throwable -> {
                musicInfo[0] = new HameMusicInfo();
                musicInfo[0].setPlaybackId(inMusicInfo.getPlaybackId());
                musicInfo[0].setName(inMusicInfo.getName());
                musicInfo[0].setUrl(inMusicInfo.getPlaybackUrl());
                musicInfo[0].setSingerName(inMusicInfo.getSingerName());
                musicInfo[0].setLogoUrl(inMusicInfo.getLogoUrl());
                latch.countDown();
              },
              () -> latch.countDown());
          // Waits with no timeout, so a source that never signals keeps this thread blocked.
          latch.await();
          // Covers completion without any item, or an item whose data is null.
          if (musicInfo[0] == null) {
            musicInfo[0] = new HameMusicInfo();
          }
        }

        outMusicInfo.setPlaybackId(musicInfo[0].getPlaybackId());
        outMusicInfo.setName(musicInfo[0].getName());
        outMusicInfo.setUrl(musicInfo[0].getUrl());
        outMusicInfo.setSingerName(musicInfo[0].getSingerName());
        outMusicInfo.setLogoUrl(musicInfo[0].getLogoUrl());
        result = true;
        break;
      default:
        result = false;
        break;
    }
    return result;
  }

  /**
   * Returns true only for Hame or Xiami tracks whose playlist id is a non-empty radio id. The
   * callback is not used here.
   */
  @Override
  public boolean playNext(Context context, PlayMode playMode, String playlistId, MusicInfo inMusicInfo,
      CommonCallback<Void> callback) {
    MusicSourceType musicSourceType = HMIJni.getMusicSourceType(inMusicInfo.getPlaybackId());
    boolean result = false;
    switch (musicSourceType) {
      case Hame:
      case Xiami:
        boolean isRadio = !TextUtils.isEmpty(playlistId) && HMIJni.isRadio(playlistId);
        if (isRadio) {
          result = true;
        }
    }
    return result;
  }
}
