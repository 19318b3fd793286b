/*
 * Sends three song operations to the cloud API through RxApiService. getRelatedList returns an
 * Observable for the caller to subscribe to. deleteRecentMusic and playRecord first get the login
 * token and account name from LTAccountManager and chain their request with flatMap. All requests
 * run on the io scheduler; the two that return results are observed on the main thread, while
 * playRecord ignores both its result and any error.
 */
package com.garlanix.music.inland;

import android.content.Context;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.RelatedInfo;
import com.garlanix.music.common.model.RelatedResult;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 云端的歌曲操作: 相关歌单、删除最近播放、记录播放。
 */
public class HameMusicManager {

    private final Context mContext;
    private final RxApiService mApiService;
    private final LTAccountManager mAccountManager;

    public HameMusicManager(Context context) {
        // The application context is stored because the manager keeps it for later requests.
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
        mAccountManager = LTAccountManager.getManager(mContext);
    }

    public Observable<List<HameAlbumInfo>> getRelatedList(int page, int size, HameAlbumInfo albumInfo) {
        // OperatorCheckResult is lifted before map, so its checks run on each RelatedResult before
        // the conversion below.
        return mApiService.getRelateplaylist(page, size, albumInfo.getId())
                .lift(OperatorCheckResult.<RelatedResult>instance())
                .map(result -> {
                    List<HameAlbumInfo> list = new ArrayList<>();
                    // A null date list gives an empty result instead of an error.
                    if (result.getDate() != null) {
                        for (RelatedInfo info : result.getDate()) {
                            list.add(info.transformToHameAlbumInfo());
                        }
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从云端"最近播放"里删掉一首。
     */
    public void deleteRecentMusic(DynamicData dynamicData, Context context, CommonCallback<RestfulResult<DefaultCode>> callback) {
        // The cast expects the DynamicData to be a MusicInfo; anything else throws
        // ClassCastException here, before any request is built.
        String playbackId = ((MusicInfo) dynamicData).getPlaybackId();
        Observable<RestfulResult<DefaultCode>> observable = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> {
                    // The recent-play layout is looked up inside flatMap, once the token is
                    // available. If the layout is unknown, null is sent as its id.
                    LayoutInfo recent = DynamicLayoutManager.getInstance(mContext).getLayoutIdByLayoutKey(LayoutKey.RecentPlay);
                    // getItem2 goes first and getItem1 second, the same order addPlayTimes uses
                    // below.
                    return mApiService.deleteMusic(tokenAndAccount.getItem2(), tokenAndAccount.getItem1(),
                            recent == null ? null : recent.getId(), playbackId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The caller's context is passed here, not the stored application context.
        CommonCallbackHelper.handler(context, observable, callback);
    }

    /**
     * 播放记录: 登录时把播放的歌曲记到云端(播放次数)。
     */
    public void playRecord(PlaybackInfo playbackInfo) {
        MusicInfo musicInfo = playbackInfo.getMusicInfo();
        // Nothing is sent when no song is in the playback info or the user is logged out, and the
        // caller gets no signal in either case.
        if (musicInfo == null || !mAccountManager.isLogin()) {
            return;
        }
        mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> mApiService.addPlayTimes(tokenAndAccount.getItem2(), tokenAndAccount.getItem1(), musicInfo.getPlaybackId()))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, throwable -> {
                });
    }
}
