/*
 * Retrofit interface on the shared base url in which every call is a GET with its arguments in the
 * query string, either as single @Query values or as a param object expanded by @QueryMap. The
 * RxJava adapter makes each method an Observable that sends the request when subscribed, emits the
 * parsed reply once, and errors on a non-2xx status.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.AddFavoriteMusicMenuParam;
import com.garlanix.music.common.model.AddFavoriteMusicParam;
import com.garlanix.music.common.model.AddFavoriteMusicResult;
import com.garlanix.music.common.model.AddMusicToCloudMenuParam;
import com.garlanix.music.common.model.AddMusicToCloudMenuResult;
import com.garlanix.music.common.model.CreateMusicMenuParam;
import com.garlanix.music.common.model.CreateMusicMenuResult;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DownLoadRecordResult;
import com.garlanix.music.common.model.DownRecordDelMenuResult;
import com.garlanix.music.common.model.DownRecordMenuResult;
import com.garlanix.music.common.model.FindPasswordParam;
import com.garlanix.music.common.model.FindPasswordResult;
import com.garlanix.music.common.model.GetAdListParam;
import com.garlanix.music.common.model.GetAdListResult;
import com.garlanix.music.common.model.GetAlbumMoreResult;
import com.garlanix.music.common.model.GetCurrentVersionParam;
import com.garlanix.music.common.model.GetCurrentVersionResult;
import com.garlanix.music.common.model.GetDeviceTypeListResult;
import com.garlanix.music.common.model.GetFavoriteMusicParam;
import com.garlanix.music.common.model.GetFavoriteMusicResult;
import com.garlanix.music.common.model.GetLayoutIndexParam;
import com.garlanix.music.common.model.GetLayoutIndexResult;
import com.garlanix.music.common.model.GetLayoutInfoParam;
import com.garlanix.music.common.model.GetLayoutInfoResult;
import com.garlanix.music.common.model.GetLayoutMoreInfoParam;
import com.garlanix.music.common.model.GetLayoutMoreInfoResult;
import com.garlanix.music.common.model.GetLygdParam;
import com.garlanix.music.common.model.GetLygdResult;
import com.garlanix.music.common.model.GetNiceResult;
import com.garlanix.music.common.model.GetODMListResult;
import com.garlanix.music.common.model.GetVerifyCodeCode;
import com.garlanix.music.common.model.LoginParam;
import com.garlanix.music.common.model.LoginResult;
import com.garlanix.music.common.model.ModifyMusicMenuParam;
import com.garlanix.music.common.model.MusicIsFavotiteCode;
import com.garlanix.music.common.model.RelatedResult;
import com.garlanix.music.common.model.RemoveFavoriteMusicParam;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.model.SearchAlbum;
import com.garlanix.music.common.model.SearchListInfo;
import com.garlanix.music.common.model.SearchMainParam;
import com.garlanix.music.common.model.SearchMore;
import com.garlanix.music.common.model.SearchMoreParam;
import com.garlanix.music.common.model.SearchMusic;
import com.garlanix.music.common.model.SearchRoot;
import com.garlanix.music.common.model.SearchSinger;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The vendor cloud (accounts, favourites, cloud menus, layouts, search, updates). Params are
 * ParamMap objects sent as query strings; every reply is a RestfulResult ({"code":0,...}).
 */
public interface RxApiService {

    @GET("login")
    Observable<LoginResult> login(@QueryMap LoginParam param);

    @GET("findPassword")
    Observable<FindPasswordResult> findPassword(@QueryMap FindPasswordParam param);

    /**
     * A null user or type is left out of the query rather than sent as the text "null".
     */
    @GET("getVerifyCode")
    Observable<RestfulResult<GetVerifyCodeCode>> getVerifyCode(@Query("user") String user,
                                                               @Query("type") String type);

    @GET("getCurrentVersion")
    Observable<GetCurrentVersionResult> getCurrentVersion(@QueryMap GetCurrentVersionParam param);

    @GET("getAdList")
    Observable<GetAdListResult> getAdList(@QueryMap GetAdListParam param);

    @GET("getDeviceTypeList")
    Observable<GetDeviceTypeListResult> getDeviceTypeList();

    @GET("getOdmList")
    Observable<GetODMListResult> getOdmList();

    @GET("addFavoriteMusic")
    Observable<AddFavoriteMusicResult> addFavoriteMusic(@QueryMap AddFavoriteMusicParam param);

    @GET("musicIsFavorite")
    Observable<RestfulResult<MusicIsFavotiteCode>> musicIsFavorite(@Query("token") String token,
                                                                   @Query("account") String account,
                                                                   @Query("id") String musicId);

    @GET("removeFavoriteMusic")
    Observable<AddFavoriteMusicResult> removeFavoriteMusic(@QueryMap RemoveFavoriteMusicParam param);

    @GET("getFavoriteMusic")
    Observable<GetFavoriteMusicResult> getFavoriteMusic(@QueryMap GetFavoriteMusicParam param);

    @GET("addFavoriteMusicMenu")
    Observable<RestfulResult<DefaultCode>> addFavoriteMusicMenu(@QueryMap AddFavoriteMusicMenuParam param);

