/*
 * Carries out cloud music menu operations against the REST API. The callback-taking methods each
 * build an Rx chain that gets the account token (for most, the account name too), sends the
 * request, checks the response and maps it to a MusicMenuData, a list or a null Void. Create,
 * modify and delete then start a dynamic layout sync and post a matching EventBus event tagged
 * MusicMenuType.Cloud. Every chain goes to CommonCallbackHelper.handler with the context and
 * callback, and the CancelableTask it returns goes back to the caller. The API service and
 * managers are obtained once in the constructor and reused by every method.
 */
package com.garlanix.music.inland.provider;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.garlanix.music.common.exception.NetworkException;
import com.garlanix.music.common.exception.NetworkExceptionRunnable;
import com.garlanix.music.common.model.AddMusicToCloudMenuErrorType;
import com.garlanix.music.common.model.AddMusicToCloudMenuParam;
import com.garlanix.music.common.model.CreateMusicMenuParam;
import com.garlanix.music.common.model.AddMusicToCloudMenuResult;
import com.garlanix.music.common.model.CreateMusicMenuResult;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.GetLayoutMoreInfoResult;
import com.garlanix.music.common.model.DynamicDataType;
import com.garlanix.music.common.model.GetLayoutMoreInfoParam;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.ModifyMusicMenuParam;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.event.CreateMusicMenuEvent;
import com.garlanix.music.event.DeleteMusicMenuEvent;
import com.garlanix.music.event.ModifyMusicMenuEvent;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.model.MusicMenuType;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.provider.MusicMenuProvider;
import com.garlanix.music.provider.UploadPictureManager;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class CloudMusicMenuProvider extends MusicMenuProvider<MusicMenuData,MusicInfo> {

    private RxApiService mApiService;
    private LTAccountManager mAccountManager;
    private Context mContext;
    private DynamicLayoutManager mDynamicLayoutManager;
    private UploadPictureManager mUploadPictureManager;

    public CloudMusicMenuProvider(Context context) {
        // Only the application context is stored, so the provider does not keep a shorter-lived
        // context such as an activity reachable.
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
        mAccountManager = LTAccountManager.getManager(context);
        mDynamicLayoutManager = DynamicLayoutManager.getInstance(context);
        mUploadPictureManager = UploadPictureManager.getInstance(context);
    }

    @Override
    public Observable<List<MusicMenuData>> getMusicMenuList(int page, int size) {
        return null;
    }

    @Override
    public CancelableTask createMusicMenu(String name, String description, Uri picUri, CommonCallback<? super MusicMenuData> callback) {
        Observable<MusicMenuData> observable = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tuple -> {
                    CreateMusicMenuParam param = new CreateMusicMenuParam();
                    param.setToken(tuple.getItem1());
                    param.setAccount(tuple.getItem2());
                    param.setName(name);
                    param.setDescription(description);
                    return mApiService.createMusicMenu(param);
                })
                .lift(OperatorCheckResult.<CreateMusicMenuResult>instance())
                .map(result -> {
                    // The id comes from the response, while title and description are copied from
                    // the arguments rather than read back from the server.
                    String musicMenuId = result.getMusicMenuId();
                    MusicMenuData musicMenuData = new MusicMenuData();
                    musicMenuData.setId(musicMenuId);
                    musicMenuData.setTitle(name);
                    musicMenuData.setDescription(description);
                    return musicMenuData;
                })
                .flatMap(musicMenuData -> mUploadPictureManager.uploadPictureForMusicMenuObservable(mAccountManager.getAccountName(), musicMenuData.getMenuId(),picUri)
                        .map(result -> {
                            musicMenuData.setPicUrl(result.getUrl());
                            return musicMenuData;
                        }))
                .doOnNext(musicMenuData -> mDynamicLayoutManager.startSyncData())
                .doOnNext(musicMenuData -> EventBus.getDefault().post(new CreateMusicMenuEvent(musicMenuData,MusicMenuType.Cloud)))
                ;
        return CommonCallbackHelper.handler(mContext,observable,callback);
    }

    @Override
    public CancelableTask modifyMusicMenu(MusicMenuData musicMenuData, CommonCallback<? super MusicMenuData> callback) {

        Observable<MusicMenuData> observable = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tuple -> {
                    ModifyMusicMenuParam param = new ModifyMusicMenuParam();
                    param.setMusicMenuId(musicMenuData.getMenuId());
                    param.setToken(tuple.getItem1());
                    param.setAccount(tuple.getItem2());
                    param.setName(musicMenuData.getTitle());
                    String pic = musicMenuData.getPicUrl();
                    if(pic != null && pic.startsWith("http")) {
                        param.setPic(pic);
                    }
                    param.setDescription(musicMenuData.getDescription());
                    return mApiService.modifyMusicMenu(param);
                })
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance())
                .map(result -> musicMenuData)
                .flatMap(musicMenuData1 -> {
                    // A non-http picture url is a local uri that still has to be uploaded
                    String url = musicMenuData1.getPicUrl();
                    if(url != null && !url.startsWith("http")) {
                        // Example: a value beginning with "https" also begins with "http", so it
                        // takes the else branch and is never uploaded.
                        return mUploadPictureManager.uploadPictureForMusicMenuObservable(mAccountManager.getAccountName(), musicMenuData.getMenuId(),Uri.parse(url))
                                .map(result -> {
                                    musicMenuData.setPicUrl(result.getUrl());
                                    return musicMenuData;
                                });
                    }else {
                        return Observable.just(musicMenuData1);
                    }
                })
                .doOnNext(musicMenuData1 -> mDynamicLayoutManager.startSyncData())
                .doOnNext(musicMenuData1 -> EventBus.getDefault().post(new ModifyMusicMenuEvent(musicMenuData1,MusicMenuType.Cloud)))
                ;

        return CommonCallbackHelper.handler(mContext,observable,callback);
    }

    @Override
    public CancelableTask deleteMusicMenu(MusicMenuData musicMenuData, CommonCallback<Void> callback) {

        Observable<Void> observable = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tuple ->  mApiService.deleteMusicMenu(tuple.getItem1(), tuple.getItem2(),musicMenuData.getMenuId()))
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance())
                .map(result -> (Void) null)
                .doOnNext(aVoid -> mDynamicLayoutManager.startSyncData())
                .doOnNext(aVoid -> EventBus.getDefault().post(new DeleteMusicMenuEvent(musicMenuData,MusicMenuType.Cloud)));

        return CommonCallbackHelper.handler(mContext,observable,callback);
    }

    @Override
    public CancelableTask getMusicMenuList(int page, int size, CommonCallback<List<MusicMenuData>> callback) {

        // defer postpones the layout id lookup until the task is subscribed, so it reflects the
        // dynamic layout state at that time rather than when this method was called.
        Observable<List<MusicMenuData>> observable = Observable.defer(() -> Observable.just(mDynamicLayoutManager.getLayoutIdByLayoutKey(LayoutKey.MyMusicMenu)))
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
                })
                .flatMap(mApiService::getLayoutMoreInfo)
                .lift(OperatorCheckResult.<GetLayoutMoreInfoResult>instance())
                .map(getLayoutMoreInfoResult -> {
                    DynamicDataType dynamicDataType = getLayoutMoreInfoResult.getDynamicDataType();
                    // A response of any other data type becomes a thrown DefaultError result. This
                    // ends the chain with an error instead of parsing the wrong kind of list.
                    if(dynamicDataType != DynamicDataType.MusicMenu) {
                        throw new NetworkExceptionRunnable(new RestfulResult<>(DefaultCode.DefaultError));
                    }
                    // The items are parsed through a Gson TypeToken so the generic
                    // List<MusicMenuData> type is kept.
                    return getLayoutMoreInfoResult.getDataList(new TypeToken<List<MusicMenuData>>(){});
                });

        return CommonCallbackHelper.handler(mContext,observable,callback);
    }

    @Override
    public CancelableTask addMusicToMenu(MusicInfo musicData,MusicMenuData musicMenuData, CommonCallback<Void> callback) {

        Observable<Void> observable = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tuple -> {
                    AddMusicToCloudMenuParam param = createAddMusicToCloudMenuParam(tuple.getItem1(),tuple.getItem2(),musicData,musicMenuData);
                    return mApiService.addMusicToCloudMenu(param);
                })
                .lift(OperatorCheckResult.<AddMusicToCloudMenuResult>instance())
                .map(result -> (Void) null)
                ;

        return CommonCallbackHelper.handler(mContext,observable,callback);
    }

    /**
     * Maps one song onto the request: the playback id becomes the music id and the playback URL
     * becomes the play URL, with token, account and menu id copied in.
     */
    private AddMusicToCloudMenuParam createAddMusicToCloudMenuParam(String token, String account, MusicInfo musicData, MusicMenuData musicMenuData) {
        AddMusicToCloudMenuParam param = new AddMusicToCloudMenuParam();
        param.setToken(token);
        param.setAccount(account);
        param.setMusicMenuId(musicMenuData.getMenuId());
        param.setMusicName(musicData.getName());
        param.setMusicId(musicData.getPlaybackId());
        param.setSingerName(musicData.getSingerName());
        param.setPlayUrl(musicData.getPlaybackUrl());
        return param;
    }

    @Override
    public CancelableTask addMusicToMenu(List<MusicInfo> musicDataList,MusicMenuData musicMenuData, CommonCallback<Void> callback) {
        Observable<Void> observable = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tuple -> Observable.from(musicDataList)
                        .flatMap(musicData -> {
                            AddMusicToCloudMenuParam param = createAddMusicToCloudMenuParam(tuple.getItem1(),tuple.getItem2(),musicData,musicMenuData);
                            return mApiService.addMusicToCloudMenu(param);
                        })
                        // "Already added" counts as a tolerated failure, any other failure aborts
                        .flatMap(result -> Observable.create((Subscriber<? super AddMusicToCloudMenuResult> subscriber) -> {
                            // Success and AlreadyAddedError pass on. Any other code raises a
                            // NetworkException, which aborts the whole batch and reaches the
                            // callback as the error.
                            if(result.isSuccess()
                                    ||result.getResultCodeInt() == AddMusicToCloudMenuErrorType.AlreadyAddedError.getCodeInt()){
                                subscriber.onNext(result);
                            }else {
                                subscriber.onError(new NetworkException(result));
                            }
                            subscriber.onCompleted();
                        }))
                        .filter(result -> !result.isSuccess())
                        .toList()
                        // Fail only when every item was already in the menu
                        .flatMap(results -> Observable.<Void>create(subscriber -> {
                            // Example: adding 3 songs with 1 already present collects 1 result,
                            // and 1 != 3, so the call succeeds with a null value. With all 3
                            // already present, it fails with the first collected result.
                            if(results.size() == musicDataList.size()){
                                subscriber.onError(new NetworkException(results.get(0)));
                            }else {
                                subscriber.onNext(null);
                            }
                            subscriber.onCompleted();
                        }))
                );

        return CommonCallbackHelper.handler(mContext,observable,callback);
    }
}
