/*
 * Loads DownloadModel rows whose state equals 12291 from DynamicDatabase. Rows whose file has
 * vanished are dropped and deleted, and the rest go to the attached DownloadedView on the main
 * thread. A click turns the shown list into LocalMusicInfo objects for playback. delete removes
 * one row and reloads the list a second later. Every subscription is kept in one
 * CompositeSubscription that onDestroy unsubscribes, and each callback re-checks getView() because
 * the view may already be detached.
 */
package com.garlanix.music.inland.myself.download.provider;

import android.content.Context;
import android.util.Log;

import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.DownloadModel_Table;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.myself.download.view.DownloadedView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownloadedProvider extends AbsMvpPresenter<DownloadedView> {
    /**
     * Collects every running query and delete; once onDestroy unsubscribes it, RxJava unsubscribes
     * any subscription added later straight away.
     */
    private CompositeSubscription cSubscription = new CompositeSubscription();

    public DownloadedProvider(Context context) {
        super(context);
    }

    public void getDownloadList(final RefreshDirection direction) {
        // filterDelete is applied before the hop to the main thread, so its file checks and row
        // deletions are not part of the main-thread callbacks. getDataStart is called on the
        // caller's thread at subscription time, because doOnSubscribe sits below subscribeOn.
        Subscription subscription = DatabaseHelper.transactionObservable(DynamicDatabase.class, () ->
                SQLite.select().from(DownloadModel.class).
                        where(DownloadModel_Table.state.eq(12291))
                        .queryList()).flatMap(this::filterDelete).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                        doOnSubscribe(() -> {
                            if (null != getView()) {
                                getView().getDataStart(direction);
                            }
                        }).
                        subscribe(downloadModels -> {
                            if (null != getView()) {
                                getView().getDataSuccess(direction, downloadModels);
                            }
                        }, throwable -> {
                            if (null != getView()) {
                                RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                                getView().getDataFailed(direction, result.getResultMessageRes());
                            }
                        });
        cSubscription.add(subscription);

    }

    // Keeps entries whose file still exists; records of missing files are removed from the database.
    private Observable<List<DownloadModel>> filterDelete(List<DownloadModel> list) {
        // Rows with a null path are dropped from the result but left in the database. Example:
        // three rows with an existing file, a missing file and a null path yield a one-element
        // list and one delete. toList still emits an empty list when nothing survives.
        return Observable.from(list).filter(downloadModel -> {
            boolean fileExists = false;
            if (downloadModel.getPath() != null) {
                File file = new File(downloadModel.getPath());
                if (file.exists()) {
                    fileExists = true;
                } else {
                    SQLite.delete().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq(downloadModel.getDownloadId())).execute();
                }
            }
            return fileExists;
        }).toList();
    }

    public void onDownloadedItemClick(DownloadModel model, List<DownloadModel> listbean) {
        // Nothing happens for an empty list; otherwise a missing file for the clicked row shows a
        // dialog instead of playing.
        int downloadedSize = listbean.size();
        if (downloadedSize > 0) {
            File file = new File(model.getPath());
            if (!file.exists()) {
                if (null != getView()) {
                    getView().showDialog(model);
                }
            } else {
                LocalMusicInfo info = getLocalMusicInfo(model);
                List<LocalMusicInfo> musicInfos = new ArrayList<>();
                // The queue keeps the order of listbean. Where a converted row equals the clicked
                // one, the very info instance passed as the first play argument is stored instead
                // of the fresh copy.
                for (DownloadModel db : listbean) {
                    LocalMusicInfo music = getLocalMusicInfo(db);
                    if (info.equals(music)) {
                        musicInfos.add(info);
                    } else {
                        musicInfos.add(music);
                    }
                }
                if (null != getView() && musicInfos.size() > 0) {
                    getView().play(info, musicInfos);
                }

            }
        }
    }

    /**
     * Plain field copy: data receives the file path and logoUrl the icon, and nothing is read from
     * disk.
     */
    public LocalMusicInfo getLocalMusicInfo(DownloadModel model) {
        LocalMusicInfo info = new LocalMusicInfo();
        info.setId(model.getMusicId());
        info.setAlbumName(model.getAlbum());
        info.setName(model.getName());
        info.setDisplayName(model.getDisplayName());
        info.setSingerName(model.getSinger());
        info.setData(model.getPath());
        info.setLogoUrl(model.getIcon());
        info.setSize(model.getSize());
        info.setDuration(model.getDuration());
        info.setFormat(model.getFormat());
        return info;
    }

    public void delete(DownloadModel model) {
        // The row delete runs on an IO thread. The single null item it emits is delayed one second
        // and then triggers a fresh New reload on the main thread. Errors are only logged.
        Subscription subscription = Observable.create(subscriber -> {
            SQLite.delete().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq(model.getDownloadId())).execute();
            subscriber.onNext(null);
            subscriber.onCompleted();
        }).delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> getDownloadList(RefreshDirection.New),
                        throwable -> Log.d("delete", throwable.toString()));

        cSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
