/*
 * Implements the favorites operations against the REST service. Every request first takes the
 * token and account name from the account manager, then builds the service's parameter object and
 * sends it. Results are checked with OperatorCheckResult, and only a result that passes posts an
 * EventBus event; for music menus it also restarts the dynamic layout sync. Callback-style methods
 * hand the Observable to CommonCallbackHelper, which returns the CancelableTask. The favorite menu
 * list is located through the MyFavorites layout held by DynamicLayoutManager, so fetching it can
 * wait for a layout sync.
 */
package com.garlanix.music.provider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.garlanix.music.common.exception.NetworkExceptionRunnable;
import com.garlanix.music.common.model.AddFavoriteMusicMenuParam;
import com.garlanix.music.common.model.AddFavoriteMusicParam;
import com.garlanix.music.common.model.AddFavoriteMusicResult;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DynamicDataType;
import com.garlanix.music.common.model.FavoriteMusicInfo;
import com.garlanix.music.common.model.GetFavoriteMusicParam;
import com.garlanix.music.common.model.GetFavoriteMusicResult;
import com.garlanix.music.common.model.GetLayoutMoreInfoParam;
import com.garlanix.music.common.model.GetLayoutMoreInfoResult;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.MusicIsFavotiteCode;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RemoveFavoriteMusicParam;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.event.AddFavoriteMusicEvent;
import com.garlanix.music.event.AddFavoriteMusicMenuEvent;
import com.garlanix.music.event.RemoveFavoriteMusicEvent;
import com.garlanix.music.event.RemoveFavoriteMusicMenuEvent;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class FavoritesManagerImpl extends FavoritesManager {

    private Context mContext;
    private RxApiService mApiService;

    private LTAccountManager mAccountManager;
    private DynamicLayoutManager mDynamicLayoutManager;

    FavoritesManagerImpl(Context context) {
        // Keeps the application context, since this singleton outlives whatever component passed
        // its context in.
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
        mAccountManager = LTAccountManager.getManager(context);
        // Shared singleton, used to find the favorites layout and to resync layouts after menu
        // changes.
        mDynamicLayoutManager = DynamicLayoutManager.getInstance(context);
    }

    @Override
    public CancelableTask addMusicToFavorite(MusicInfo musicData, CommonCallback<Void> callback) {
        Observable<Void> observable = mAccountManager
                .getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> {
                    // The singer name fills both description and singerName, and singerId is sent
                    // as an empty string.
                    AddFavoriteMusicParam param = new AddFavoriteMusicParam();
                    param.setToken(tokenAndAccount.getItem1());
                    param.setAccount(tokenAndAccount.getItem2());
                    param.setMusicId(musicData.getPlaybackId());
                    param.setName(musicData.getName());
                    param.setPicUrl(musicData.getLogoUrl());
                    param.setDescription(musicData.getSingerName());
                    param.setUrl(musicData.getPlaybackUrl());
                    param.setSingerId("");
                    param.setSingerName(musicData.getSingerName());
                    return mApiService.addFavoriteMusic(param);
                })
                .lift(OperatorCheckResult.<AddFavoriteMusicResult>instance())
                .doOnNext(o -> {
                    FavoriteMusicInfo info = new FavoriteMusicInfo();
                    info.setId(musicData.getPlaybackId());
                    info.setName(musicData.getName());
                    info.setPicUrl(musicData.getLogoUrl());
                    info.setDescription(musicData.getSingerName());
                    info.setUrl(musicData.getPlaybackUrl());
                    AddFavoriteMusicEvent event = new AddFavoriteMusicEvent(info);
                    EventBus.getDefault().post(event);
                })
                .map(addFavoriteMusicResult -> null);
        return CommonCallbackHelper.<Void>handler(mContext, observable, callback);
    }

    @Override
    public CancelableTask musicIsFavotite(String musicId, CommonCallback<RestfulResult<MusicIsFavotiteCode>> callback) {
        Observable<RestfulResult<MusicIsFavotiteCode>> observable = mAccountManager
                .getTokenAndAccountNameObservable()
                .flatMap(t -> {
                    // No OperatorCheckResult here: the RestfulResult reaches the callback as the
                    // service returns it, leaving its code for the caller to read.
                    return mApiService.musicIsFavorite(t.getItem1(),
                            t.getItem2(), musicId);
                });
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }

    @Override
    public CancelableTask removeMusicFromFavorite(String musicId, CommonCallback<Void> callback) {
        Observable<Void> observable = mAccountManager
                .getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> {
                    RemoveFavoriteMusicParam param = new RemoveFavoriteMusicParam();
                    param.setToken(tokenAndAccount.getItem1());
                    param.setAccount(tokenAndAccount.getItem2());
                    param.setMusicId(musicId);
                    return mApiService.removeFavoriteMusic(param);
                })
                .lift(OperatorCheckResult.<AddFavoriteMusicResult>instance())
                .doOnNext(o -> {
                    // Only the id is known here, so the removal event carries a FavoriteMusicInfo
                    // with just that field set.
                    FavoriteMusicInfo info = new FavoriteMusicInfo();
                    info.setId(musicId);
                    RemoveFavoriteMusicEvent event = new RemoveFavoriteMusicEvent(info);
                    EventBus.getDefault().post(event);
                })
                .map(addFavoriteMusicResult -> null);
        return CommonCallbackHelper.<Void>handler(mContext, observable, callback);
    }

    @Override
    public Observable<List<FavoriteMusicInfo>> getFavoriteMusicList(int page, int size) {
        // Flattens the page into single items, drops items whose id is null or starts with "R",
        // and collects the rest again. For example, ids "12", "R7" and null yield a list holding
        // only "12". An empty page still yields one empty list. Work runs on io and results arrive
        // on the main thread.
        return mAccountManager
                .getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> {
                    GetFavoriteMusicParam param = new GetFavoriteMusicParam();
                    param.setToken(tokenAndAccount.getItem1());
                    param.setAccount(tokenAndAccount.getItem2());
                    param.setPage(page);
                    param.setSize(size);
                    return mApiService.getFavoriteMusic(param);
                })
                .lift(OperatorCheckResult.<GetFavoriteMusicResult>instance())
                .map(getFavoriteMusicResult -> getFavoriteMusicResult.getDataList())
                .flatMap(Observable::from)
                .filter(musicInfo -> {
                    String musicId = musicInfo.getId();
                    return musicId != null && !musicId.startsWith("R");
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public CancelableTask getFavoriteMusicList(int page, int size, CommonCallback<List<FavoriteMusicInfo>> callback) {
        // Reuses the Rx version, so filtering and threading are the same.
        Observable<List<FavoriteMusicInfo>> observable = getFavoriteMusicList(page, size);
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }

    @Override
    public Observable<List<MusicMenuData>> getFavoriteMusicMenuListObservable(int page, int size) {
        // defer delays getLayoutIdByLayoutKey, which can block in waitForSync, until subscription.
        // subscribeOn below then puts that call on the io scheduler rather than on the thread that
        // builds the Observable.
        Observable<GetLayoutMoreInfoParam> observable = Observable.defer(() -> Observable.just(mDynamicLayoutManager.getLayoutIdByLayoutKey(LayoutKey.MyFavorites)))
                .map(layoutInfo -> {
                    GetLayoutMoreInfoParam param = new GetLayoutMoreInfoParam();
                    param.setPage(page);
                    param.setSize(size);
                    param.setId(layoutInfo.getId());
                    return param;
                })
                .zipWith(mAccountManager.getTokenObservable(), (param, token) -> {
                    param.setToken(token);
                    return param;
                });
        return observable.flatMap(mApiService::getLayoutMoreInfo)
                .lift(OperatorCheckResult.<GetLayoutMoreInfoResult>instance())
                .map(getLayoutMoreInfoResult -> {
                    DynamicDataType dynamicDataType = getLayoutMoreInfoResult.getDynamicDataType();
                    // Any data type other than MusicMenu is turned into an error carrying
                    // DefaultError; throwing inside map delivers it to onError.
                    if (dynamicDataType != DynamicDataType.MusicMenu) {
                        throw new NetworkExceptionRunnable(new RestfulResult<>(DefaultCode.DefaultError));
                    }
                    // The anonymous TypeToken subclass keeps the generic List<MusicMenuData> type
                    // so the data list is parsed into it.
                    return getLayoutMoreInfoResult.getDataList(new TypeToken<List<MusicMenuData>>() {
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public CancelableTask getFavoriteMusicMenuList(int page, int size, CommonCallback<List<MusicMenuData>> callback) {
        return CommonCallbackHelper.handler(mContext, getFavoriteMusicMenuListObservable(page, size), callback);
    }

    @Override
    public CancelableTask removeMusicMenuFromFavorite(String musicMenuId, CommonCallback<RestfulResult<DefaultCode>> callback) {
        Observable<RestfulResult<DefaultCode>> observable = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(t2 -> mApiService.removeFavoriteMusicMenu(t2.getItem1(), t2.getItem2(), musicMenuId))
                .lift(OperatorCheckResult.instance())
                .doOnNext(defaultCodeRestfulResult -> {
                    // The layout sync restarts before the removal event is posted, and that event
                    // carries only the menu id.
                    mDynamicLayoutManager.startSyncData();
                    MusicMenuData musicMenuData = new MusicMenuData();
                    musicMenuData.setId(musicMenuId);
                    EventBus.getDefault().post(new RemoveFavoriteMusicMenuEvent(musicMenuData));
                });
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }

    @Override
    public CancelableTask addMusicMenuToFavorite(MusicMenuData musicMenuData, CommonCallback<RestfulResult<DefaultCode>> callback) {
        Observable<RestfulResult<DefaultCode>> observable = mAccountManager
                .getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> {
                    AddFavoriteMusicMenuParam param = new AddFavoriteMusicMenuParam();
                    param.setToken(tokenAndAccount.getItem1());
                    param.setAccount(tokenAndAccount.getItem2());
                    // The menu's getMenuId is sent as the id; fromType becomes menuType and
                    // songCounts becomes musicCounts.
                    param.setMusicMenuId(musicMenuData.getMenuId());
                    param.setTitle(musicMenuData.getTitle());
                    param.setPicUrl(musicMenuData.getPicUrl());
                    param.setMenuType(musicMenuData.getFromType());
                    param.setDescription(musicMenuData.getDescription());
                    param.setMusicCounts(musicMenuData.getSongCounts());
                    return mApiService.addFavoriteMusicMenu(param);
                })
                .lift(OperatorCheckResult.instance())
                .doOnNext(o -> {
                    // Here the event goes out before the resync, the reverse of
                    // removeMusicMenuFromFavorite, and it carries the full menu data.
                    EventBus.getDefault().post(new AddFavoriteMusicMenuEvent(musicMenuData));
                    mDynamicLayoutManager.startSyncData();
                });
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }

}
