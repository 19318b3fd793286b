/*
 * Single shared access point for Xiami data. Each method wraps an XiamiApi or HMIApi call so the
 * work subscribes on the io scheduler and results arrive on the Android main thread. Some methods
 * return the Observable for the caller to subscribe. Others subscribe it themselves through
 * RxHelper and return a CancelableTask. getRecommendDataInfo merges several requests into titled,
 * typed groups, and getSingerComplete zips recommended artists with a flattened category list. The
 * only state is the application context used for group titles.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garlanix.common.utils.Tuple;
import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.R;
import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.inland.xiami.model.CategoryTags;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.observer.RxHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XiamiDataManager {

    /**
     * Application context rather than the caller's, so the long-lived singleton does not hold on
     * to an activity.
     */
    private Context mContext;

    /**
     * Ids given to the recommend groups built in getRecommendDataInfo.
     */
    public static final String RECOMMEND_NEW_ALBUM = "2";
    public static final String RECOMMEND_RADIO = "3";
    public static final String RECOMMEND_ALBUM = "4";
    public static final String RECOMMEND_ARTISTS = "5";

    /**
     * Group type set only on the today group in getRecommendDataInfo.
     */
    public static final int GROUP_TYPE_TODAY = 1;

    private static volatile XiamiDataManager instance;

    /**
     * Double-checked locking: the volatile field makes the new instance visible across threads,
     * and the second null check inside the lock stops two threads that both saw null from each
     * creating a manager. Only the first caller's context is used; later contexts are ignored.
     */
    public static XiamiDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (XiamiDataManager.class) {
                if (instance == null) {
                    instance = new XiamiDataManager(context);
                }
            }
        }
        return instance;
    }

    private XiamiDataManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Subscribes immediately through RxHelper, so the callback methods run on the main thread.
     */
    public CancelableTask getCollectionCategoryTags(CommonCallback<HameNativeResponse<List<CategoryTags>>> commonCallback) {
        Observable<HameNativeResponse<List<CategoryTags>>> observable = XiamiApi.getCollectionCategoryTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    public Observable<List<HameGroupInfo<HameMusicInfo>>> getRadioInfo() {
        return XiamiApi.getRadioTypeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameGroupInfo<HameAlbumInfo>>> getRankInfo() {
        return XiamiApi.getRankInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameAlbumInfo>> getRecommendAlbumListByType(final String id, final int page, final int size) {
        return XiamiApi.getRecommendAlbumListByType(id, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameGroupInfo<? extends ItemDataInfo>>> getRecommendDataInfo() {
        // This group already arrives grouped from the API; the map only adds a localized title,
        // the today group type and hasMore.
        Observable<HameGroupInfo<? extends ItemDataInfo>> todayObservable = XiamiApi.getTodayMusic()
                .map(grounInfo -> {
                    grounInfo.setTitle(mContext.getString(R.string.xiami_today_music_list));
                    grounInfo.setGroupType(GROUP_TYPE_TODAY);
                    grounInfo.setHasMore(true);
                    return grounInfo;
                });

        // Each list result below is wrapped in a new HameGroupInfo with a fixed id, title and
        // hasMore flag, so all five streams share one element type for merge. Each asks for page 1
        // with 6 items, except artists with 4.
        Observable<HameGroupInfo<? extends ItemDataInfo>> newAlbumObservable = XiamiApi.getNewAlbum(1, 6)
                .map(dataList -> {
                    HameGroupInfo<HameAlbumInfo> data = new HameGroupInfo<>();
                    data.setDataList(dataList);
                    data.setHasMore(true);
                    data.setId(RECOMMEND_NEW_ALBUM);
                    data.setTitle(mContext.getString(R.string.new_album));
                    return data;
                });

        Observable<HameGroupInfo<? extends ItemDataInfo>> recommendRadioObserver = XiamiApi.getRecommendRadio(1, 6)
                .map(dataList -> {
                    HameGroupInfo<HameMusicInfo> data = new HameGroupInfo<>();
                    data.setDataList(dataList);
                    data.setHasMore(false);
                    data.setId(RECOMMEND_RADIO);
                    data.setTitle(mContext.getString(R.string.xiami_recommend_radio));
                    return data;
                });

        Observable<HameGroupInfo<? extends ItemDataInfo>> recommendAlbumObserver = XiamiApi.getRecommendAlbumListByType(
                "huayu", 1, 6)
                .map(dataList -> {
                    HameGroupInfo<HameAlbumInfo> data = new HameGroupInfo<>();
                    data.setDataList(dataList);
                    data.setHasMore(false);
                    data.setId(RECOMMEND_ALBUM);
                    data.setTitle(mContext.getString(R.string.xiami_recommend_album_ranking));
                    return data;
                });

        Observable<HameGroupInfo<? extends ItemDataInfo>> recommendArtists = XiamiApi.getRecommendArtists(1, 4)
                .map(dataList -> {
                    HameGroupInfo<HameArtistInfo> data = new HameGroupInfo<>();
                    data.setDataList(dataList);
                    data.setHasMore(true);
                    data.setId(RECOMMEND_ARTISTS);
                    data.setTitle(mContext.getString(R.string.xiami_recommend_singer));
                    return data;
                });

        // merge passes each group on as its source emits, so the list order follows emission
        // order, not argument order. toList delivers a single list only after all five complete,
        // and an error from any source fails the whole result.
        return Observable.merge(todayObservable, newAlbumObservable, recommendRadioObserver, recommendAlbumObserver, recommendArtists)
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The type may be null and is forwarded unchanged.
     */
    public Observable<List<HameAlbumInfo>> getCollectionListByType(@Nullable String type, int page, int pageSize) {
        return XiamiApi.getCollectionListByType(type, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public CancelableTask getSingerComplete(CommonCallback<Tuple2<List<HameArtistInfo>, List<HameCatalogueInfo>>> commonCallback) {
        // Asks for eight artists, while the recommend group asks for four.
        Observable<List<HameArtistInfo>> recommendArtists = XiamiApi.getRecommendArtists(1, 8);
        // Flattens the list of groups into all of their catalogue entries, then collects them into
        // one list.
        Observable<List<HameCatalogueInfo>> categoryAartis = XiamiApi.getSingerCategory()
                .flatMap(Observable::from)
                .flatMap(hameGroupInfo -> Observable.from(hameGroupInfo.getDataList()))
                .toList();

        // zip pairs the lists from the two streams into a Tuple2, so the callback fires once both
        // requests have produced their lists.
        Observable<Tuple2<List<HameArtistInfo>, List<HameCatalogueInfo>>> observable = Observable.zip(recommendArtists, categoryAartis, Tuple::create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    public Observable<List<HameArtistInfo>> getSingerByType(String type, int pageIndex, int pageSize) {
        return XiamiApi.getSingerByType(type, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameAlbumInfo>> getSingerAlbumBySingerName(String singerName, int pageIndex, int pageSize) {
        return XiamiApi.getSingerAlbumBySingerName(singerName, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<CloudMusicInfo>> getMusicListBySingerId(String singerId, int pageIndex, int pageSize) {
        // Goes through HMIApi instead of XiamiApi and unwraps the response to its data list.
        return HMIApi.getPlaylistById(singerId, pageIndex, pageSize)
                .map(HameNativeResponse::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * size is passed straight to the API; XiamiRadioFragment asks for 10.
     */
    public CancelableTask getGuessRadio(int size, CommonCallback<HameGroupInfo<HameMusicInfo>> commonCallback) {
        Observable<HameGroupInfo<HameMusicInfo>> observable = XiamiApi.getGuessRadio(size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }
}
