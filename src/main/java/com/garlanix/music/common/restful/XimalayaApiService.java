/*
 * Declares one Retrofit GET to ximalaya/sendTracksRecord, where each String argument becomes the
 * query parameter named in its annotation and the reply is read as a RestfulResult of DefaultCode.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Reports a played Ximalaya track (play record) through the cloud.
 */
public interface XimalayaApiService {

    /**
     * Retrofit's RxJava adapter sends the request only when the Observable is subscribed, and a
     * null argument leaves that parameter out of the query.
     */
    @GET("ximalaya/sendTracksRecord")
    Observable<RestfulResult<DefaultCode>> sendXimalayaTracksRecord(@Query("track_id") String trackId,
                                                                    @Query("played_secs") String playedSecs,
                                                                    @Query("duration") String duration,
                                                                    @Query("started_at") String startedAt,
                                                                    @Query("app_secret") String appSecret,
                                                                    @Query("device_id") String deviceId,
                                                                    @Query("client_os_type") String clientOsType);
}
