/*
 * Records what was played into a recent-play store and serves that store back to a LocalRecentView
 * as its presenter. insetRecent branches on the playback id. Local tracks are upserted into the
 * RecentPlayModel table, keyed by url, on an io thread. Other sources go to
 * HameMusicManager.playRecord, and Ximalaya tracks that are not radio are also reported to the
 * Ximalaya service. getLocalRecentList loads the rows for the view, onRecentItemClick turns a row
 * and its list into a play request, and delete and deleteRecentMusic remove rows and announce it
 * with an EventBus RecentMusicEvent. Subscriptions from the list and delete calls are held in
 * cSubscription and cancelled together in onDestroy.
 */
package com.garlanix.music.inland.recent;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.media.library.MediaManager;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.common.local.model.RecentPlayModel_Table;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.XimalayaApiService;
import com.garlanix.music.event.RecentMusicEvent;
import com.garlanix.music.inland.HameMusicManager;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.model.MusicMenuType;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.v7.utils.StringUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LocalRecentProvider extends AbsMvpPresenter<LocalRecentView>{

    /**
     * Collects the subscriptions from getLocalRecentList, delete and deleteRecentMusic so
     * onDestroy can cancel them together; in RxJava 1, anything added after it is unsubscribed is
     * unsubscribed at once.
     */
    private CompositeSubscription cSubscription = new CompositeSubscription();
    private XimalayaApiService mXimalayaApiService;
    private HameMusicManager mHameMusicManager;
    public LocalRecentProvider(Context context) {
        super(context);
        // Both helpers are built once here and reused by insetRecent for every playback that is
        // not stored locally.
        mXimalayaApiService = ApiServiceFactory.getInstance(getContext()).getmXimalayaApiService();
        mHameMusicManager = new HameMusicManager(getContext());
    }

    /**
     * Acts only when the target is a LocalDevice and music info exists. synchronized covers just
     * the branching and scheduling; the database work runs later on an io thread, so writes from
     * two calls can still interleave.
     */
    public synchronized void insetRecent(final PlaybackInfo playbackInfo, MusicDevice toDevice){

        final MusicInfo musicInfo = playbackInfo.getMusicInfo();

        if(toDevice instanceof LocalDevice && musicInfo != null){

            final String id = musicInfo.getPlaybackId();

            // Ids with the "-QAA" prefix take the local-table path; every other id is reported as
            // remote playback.
            if(id.startsWith("-QAA")){

                final String listId;

                // When the playback carries no playlist id, the row's list id falls back to the
                // track id, so a saved row always has a list id.
                if(!TextUtils.isEmpty(playbackInfo.getPlaylistId())){
                    listId = playbackInfo.getPlaylistId();
                }else {
                    listId = id;
                }

                Observable.create(new Observable.OnSubscribe<String>() {

                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String url = musicInfo.getPlaybackUrl();
                        // A missing or empty playback url is resolved from the id through
                        // AudioMedia. If that also yields nothing, no row is written, but the
                        // stream still emits and completes.
                        if(url == null || "".equals(url)) {
                            url = AudioMedia.getInstance().getLocalMusicUrl(getContext(), id);
                        }
                        if(url != null && !"".equals(url)) {

                            // The url is the upsert key: an existing row for it is overwritten
                            // field by field, otherwise a new row is saved, so replaying a track
                            // never adds a second row.
                            RecentPlayModel oldModel = SQLite.select()
                                    .from(RecentPlayModel.class)
                                    .where(RecentPlayModel_Table.url.eq(url))
                                    .querySingle();

                            // songId is stored as text, and string concatenation turns a null
                            // lookup result into the text "null".
                            Integer songId = HttpLocalMusicManagerV2.getInstance(getContext()).getDbIdByUri(url);
                            if (oldModel == null){
                                RecentPlayModel newModel = new RecentPlayModel();

                                newModel.setSongId(songId + "");
                                newModel.setSongName(musicInfo.getName());
                                newModel.setSingerName(musicInfo.getSingerName());
                                newModel.setUrl(url);
                                newModel.setListId(listId);
                                newModel.setLogo(musicInfo.getLogoUrl());

                                newModel.save();
                            }else {
                                oldModel.setSongId(songId + "");
                                oldModel.setSongName(musicInfo.getName());
                                oldModel.setSingerName(musicInfo.getSingerName());
                                oldModel.setUrl(url);
                                oldModel.setListId(listId);
                                oldModel.setLogo(musicInfo.getLogoUrl());

                                oldModel.update();
                            }
                        }
                        // The single empty string only signals completion and the subscriber
                        // ignores it. This subscription is not added to cSubscription, so
                        // onDestroy does not stop it.
                        subscriber.onNext("");
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String data) {

                        Log.d("throwable", "");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }else{
                // A Ximalaya track that is not radio is reported with the numeric part of its id
                // and its progress time as an int in both time slots. The result goes to
                // CommonCallbackHelper with no callback.
                if(HMIJni.getMusicSourceType(musicInfo.getPlaybackId()) == MusicSourceType.Ximalaya){
                    if(!HMIJni.isRadio(musicInfo.getPlaybackId())){
                        Observable ximalayaObservale = mXimalayaApiService.sendXimalayaTracksRecord(
                                StringUtil.getNumbers(musicInfo.getPlaybackId()),
                                playbackInfo.getProgressTime().toInt() + "",
                                playbackInfo.getProgressTime().toInt() + "",
                                "0",
                                "YOUR_XIMALAYA_APP_SECRET",
                                AppUtils.getImei(getContext()),
                                "2"
                        );
                        CommonCallbackHelper.handler(getContext(),ximalayaObservale,null);
                    }
                }
                // Every playback on a local device without the "-QAA" prefix reaches playRecord,
                // including the Ximalaya ones just reported.
                mHameMusicManager.playRecord(playbackInfo);
            }
        }
    }

    /**
     * The query reads every row, with no ordering or paging, so direction only tells the view
     * which refresh the result answers. The view gets getDataStart, then one getDataSuccess with
     * the whole list or one getDataFailed.
     */
    public void getLocalRecentList(final RefreshDirection direction){
        Subscription subscription = DatabaseHelper.transactionObservable(DynamicDatabase.class, new Callable<List<RecentPlayModel>>() {
            @Override
            public List<RecentPlayModel> call() throws Exception {
                return SQLite.select()
                        .from(RecentPlayModel.class)
                        .queryList();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription starts, on the caller's thread, before the
                        // query is scheduled on io.
                        if(getView() != null){
                            getView().getDataStart(direction);
                        }
                    }
                })
                .flatMap(new Func1<List<RecentPlayModel>, Observable<RecentPlayModel>>() {
            @Override
            public Observable<RecentPlayModel> call(List<RecentPlayModel> recentPlays) {
                // The list is split and then rejoined by toList so each row can be fixed on its
                // own while the view still gets one list; an empty table yields one empty list.
                return Observable.from(recentPlays);
            }
        })
                .map(new Func1<RecentPlayModel, RecentPlayModel>() {
                    @Override
                    public RecentPlayModel call(RecentPlayModel recentPlayModel) {
                        // This step follows observeOn, so the id lookup runs on the main thread. A
                        // row whose stored song id still begins with "-QAA" gets the database id
                        // found for its url.
                        String url = recentPlayModel.getPlaybackUrl();
                        if (url != null){
                            if(recentPlayModel.getSongId().startsWith("-QAA")){
                                Integer songId = HttpLocalMusicManagerV2.getInstance(getContext()).getDbIdByUri(url);
                                recentPlayModel.setSongId(songId + "");
                            }
                        }
                        return recentPlayModel;
                    }
                })
                .toList().subscribe(new Action1<List<RecentPlayModel>>() {
            @Override
            public void call(List<RecentPlayModel> list) {
                if(getView() != null){
                    getView().getDataSuccess(direction,list);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(getView() != null){
                    // Any error from the query or the lookups becomes a RestfulResult, so the view
                    // receives a message resource instead of the throwable.
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    getView().getDataFailed(direction, result.getResultMessageRes());
                }
            }
        });
        cSubscription.add(subscription);
    }

    /**
     * Does nothing for an empty list. If the clicked file no longer exists, the view is asked to
     * offer deletion. Otherwise the whole list is converted to LocalMusicInfo in its order and
     * played from the clicked entry.
     */
    public void onRecentItemClick(RecentPlayModel info, List<RecentPlayModel> listbean){
        int localMusicListSize = listbean.size();
        if (localMusicListSize > 0){
            Uri uri = Uri.parse(info.getPlaybackUrl());
            boolean isMediaExist = MediaManager.getInstance(getContext()).isMediaExist(uri);
            if( !isMediaExist){
                if(getView() != null){
                    getView().playDeleteDialog(info);
                }
            }else{
                LocalMusicInfo localMusicInfo = info.transformToLocalMusicInfo();
                List<LocalMusicInfo> musicInfos = new ArrayList<>();
                for(RecentPlayModel music : listbean){
                    // Rows with the clicked url reuse the start-track instance. For rows [a, b, c]
                    // with b clicked, the queue is [a', start, c'], and the start item is the same
                    // object found in the queue.
                    if(info.getPlaybackUrl().equals(music.getPlaybackUrl())){
                        musicInfos.add(localMusicInfo);
                    }else {
                        musicInfos.add(music.transformToLocalMusicInfo());
                    }
                }
                if(getView() != null){
                    getView().play(localMusicInfo, musicInfos);
                }

            }
        }
    }

    /**
     * Deletes the file through AudioMedia, then the recent row for its url. The RecentMusicEvent
     * is posted whether or not the file delete succeeded, because the Boolean is never checked.
     */
    public void delete(final RecentPlayModel info){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isSuccess = AudioMedia.getInstance().delete(getContext(), info.getPlaybackUrl());
                SQLite.delete().from(RecentPlayModel.class)
                        .where(RecentPlayModel_Table.url.eq(info.getPlaybackUrl())).count();
                subscriber.onNext(isSuccess);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isDelete) {
                        EventBus.getDefault().post( new RecentMusicEvent(info, MusicMenuType.Local));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        cSubscription.add(subscription);
    }

    /**
     * Removes only the recent row and leaves the file. RecentMusicEvent is posted only when the
     * delete reports a positive count, so zero matching rows produce no event.
     */
    public void deleteRecentMusic(final RecentPlayModel model) {
        Subscription observable = DatabaseHelper.transactionObservable(DynamicDatabase.class, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                    return SQLite.delete().from(RecentPlayModel.class)
                            .where(RecentPlayModel_Table.url.eq(model.getPlaybackUrl())).count();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong > 0){
                            EventBus.getDefault().post(new RecentMusicEvent(model, MusicMenuType.Local));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        cSubscription.add(observable);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels every tracked list and delete request so their callbacks no longer reach the
        // view after destruction.
        cSubscription.unsubscribe();
    }

}
