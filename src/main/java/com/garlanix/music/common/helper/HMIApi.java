/*
 * Wraps two native calls, a song lookup and a paged playlist lookup, as lazy RxJava Observables.
 * Each native call runs only when subscribed. Its byte array reply is turned into a string, then
 * parsed with the shared Gson instance into the typed response given to CheckNativeResponse. The
 * two methods differ only in the native call and the response type.
 */
package com.garlanix.music.common.helper;

import com.google.gson.reflect.TypeToken;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.ByteArray2StringOperator;
import com.garlanix.music.common.response.CheckNativeResponse;
import com.garlanix.music.common.response.HameNativePageResponse;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.response.NativeGsonFactory;

import rx.Observable;

/**
 * 按 ID 取歌曲信息和歌曲列表(native 层, 各音乐源通用)。
 */
public class HMIApi {

    public static Observable<HameNativeResponse<HameMusicInfo>> getMusicInfoById(String id) {
        // fromCallable defers the native call until subscription, runs it on the subscribing
        // thread, and sends any exception it throws to onError.
        return Observable.fromCallable(() -> HMIJni.getMusicInfoById(id))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativeResponse<HameMusicInfo>>() {
                        }));
    }

    /**
     * page and pageSize are passed to the native call unchanged; no range is checked here.
     */
    public static Observable<HameNativePageResponse<CloudMusicInfo>> getPlaylistById(String id, int page, int pageSize) {
        return Observable.fromCallable(() -> HMIJni.getPlaylistById(id, page, pageSize))
                .lift(ByteArray2StringOperator.getInstance())
                .lift(CheckNativeResponse.create(NativeGsonFactory.getGsonInstance(),
                        new TypeToken<HameNativePageResponse<CloudMusicInfo>>() {
                        }));
    }
}
