/*
 * Static wrappers that turn calls into the XiamiJni native layer into RxJava Observables. Each
 * method delays its native call with fromCallable until subscription, so an exception thrown there
 * reaches subscribers as an error. It then turns the returned bytes into a string with
 * ByteArray2StringOperator, and CheckNativeResponse parses and checks that string into a
 * HameNativeResponse of the type given by the TypeToken. Most methods then map to getData so
 * callers receive only the payload, while getCollectionCategoryTags returns the whole response.
 * Page and page-size arguments go unchanged to the native call.
 */
package com.garlanix.music.inland.xiami;

import com.google.gson.reflect.TypeToken;
import com.garlanix.music.api.XiamiJni;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.ByteArray2StringOperator;
import com.garlanix.music.common.response.CheckNativeResponse;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.response.NativeGsonFactory;
import com.garlanix.music.inland.xiami.model.CategoryTags;

import java.util.List;

import rx.Observable;

/**
 * 扩展虾米的API
 */

public class XiamiApi {
    // 获取今日音乐
    public static Observable<HameGroupInfo<HameMusicInfo>> getTodayMusic() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // nested group and music types at run time. The methods below repeat this with their own
        // types.
        return Observable.fromCallable(XiamiJni::getTodayMusic)
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<HameGroupInfo<HameMusicInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    //获取最新专辑
    public static Observable<List<HameAlbumInfo>> getNewAlbum(int page, int pageSize) {
        // The lambda captures page and pageSize and passes them on at subscription time.
        return Observable.fromCallable(() -> XiamiJni.getNewAlbum(page, pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 根据类型获取推荐专辑列表
    public static Observable<List<HameAlbumInfo>> getRecommendAlbumListByType(String type, int page, int pageSize) {
        // type goes straight to the native call; this class sets no allowed values for it.
        return Observable.fromCallable(() -> XiamiJni.getRecommendAlbumListByType(type, page, pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 推荐电台
    public static Observable<List<HameMusicInfo>> getRecommendRadio(int page, int pageSize) {
        return Observable.fromCallable(() -> XiamiJni.getRecommendRadio(page, pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameMusicInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 获取推荐歌手
    public static Observable<List<HameArtistInfo>> getRecommendArtists(int page, int pageSize) {
        // Same chain as getNewAlbum, but parsed as a list of HameArtistInfo.
        return Observable.fromCallable(() -> XiamiJni.getRecommendedArtists(page, pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameArtistInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    //根据类型去歌手
    public static Observable<List<HameArtistInfo>> getSingerByType(String type, int page, int pageSize) {
        // Artists filtered by type, paged the same way as the recommended artists.
        return Observable.fromCallable(() -> XiamiJni.getArtistsByType(type, page, pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameArtistInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 获取虾米收藏列表的分类标签
    public static Observable<HameNativeResponse<List<CategoryTags>>> getCollectionCategoryTags() {
        // No map to getData here, so subscribers get the HameNativeResponse itself and must unwrap
        // the tag list.
        return Observable.fromCallable(XiamiJni::getCollectionCategoryTags)
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<CategoryTags>>>() {
                }));
    }

    // 获取电台分类列表
    public static Observable<List<HameGroupInfo<HameMusicInfo>>> getRadioTypeInfo() {
        // Radio categories arrive as a list of groups, each holding HameMusicInfo items.
        return Observable.fromCallable(XiamiJni::getRadioInfo)
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameGroupInfo<HameMusicInfo>>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 获取虾米排行榜
    public static Observable<List<HameGroupInfo<HameAlbumInfo>>> getRankInfo() {
        // Rankings come back as groups of HameAlbumInfo.
        return Observable.fromCallable(XiamiJni::getRankList)
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameGroupInfo<HameAlbumInfo>>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 获取虾米收藏的专辑列表
    public static Observable<List<HameAlbumInfo>> getCollectionListByType
    (String collectionType, int page, int pageSize) {
        // collectionType is passed as given, with the same album list parsing as getNewAlbum.
        return Observable.fromCallable(() -> XiamiJni.getCollectionListByType(collectionType, page, pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 获取歌手分类
    public static Observable<List<HameGroupInfo<HameCatalogueInfo>>> getSingerCategory() {
        // Singer categories parse as groups of HameCatalogueInfo.
        return Observable.fromCallable(XiamiJni::getSingerCategory)
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameGroupInfo<HameCatalogueInfo>>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 根据歌手名字获取专辑列表
    public static Observable<List<HameAlbumInfo>> getSingerAlbumBySingerName(String singerName, int page, int pageSize) {
        // Searches albums by the singer's name, not an id, with the usual page and page size.
        return Observable.fromCallable(() -> XiamiJni.searchAlbumListByXiaMiSingerName(singerName, page, pageSize))
                .map(bytes -> {
                    String text = new String(bytes);
                    return bytes;
                })
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

    // 获取猜你喜欢
    public static Observable<HameGroupInfo<HameMusicInfo>> getGuessRadio(int pageSize) {
        // Takes only a page size, with no page, and yields a single group rather than a list.
        return Observable.fromCallable(() -> XiamiJni.getGuessRadio(pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(), new TypeToken<HameNativeResponse<HameGroupInfo<HameMusicInfo>>>() {
                })).map(HameNativeResponse::getData);
    }

}
