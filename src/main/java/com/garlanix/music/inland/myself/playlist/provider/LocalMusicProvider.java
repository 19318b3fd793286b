/*
 * Presenter that loads every local music menu into a LocalListView and deletes single menus.
 * Loading drives the view through its start, failure and success callbacks, skipping each call
 * when no view is attached. Deleting reports to the caller's callback and also posts a
 * DeleteMusicMenuEvent tagged MusicMenuType.Local.
 */
package com.garlanix.music.inland.myself.playlist.provider;

import android.content.Context;

import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.event.DeleteMusicMenuEvent;
import com.garlanix.music.inland.myself.view.LocalListView;
import com.garlanix.music.model.MusicMenuType;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class LocalMusicProvider extends AbsMvpPresenter<LocalListView<LocalMusicMenu>> {

    public LocalMusicProvider(Context context) {
        super(context);
    }

    public void getLoaclPlayNameList(RefreshDirection direction) {
        // No limit or offset is applied, so every stored menu is read in one query.
        Observable<List<LocalMusicMenu>> observable = DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> SQLite.select()
                .from(LocalMusicMenu.class).queryList());
        // The task returned by handler is not kept, so this load cannot be cancelled from here.
        CommonCallbackHelper.handler(getContext(), observable, new CommonCallback<List<LocalMusicMenu>>() {
            @Override
            public void onStart() {
                // getView() may be null once the view is detached, so each callback checks it
                // before use.
                if (getView() != null)
                    getView().getDataStart(direction);
            }

            @Override
            public void onFailed(int code, String error) {
                if (getView() != null)
                    getView().getDataFailed(direction, code);
            }

            @Override
            public void onSuccess(List<LocalMusicMenu> result) {
                if (getView() != null)
                    getView().getDataSuccess(direction, result);
            }
        });
    }


    public CancelableTask deleteMusicMenu(LocalMusicMenu musicMenu, CommonCallback<Void> callback) {
        // The explicit <Void> type argument is needed because the lambda only returns null, which
        // gives no type to infer from.
        Observable<Void> observable = DatabaseHelper.<Void>transactionObservable(DynamicDatabase.class, () -> {
            musicMenu.delete();
            return null;
        }).doOnNext(aVoid -> EventBus.getDefault().post(new DeleteMusicMenuEvent(musicMenu, MusicMenuType.Local)));
        return CommonCallbackHelper.handler(getContext(), observable, callback);
    }

}