    /**
     * Sends the menu id under the key menuId, whereas deleteMusicMenu sends it under id.
     */
    @GET("removeFavoriteMusicMenu")
    Observable<RestfulResult<DefaultCode>> removeFavoriteMusicMenu(@Query("token") String token,
                                                                   @Query("account") String account,
                                                                   @Query("menuId") String menuId);

    @GET("getLayoutIndex")
    Observable<GetLayoutIndexResult> getLayoutIndex(@QueryMap GetLayoutIndexParam param);

    @GET("getLayoutInfo")
    Observable<GetLayoutInfoResult> getLayoutInfo(@QueryMap GetLayoutInfoParam param);

    @GET("getLayoutMoreInfo")
    Observable<GetLayoutMoreInfoResult> getLayoutMoreInfo(@QueryMap GetLayoutMoreInfoParam param);

    @GET("createMusicMenu")
    Observable<CreateMusicMenuResult> createMusicMenu(@QueryMap CreateMusicMenuParam param);

    @GET("modifyMusicMenu")
    Observable<RestfulResult<DefaultCode>> modifyMusicMenu(@QueryMap ModifyMusicMenuParam param);

    /**
     * Both endpoints take token and account first, but the menu id key here is id.
     */
    @GET("deleteMusicMenu")
    Observable<RestfulResult<DefaultCode>> deleteMusicMenu(@Query("token") String token,
                                                           @Query("account") String account,
                                                           @Query("id") String menuId);

    @GET("addMusicToCloudMenu")
    Observable<AddMusicToCloudMenuResult> addMusicToCloudMenu(@QueryMap AddMusicToCloudMenuParam param);

    /**
     * The path string is the server's endpoint name and must stay character for character,
     * independent of the Java method name. The three searches share SearchMainParam and differ
     * only in path and in the element type Gson fills: SearchMusic, SearchAlbum or SearchSinger.
     */
    @GET("seachAllMusic")
    Observable<SearchRoot<SearchListInfo<SearchMusic>>> seachAllMusic(@QueryMap SearchMainParam param);

    @GET("seachAllAlbum")
    Observable<SearchRoot<SearchListInfo<SearchAlbum>>> seachAllAlbum(@QueryMap SearchMainParam param);

    @GET("seachAllSinger")
    Observable<SearchRoot<SearchListInfo<SearchSinger>>> seachAllSinger(@QueryMap SearchMainParam param);

    @GET("seachMore")
    Observable<SearchMore> seachMore(@QueryMap SearchMoreParam param);

    /**
     * page and size are ints, so they are always sent and, unlike a null String, cannot be left
     * out.
     */
    @GET("downRecordList")
    Observable<DownRecordMenuResult> downRecordList(@Query("token") String token,
                                                    @Query("page") int page,
                                                    @Query("size") int size);

    /**
     * Takes key rather than token. ids is a single string, so several ids must be joined by the
     * caller before the call.
     */
    @GET("downRecordDel")
    Observable<DownRecordDelMenuResult> downRecordDel(@Query("key") String key,
                                                      @Query("ids") String ids);

    /**
     * Ten separate query values describe one track. All are Strings, so duration and size go as
     * text and any null one is left out of the request.
     */
    @GET("downloadRecord")
    Observable<DownLoadRecordResult> downloadRecord(@Query("token") String token,
                                                    @Query("name") String name,
                                                    @Query("id") String id,
                                                    @Query("url") String url,
                                                    @Query("icon") String icon,
                                                    @Query("singer") String singer,
                                                    @Query("album") String album,
                                                    @Query("duration") String duration,
                                                    @Query("size") String size,
                                                    @Query("format") String format);

    @GET("getLygdMusic")
    Observable<GetLygdResult> getLygdMusic(@QueryMap GetLygdParam param);

    @GET("getRelateplaylist")
    Observable<RelatedResult> getRelateplaylist(@Query("page") int page,
                                                @Query("size") int size,
                                                @Query("playlistId") String playlistId);

    /**
     * The order here is account then token, the reverse of musicIsFavorite. Since all three are
     * Strings, swapped arguments still compile but send wrong values.
     */
    @GET("addPlayTimes")
    Observable<RestfulResult<DefaultCode>> addPlayTimes(@Query("account") String account,
                                                        @Query("token") String token,
                                                        @Query("albumId") String albumId);

    @GET("albumMore")
    Observable<GetAlbumMoreResult> albumMore(@Query("account") String account,
                                             @Query("token") String token,
                                             @Query("albumId") String albumId);

    @GET("albumNice")
    Observable<GetNiceResult> albumNice(@Query("account") String account,
                                        @Query("token") String token,
                                        @Query("albumId") String albumId);

    /**
     * Four Strings in the order account, token, albumId, playbackId. The compiler cannot catch two
     * swapped arguments.
     */
    @GET("deleteMusic")
    Observable<RestfulResult<DefaultCode>> deleteMusic(@Query("account") String account,
                                                       @Query("token") String token,
                                                       @Query("albumId") String albumId,
                                                       @Query("playbackId") String playbackId);
}
