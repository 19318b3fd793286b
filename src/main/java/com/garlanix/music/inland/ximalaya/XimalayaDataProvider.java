/*
 * Wraps native XimalayaJni calls in RxJava Observables that turn each raw byte payload into typed
 * model lists. Most methods share one chain: fromCallable defers the native call until
 * subscription, ByteArray2StringOperator turns the bytes into text, CheckNativeResponse
 * deserializes that text with the shared Gson instance into a HameNativeResponse, and getData
 * unwraps the payload. Most chains run the native call on the io scheduler and deliver results on
 * the Android main thread. Four methods subscribe through RxHelper and return a CancelableTask;
 * the rest leave subscribing to the caller. The only shared state is the application context, used
 * for string resources and the Android id.
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.StringUtils;
import com.garlanix.music.R;
import com.garlanix.music.api.XimalayaJni;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.ByteArray2StringOperator;
import com.garlanix.music.common.response.CheckNativeResponse;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.response.NativeGsonFactory;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.observer.RxHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据提供者类。抽离数据获取部分代码。
 * <p>
 */

public class XimalayaDataProvider {

    /**
     * Application context only, shared by every method that needs string resources or the Android
     * id.
     */
    private Context mContext;

    public XimalayaDataProvider(Context context) {
        // Keeping the application context instead of the caller's means a provider held by a
        // Fragment does not keep its Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * The native call receives the device's Android id, the literal 2 and size. No subscribeOn or
     * observeOn is applied, so the native call and the parsing run on whichever thread subscribes,
     * and results arrive there unless the caller adds schedulers.
     */
    public Observable<HameGroupInfo<HameAlbumInfo>> getGuessMyFavoriteList(int size) {
        return Observable.fromCallable(() -> XimalayaJni.getGuessMyFavoriteList(AppUtils.getAndroidId(mContext), 2, size))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .map(infoList -> {
                    // Wraps the flat album list into one HameGroupInfo. Its id is fixed to "-2",
                    // distinct from the "-1" set by getCompetitivePlaylist, and its title is read
                    // from a string resource when the item is emitted.
                    HameGroupInfo<HameAlbumInfo> groupInfo = new HameGroupInfo<>();
                    groupInfo.setDataList(infoList);
                    groupInfo.setId("-2");
                    groupInfo.setTitle(mContext.getString(R.string.ximalaya_guess));
                    // hasMore is set to true whatever number of albums came back, including an
                    // empty list.
                    groupInfo.setHasMore(true);
                    return groupInfo;
                });
    }

    /**
     * Uses the same chain and thread behavior as getGuessMyFavoriteList, but size and pos go
     * straight to the native call without a device id, and the result is one group with id "-1".
     */
    public Observable<HameGroupInfo<HameAlbumInfo>> getCompetitivePlaylist(int size, int pos) {
        return Observable.fromCallable(() -> XimalayaJni.getCompetitivePlaylist(size, pos))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .map(infoList -> {
                    HameGroupInfo<HameAlbumInfo> groupInfo = new HameGroupInfo<>();
                    groupInfo.setDataList(infoList);
                    groupInfo.setId("-1");
                    groupInfo.setTitle(mContext.getString(R.string.competitive_menu));
                    groupInfo.setHasMore(true);
                    return groupInfo;
                });
    }

    /**
     * Reports the home catalogue through callback instead of returning an Observable. The
     * CancelableTask comes from RxHelper.subscribeAsCallback and is the caller's handle for
     * cancelling.
     */
    public CancelableTask getHomeInfo(CommonCallback<List<HameCatalogueInfo>> callback) {
        // subscribeOn affects the source wherever it sits, so the native call runs on io. Because
        // observeOn comes after map, byte decoding and Gson parsing also stay on io, and only the
        // final list crosses to the main thread.
        Observable<List<HameCatalogueInfo>> observer = Observable.fromCallable(XimalayaJni::getHomeInfo)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observer, callback);
    }

