/*
 * Presenter behind LocalMusicView for the songs in one local menu: it loads them, reacts to a
 * tapped song and deletes a song. Queries run on the io scheduler and deliver to the Android main
 * thread, where the view is updated only if one is attached. Every Subscription is collected in
 * cSubscription, which onDestroy unsubscribes so results arriving later are not delivered.
 */
package com.garlanix.music.inland.myself.playlist.provider;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.garlanix.media.library.MediaManager;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicInfo_Table;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.event.DeleteMusicMenuEvent;
import com.garlanix.music.inland.myself.playlist.view.LocalMusicView;
import com.garlanix.music.model.MusicMenuType;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LocalPlayListProvider extends AbsMvpPresenter<LocalMusicView> {

    /**
     * Once this composite is unsubscribed in onDestroy, any subscription added later is
     * unsubscribed at once by RxJava.
     */
    private CompositeSubscription cSubscription = new CompositeSubscription();

    public LocalPlayListProvider(Context context) {
        super(context);
    }

    public void getLocalPlayNameList(RefreshDirection direction, LocalMusicMenu musicMenu) {
        // Songs are selected by their localMusicMenu_id column matching the menu's id;
        // doOnSubscribe signals getDataStart as soon as the query is subscribed.
        Subscription subscription = DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> SQLite.select()
                .from(LocalMusicInfo.class).where(LocalMusicInfo_Table.localMusicMenu_id.eq(musicMenu.getId())).queryList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (getView() != null)
                        getView().getDataStart(direction);
                })
                .subscribe(result -> {
                    if (getView() != null) {
                        getView().getDataSuccess(direction, result);
                    }
                }, throwable -> {
                    if (getView() != null) {
                        // A failure is turned into a RestfulResult so the view receives a message
                        // resource instead of the raw throwable.
                        RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().getDataFailed(direction, result.getResultMessageRes());
                    }
                });
        cSubscription.add(subscription);
    }


    public void onLocalItemClick(LocalMusicInfo cloudMusicInfo, List<LocalMusicInfo> list) {
        int mCount = list.size();
        // An empty list does nothing, even if the tapped song's file is missing.
        if (mCount > 0){
            // The song's data string is parsed as a Uri and MediaManager is asked whether that
            // media still exists; a missing file shows a dialog instead of playing.
            boolean mExist = MediaManager.getInstance(getContext()).isMediaExist(Uri.parse(cloudMusicInfo.getData()));
            if (!mExist){
                if (getView() != null) {
                    getView().showDialog(cloudMusicInfo);
                }
            } else{
                List<LocalMusicInfo> networkMusicInfos = new ArrayList<LocalMusicInfo>();
                // The copy keeps the list's order but puts the tapped instance in place of any
                // element equal to it: for [a, b, c] with tapped b2 equal to b, the result is [a,
                // b2, c].
                for (LocalMusicInfo info : list) {
                    if (cloudMusicInfo.equals(info)) {
                        networkMusicInfos.add(cloudMusicInfo);
                    } else {
                        networkMusicInfos.add(info);
                    }
                }
                if (getView() != null) {
                    getView().play(cloudMusicInfo,networkMusicInfos);
                }
            }
        }
    }
    public void delete(LocalMusicInfo info) {
        // The row is deleted by id inside the wrapped step, and the number reported by count()
        // decides whether anything follows.
        Subscription subscription = DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> SQLite.delete()
                .from(LocalMusicInfo.class)
                .where(LocalMusicInfo_Table.id.eq(info.getId()))
                .count())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    if (count > 0L) {
                        // The event carries a null menu, so subscribers must handle a missing menu
                        // when a single song is deleted.
                        EventBus.getDefault().post(new DeleteMusicMenuEvent(null, MusicMenuType.Local));
                    }
                }, throwable -> Log.d("throwable", throwable.toString()));
        cSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first stops pending results from reaching the view as the presenter is
        // torn down.
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
