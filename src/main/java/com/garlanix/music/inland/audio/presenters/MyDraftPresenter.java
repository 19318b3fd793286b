/*
 * Lists, deletes, uploads and previews locally saved recording drafts stored as DraftModel rows.
 * Database work runs through DatabaseHelper.transactionObservable on an IO thread, and results
 * come back on the main thread, where each callback checks that the view is still attached.
 * Deleting removes both the row and the audio file. Uploading hands a LocalMusicInfo built from
 * the draft to UploadAudioService. Previews use the AuditionManager instance, which onDestroy
 * stops.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.DraftModel_Table;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.audio.operation.AuditionManager;
import com.garlanix.music.inland.audio.upload.UploadAudioService;
import com.garlanix.music.inland.audio.views.MyDraftView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDraftPresenter extends AbsMvpPresenter<MyDraftView> {

    private Context mContext;

    public MyDraftPresenter(Context cxt) {
        super(cxt);
        // Kept as given rather than as the application context, and later used to start the upload
        // service.
        mContext = cxt;
    }

    public void getMyDraftData(RefreshDirection direction) {
        DatabaseHelper
                .transactionObservable(DynamicDatabase.class, () -> SQLite.select().from(DraftModel.class).queryList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    // No subscribeOn follows doOnSubscribe, so onLoadStart runs on the calling
                    // thread before the query begins.
                    if (getView() != null) {
                        getView().onLoadStart();
                    }
                })
                .subscribe(list -> {
                    if (getView() != null) {
                        // direction plays no part in the query, which returns every draft row; it
                        // is only handed back so the view knows how to apply the list.
                        getView().onLoadSuccess(list, direction);
                    }
                }, throwable -> {
                    RestfulResult<?> result;
                    if (getView() != null) {
                        // The throwable is turned into a result code by the shared helper, and the
                        // message passed on is always empty.
                        result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().onLoadFail(result.getResultCodeInt(), "");
                    }

                });
    }

    public void deleteData(DraftModel draftModel) {
        DatabaseHelper
                .transactionObservable(DynamicDatabase.class, () -> {
                    // Rows are matched by path, so every row whose path equals the draft's path is
                    // removed.
                    SQLite.delete()
                            .from(DraftModel.class)
                            .where(DraftModel_Table.path.eq(draftModel.getPath()))
                            .execute();

                    File file = new File(draftModel.getPath());
                    // A missing file counts as success because the row is already gone; only a
                    // file that exists but cannot be deleted raises an error, which the view
                    // receives as code -1.
                    if (!file.exists()) {
                        return true;
                    } else {
                        if (file.delete()) {
                            return true;
                        } else {
                            throw new Exception("delete failed!");
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(draftModelWhere -> {
                    if (getView() != null) {
                        getView().onDeleteSuccss(draftModel);
                    }

                }, throwable -> {
                    if (getView() != null) {
                        getView().onDeleteFail(-1, "");
                    }
                });


    }

    public void update(DraftModel data) {
        // Upload metadata is copied field by field from the draft, with the format fixed to mp3.
        LocalMusicInfo info = new LocalMusicInfo();
        info.setData(data.getPath());
        info.setDisplayName(data.getDisplayName());
        info.setDuration(data.getDuration());
        info.setFormat("mp3");
        info.setName(data.getName());
        UploadAudioService.startUpload(mContext, info);
    }

    public void tryListen(DraftModel draftModel) {
        AuditionManager.getsInstance().play(draftModel.getPath());
    }

    @Override
    public void onDestroy() {
        AuditionManager.getsInstance().stopMedia();
        super.onDestroy();
    }

}