    /**
     * Returns album lists that the native side has already grouped. Unlike its neighbours it has
     * no observeOn, so subscribers receive data on an io thread and must switch threads before
     * touching views.
     */
    public Observable<List<HameGroupInfo<HameAlbumInfo>>> getHomeRecommendAlbum() {
        return Observable.fromCallable(XimalayaJni::getHomeRecommendAlbum)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameGroupInfo<HameAlbumInfo>>>>() {
                }))
                .map(HameNativeResponse::getData);
    }

    /**
     * This is the whole data set of XimalayaHotAnchorFragment, and every subscription triggers a
     * fresh native call.
     */
    public Observable<List<HameGroupInfo<HameArtistInfo>>> getHotRecommendAnnouncers() {
        return Observable.fromCallable(XimalayaJni::getHotRecommendAnnouncers)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameGroupInfo<HameArtistInfo>>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The lambda captures announcersId, offset and size, which are read only when subscribed.
     * Paging happens in the native call, not here.
     */
    public Observable<List<HameAlbumInfo>> getAlbumListByAnnouncers(String announcersId, int offset, int size) {
        return Observable.fromCallable(() -> XimalayaJni.getAlbumListByAnnouncers(announcersId, offset, size))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parameter order differs from getAlbumListByAnnouncers: here the count (num) comes before
     * offset, and both go to the native call unchanged.
     */
    public Observable<List<HameArtistInfo>> getAnchorListByType(String type, String sort, int num, int offset) {
        return Observable.fromCallable(() -> XimalayaJni.getAnchorListByType(type, sort, num, offset))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameArtistInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same callback pattern as getHomeInfo, applied to the top-level radio catalogue.
     */
    public CancelableTask getMainRadioCatalogue(CommonCallback<List<HameCatalogueInfo>> callback) {
        Observable<List<HameCatalogueInfo>> observable = Observable.fromCallable(XimalayaJni::getMainRadioCatalogue)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());

        return RxHelper.subscribeAsCallback(observable, callback);
    }

    /**
     * XimalayaRadioCatalogueListFragment calls this with its parent entry's id on every refresh.
     */
    public Observable<List<HameCatalogueInfo>> getSubRadioCatalogue(String subId) {
        return Observable.fromCallable(() -> XimalayaJni.getSubRadioCatalogue(subId))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Live radios come back as HameMusicInfo items rather than catalogue entries.
     */
    public Observable<List<HameMusicInfo>> getLiveRadioRanking() {
        return Observable.fromCallable(XimalayaJni::getLiveRadioRanking)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameMusicInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameMusicInfo>> getLiveRadioByCatalogue(HameCatalogueInfo music, int num, int offset) {
        // music is dereferenced inside the callable, so a null catalogue surfaces as onError at
        // subscription rather than as a throw from this method. Both its id and its expand value
        // go to the native call.
        return Observable.fromCallable(() -> XimalayaJni.getLiveRadioList(music.getId(), music.getExpand(), num, offset))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameMusicInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameCatalogueInfo>> getSubCatalogueListById(String type) {
        return Observable.fromCallable(() -> XimalayaJni.getSubCatalogueListById(type))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The String named music is passed first to the native call, followed by id, num and offset in
     * that order.
     */
    public Observable<List<HameAlbumInfo>> getAlbumList(String music, int id, int num, int offset) {
        return Observable.fromCallable(() -> XimalayaJni.getAlbumList(music, id, num, offset))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HameCatalogueInfo>> getRankList() {
        return Observable.fromCallable(XimalayaJni::getRankList)
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<List<HameCatalogueInfo>>>() {
                        }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Albums of one rank, paged by num then offset.
     */
    public Observable<List<HameAlbumInfo>> getRankAlbumList(String rankId, int num, int offset) {
        return Observable.fromCallable(() -> XimalayaJni.getRankAlbumList(rankId, num, offset))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * This request skips CheckNativeResponse. The text is parsed directly with org.json and only
     * its "coldboot_tags" array is used, so the payload is never unwrapped through
     * HameNativeResponse.
     */
    public CancelableTask getGuessTags(String group, String subGroup, CommonCallback<String[]> callback) {
        Observable<String[]> observer = Observable.fromCallable(() -> XimalayaJni.getGuessMyFavoriteSecondForm(group, subGroup))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .map(content -> {
                    try {
                        JSONObject object = new JSONObject(content);
                        // getJSONArray throws JSONException when the key is missing or is not an
                        // array, and the catch below turns that into an error.
                        return object.getJSONArray("coldboot_tags");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rx lambdas cannot throw checked exceptions, so the JSONException is
                        // wrapped in a RuntimeException, which Rx then delivers as onError instead
                        // of letting it escape.
                        throw new RuntimeException(e);
                    }
                })
                .map(jsonArray -> {
                    try {
                        // An empty array yields a zero-length String[]. Element order is kept, so
                        // ["pop","rock"] becomes {"pop","rock"}.
                        String[] tags = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tags[i] = jsonArray.getString(i);
                        }
                        return tags;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observer, callback);
    }

    public CancelableTask submitGuessTags(String tag, String subTag, String[] categories, CommonCallback<Void> callback) {
        // Sends the same Android id and literal 2 that getGuessMyFavoriteList sends. The
        // categories array is passed through StringUtils.transformToString with "," as the
        // separator before the native call.
        Observable<Void> observer = Observable.fromCallable(() -> XimalayaJni.submitGuessMyFavoriteForm(tag, subTag, StringUtils.transformToString(",", categories), AppUtils.getAndroidId(mContext), 2))
                .subscribeOn(Schedulers.io())
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<Void>>() {
                }))
                .map(HameNativeResponse::getData)
                .observeOn(AndroidSchedulers.mainThread());

        // The data type is Void, so any value the callback receives is null; only success or
        // failure carries meaning.
        return RxHelper.subscribeAsCallback(observer, callback);
    }
}
