/*
 * Retrofit interface on the shared base url with three GET endpoints under kmzd/. Each returns an
 * Observable of ListResult whose data list is typed per call.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.BgMusicType;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.LrcInfo;
import com.garlanix.music.common.model.RestfulResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Recording material of the cloud: background music by class, its classes, and lyric texts.
 * Each reply is {"code":0,"data":[...]}.
 */
public interface KmzdApiService {

    /**
     * page and size are ints and always sent; if bgClassId is null, Retrofit leaves that parameter
     * out of the query.
     */
    @GET("kmzd/getBackgroundMusicList")
    Observable<ListResult<LrcInfo>> getBackgroundMusicList(@Query("bgclassid") String bgClassId,
                                                            @Query("page") int page,
                                                            @Query("size") int size);

    @GET("kmzd/getMusicTypeList")
    Observable<ListResult<BgMusicType>> getMusicTypeList();

    @GET("kmzd/getLrcInfoList")
    Observable<ListResult<LrcInfo>> getLrcInfoList();

    /**
     * Adds the data list to the RestfulResult envelope. It is null when the reply has no data key,
     * so check it before iterating.
     */
    class ListResult<T> extends RestfulResult<DefaultCode> {
        @Expose
        @SerializedName("data")
        private List<T> data;

        public List<T> getData() {
            return data;
        }
    }
}
