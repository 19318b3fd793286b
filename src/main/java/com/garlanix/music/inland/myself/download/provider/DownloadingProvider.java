/*
 * Presenter for DownloadModel rows whose state is anything other than 12291. It loads them off the
 * main thread into DownloadingView and builds per-state dialog texts when a row is clicked. On
 * delete it announces, removes and cleans up one task before reloading. Subscriptions share one
 * CompositeSubscription that onDestroy unsubscribes, and every view call first checks getView()
 * for null.
 */
package com.garlanix.music.inland.myself.download.provider;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garlanix.music.R;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.DownloadModel_Table;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.myself.download.view.DownloadingView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownloadingProvider extends AbsMvpPresenter<DownloadingView> {
    private CompositeSubscription cSubscription = new CompositeSubscription();

    public DownloadingProvider(Context context) {
        super(context);
    }

    public void getDownloadList(final RefreshDirection direction) {
        // subscribeOn moves the subscription to an IO thread, and results arrive on the main
        // thread. getDataStart fires on the subscribing thread before the query starts. Failures
        // are converted to a message resource through RestfulResultHelper.
        Subscription subscription = DatabaseHelper.transactionObservable(DynamicDatabase.class, () ->
                SQLite.select().from(DownloadModel.class).
                        where(DownloadModel_Table.state.isNot(12291))
                        .queryList()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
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

    /**
     * A null bean is ignored. Only states 12289, 12290 and 12294 fill the four texts. The first
     * two share the continue_download and delete_task button texts and differ only in message,
     * while 12294 uses re_download. Any other state leaves all four strings empty, yet the dialog
     * is still shown.
     */
    public void onRecyclerItemClick(DownloadModel bean) {
        if (null != bean) {
            String title = "", message = "", ok = "", cancel = "";
            Context mContext = getContext();
            switch (bean.getState()) {
                case 12289:
                    title = mContext.getString(R.string.download);
                    message = mContext.getString(R.string.downloading_tmp);
                    ok = mContext.getString(R.string.continue_download);
                    cancel = mContext.getString(R.string.delete_task);
                    break;
                case 12290:
                    title = mContext.getString(R.string.download);
                    message = mContext.getString(R.string.download_waitting_tmp);
                    ok = mContext.getString(R.string.continue_download);
                    cancel = mContext.getString(R.string.delete_task);
                    break;
                case 12294:
                    title = mContext.getString(R.string.download);
                    message = mContext.getString(R.string.download_fail_tmp);
                    ok = mContext.getString(R.string.re_download);
                    cancel = mContext.getString(R.string.delete_task);
                    break;
            }
            if (null != getView()) {
                getView().showDialog(bean, title, message, ok, cancel);
            }
        }
    }

    public void delete(DownloadModel model) {
        Subscription subscription = Observable.create(subscriber -> {
            if (null != model) {
                // The broadcast goes out before the row is deleted, through LocalBroadcastManager
                // so it stays within this app's process. Listeners receive the downloadId under
                // the delete_music_id extra.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
                Intent intent = new Intent("com.garlanix.music.download.delete");
                intent.putExtra("delete_music_id", model.getDownloadId());
                localBroadcastManager.sendBroadcast(intent);

                // Row first, then file: the file is removed only when a path is stored and the
                // file exists, and the boolean result of File.delete is not checked.
                SQLite.delete().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq(model.getDownloadId())).execute();
                if (model.getPath() != null) {
                    File file = new File(model.getPath());
                    if (file.exists()) {
                        file.getAbsoluteFile().delete();
                    }
                }
                // The null item only signals completion. The subscriber ignores its value and
                // reloads with RefreshDirection.New, with no delay, while errors are just logged.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> getDownloadList(RefreshDirection.New),
                        throwable -> Log.d("delete", throwable.toString()));

        cSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before the superclass teardown stops pending loads and deletes from
        // calling back into the view.
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
