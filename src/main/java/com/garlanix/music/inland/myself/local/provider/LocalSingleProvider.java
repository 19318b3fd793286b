/*
 * Loads all local tracks off the main thread, marks each as playable if its file exists, and hands
 * the list to the attached view. It also deletes a track through AudioMedia and then broadcasts
 * that the local list changed. On an item click, it builds a play queue of the tracks whose files
 * still exist. Every subscription is tracked in one composite that onDestroy cancels.
 */
package com.garlanix.music.inland.myself.local.provider;

import android.content.Context;

import com.garlanix.music.common.local.broadcast.BroadcastUtil;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.myself.local.view.LocalSingleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 本地音乐 单曲列表
 */
public class LocalSingleProvider extends AbsMvpPresenter<LocalSingleView>{
    private CompositeSubscription cSubscription = new CompositeSubscription();

    public LocalSingleProvider(Context context) {
        super(context);
    }

    public void getLocalList(final RefreshDirection direction){
        // The list is delivered in query order and unchanged, apart from the canPlay flags.
        Subscription subscription = Observable.<List<LocalMusicInfo>>create(subscriber -> {
            List<LocalMusicInfo> list = AudioMedia.getInstance().query(getContext());
            if (list.size() > 0) {
                for (LocalMusicInfo info : list) {
                    File file = new File(info.getData());
                    info.setCanPlay(file.exists());
                }
            }
            subscriber.onNext(list);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (getView() != null){
                        getView().getDataStart(direction);
                    }
                })
                .subscribe(musicInfos -> {
                    if (getView() != null){
                        getView().getDataSuccess(direction, musicInfos);
                    }
                }, throwable -> {
                    if (getView() != null){
                        RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().getDataFailed(direction, result.getResultMessageRes());
                    }
                });
        cSubscription.add(subscription);
    }

    public void delete(final LocalMusicInfo info){
        // The result of AudioMedia.delete is not checked. After a one-second delay on RxJava's
        // default computation scheduler, the broadcast goes out on the main thread either way. The
        // source still runs on io, because subscribeOn applies to it wherever it is placed.
        Subscription subscription = Observable.create((Subscriber<? super Boolean> subscriber) -> {
            boolean deleted = AudioMedia.getInstance().delete(getContext(), info.getData());
            subscriber.onNext(deleted);
            subscriber.onCompleted();
        })
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    // Receivers of this action are expected to reload the local list.
                    BroadcastUtil.sendBroadcast(getContext(), "hame.local.list.changed.data");
        }, throwable -> { });
        cSubscription.add(subscription);
    }

    /**
     * An empty list does nothing. If the clicked file is gone, the view is asked to confirm a
     * delete. Otherwise it plays with a queue of only the tracks whose files exist. Example: for
     * [a, b (missing), c], clicking c calls play(c, [a, c]).
     */
    public void onLocalItemClick(LocalMusicInfo info, List<LocalMusicInfo> listbean){
        int downloadedSize = listbean.size();
        if (downloadedSize > 0){
            File file = new File(info.getData());
            if (!file.exists()){
                if (getView() != null){
                    getView().playDeleteDialog(info);
                }
            } else {
                List<LocalMusicInfo> musicInfos = new ArrayList<>();
                for (LocalMusicInfo music : listbean){
                    File musicFile = new File(music.getData());
                    if (musicFile.exists()){
                        // Puts the clicked instance itself into the queue where it is equal, so
                        // play receives the same object as its first argument.
                        if (info.equals(music)){
                            musicInfos.add(info);
                        } else {
                            musicInfos.add(music);
                        }
                    }
                }
                if (getView() != null){
                    getView().play(info, musicInfos);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending loads and deletes before the base teardown, so no late callback reaches
        // the view.
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
