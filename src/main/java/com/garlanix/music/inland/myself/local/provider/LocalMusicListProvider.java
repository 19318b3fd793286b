/*
 * Presenter that loads and deletes local tracks for a single-list screen and turns a click into a
 * playback queue. getLocalList reads every track from AudioMedia on an IO thread and keeps the
 * ones matching the chosen singer, album or folder. It reports start, success or failure to the
 * attached view on the main thread. delete removes a file and then broadcasts that the local list
 * changed, while onLocalItemClick builds the queue from tracks whose files still exist. All
 * running subscriptions sit in one CompositeSubscription that onDestroy cancels.
 */
package com.garlanix.music.inland.myself.local.provider;

import android.content.Context;

import com.garlanix.music.common.local.broadcast.BroadcastUtil;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.LocalTypeMenu;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LocalMusicListProvider extends AbsMvpPresenter<LocalSingleView> {

    /**
     * Holds every subscription this presenter starts so onDestroy can cancel them together; once
     * it is unsubscribed, it also cancels any subscription added later.
     */
    private CompositeSubscription cSubscription = new CompositeSubscription();

    public LocalMusicListProvider(Context ctx) {
        super(ctx);
    }

    public void getLocalList(RefreshDirection direction, LocalTypeMenu type, String key) {
        Subscription subscription = Observable.create((Observable.OnSubscribe<List<LocalMusicInfo>>) subscriber -> {
            List<LocalMusicInfo> list = AudioMedia.getInstance().query(getContext());
            List<LocalMusicInfo> newList;
            if (type == LocalTypeMenu.SINGER) {
                newList = getSingerList(list, key);
            } else if (type == LocalTypeMenu.ALBUM) {
                newList = getAlbumList(list, key);
            } else if (type == LocalTypeMenu.FOLDER) {
                newList = getFilesList(list, key);
            } else {
                // Types other than singer, album and folder yield an empty list rather than an
                // error.
                newList = new ArrayList<>();
            }

            subscriber.onNext(newList);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (getView() != null) {
                        getView().getDataStart(direction);
                    }
                })
                .subscribe(musicInfos -> {
                    if (getView() != null) {
                        getView().getDataSuccess(direction, musicInfos);
                    }
                }, throwable -> {
                    if (getView() != null) {
                        // Errors are turned into a message resource, so the view never receives
                        // the raw throwable.
                        RestfulResult<?> restfulResult = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().getDataFailed(direction,restfulResult.getResultMessageRes());
                    }
                });
        cSubscription.add(subscription);
    }

    public void delete(LocalMusicInfo listbean) {
        Subscription subscription = Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            boolean isDelete = AudioMedia.getInstance().delete(getContext(), listbean.getData());
            subscriber.onNext(isDelete);
            subscriber.onCompleted();
        })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> BroadcastUtil.sendBroadcast(getContext(), "hame.local.list.changed.data"),
                        throwable -> { });

        cSubscription.add(subscription);
    }

    private List<LocalMusicInfo> getSingerList(List<LocalMusicInfo> list, String singName) {
        List<LocalMusicInfo> musicInfos = new ArrayList<>();
        if (!list.isEmpty()) {
            for (LocalMusicInfo info : list) {
                File file = new File(info.getData());
                // Every queried track gets its playable flag from whether its file exists,
                // including tracks that do not match the singer.
                info.setCanPlay(file.exists());
                if (singName.equals(info.getSingerName())) {
                    musicInfos.add(info);
                }
            }
        }
        return musicInfos;
    }

    private List<LocalMusicInfo> getAlbumList(List<LocalMusicInfo> list, String albumName) {
        List<LocalMusicInfo> musicInfos = new ArrayList<>();
        if (!list.isEmpty()) {
            for (LocalMusicInfo info : list) {
                File file = new File(info.getData());
                info.setCanPlay(file.exists());
                if (albumName.equals(info.getAlbumName())) {
                    musicInfos.add(info);
                }
            }
        }
        return musicInfos;
    }

    private List<LocalMusicInfo> getFilesList(List<LocalMusicInfo> list, String folderName) {
        List<LocalMusicInfo> musicInfos = new ArrayList<>();
        if (!list.isEmpty()) {
            for (LocalMusicInfo info : list) {
                File file = new File(info.getData());
                info.setCanPlay(file.exists());
                // Only the immediate parent directory's name is compared: /a/x/s.mp3 and
                // /b/x/t.mp3 both belong to folder x.
                if (folderName.equals(file.getParentFile().getName())) {
                    musicInfos.add(info);
                }
            }
        }
        return musicInfos;
    }

    public void onLocalItemClick(LocalMusicInfo listbean, List<LocalMusicInfo> all) {
        int size = all.size();
        ArrayList<LocalMusicInfo> musicInfos = new ArrayList<>();
        if (size > 0) {
            File file = new File(listbean.getData());
            // A clicked track whose file is gone is not played; instead the view is asked to offer
            // deleting it.
            if (!file.exists()) {
                if (getView() != null) {
                    getView().playDeleteDialog(listbean);
                }
                return;
            }
            for (LocalMusicInfo musicInfo : all) {
                File levalFile = new File(musicInfo.getData());
                if (levalFile.exists()) {
                    // The queue keeps the order of all and skips tracks whose files are missing.
                    // The clicked instance replaces its equal entry, so the object handed to play
                    // is the one inside the queue.
                    if (listbean.equals(musicInfo)) {
                        musicInfos.add(listbean);
                    } else {
                        musicInfos.add(musicInfo);
                    }
                }
            }

            if (getView() != null) {
                getView().play(listbean, musicInfos);
            }
        }

    }

    @Override
    public void onDestroy() {
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
