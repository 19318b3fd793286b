/*
 * Creates, edits and lists locally stored music menus (playlists) and attaches local songs to
 * them. Each working operation wraps its DBFlow work in DatabaseHelper.transactionObservable on
 * DynamicDatabase and hands that Observable, with the caller's callback, to
 * CommonCallbackHelper.handler, returning the resulting CancelableTask. Create, modify and
 * add-song operations also post an EventBus event tagged MusicMenuType.Local once the database
 * step emits its value, so other screens can refresh.
 */
package com.garlanix.music.inland.myself.playlist.provider;

import android.content.Context;
import android.net.Uri;

import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.local.model.LocalMusicMenu_Table;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.event.AddMusicMenuEvent;
import com.garlanix.music.event.CreateMusicMenuEvent;
import com.garlanix.music.event.ModifyMusicMenuEvent;
import com.garlanix.music.model.MusicMenuType;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.provider.MusicMenuProvider;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class LocalMusicMenuProvider extends MusicMenuProvider<LocalMusicMenu, LocalMusicInfo> {

    private Context mContext;

    public LocalMusicMenuProvider(Context context) {
        // The application context is kept rather than the passed one, so an Activity given here is
        // not held for the provider's lifetime.
        mContext = context.getApplicationContext();
    }

    @Override
    public Observable<List<MusicMenuData>> getMusicMenuList(int start, int count) {
        return null;
    }

    @Override
    public CancelableTask createMusicMenu(final String menuName, final String menuDesc, final Uri imageUri,
                                          CommonCallback<? super LocalMusicMenu> callback) {
        // The lookup and the insert run inside one wrapped database step, so the title check and
        // the save happen together before any value is emitted.
        Observable<LocalMusicMenu> observable = DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> {
            LocalMusicMenu musicMenu = SQLite.select().from(LocalMusicMenu.class).where(LocalMusicMenu_Table.title.eq(menuName)).querySingle();
            if (musicMenu != null) {
                // A duplicate title fails the task instead of adding a new row, so no menu is saved.
                throw new IllegalStateException("Music menu title already exists: " + menuName);
            }
            musicMenu = new LocalMusicMenu();
            musicMenu.setTitle(menuName);
            musicMenu.setDescription(menuDesc);
            // imageUri must be non-null, since toString is called on it directly.
            musicMenu.setPicUrl(imageUri.toString());
            musicMenu.save();
            return musicMenu;
        }).doOnNext(localMusicMenu -> EventBus.getDefault().post(new CreateMusicMenuEvent(localMusicMenu, MusicMenuType.Local)));
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }

    @Override
    public CancelableTask modifyMusicMenu(LocalMusicMenu musicMenu, CommonCallback<? super LocalMusicMenu> callback) {
        Observable<LocalMusicMenu> observable = DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> {
            // save() writes the caller's already-edited object as is, and the same instance is
            // emitted and carried by the modify event.
            musicMenu.save();
            return musicMenu;
        }).doOnNext(modifiedMusicMenu -> EventBus.getDefault().post(new ModifyMusicMenuEvent(modifiedMusicMenu, MusicMenuType.Local)));
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }

    @Override
    public CancelableTask deleteMusicMenu(LocalMusicMenu musicMenu, CommonCallback<Void> callback) {
        return null;
    }

    @Override
    public CancelableTask getMusicMenuList(int start, int count, CommonCallback<List<LocalMusicMenu>> callback) {
        Observable<List<LocalMusicMenu>> observable = DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> SQLite.select()
                .from(LocalMusicMenu.class).limit(count).offset(start).queryList());
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }

    @Override
    public CancelableTask addMusicToMenu(LocalMusicInfo musicData, LocalMusicMenu musicMenu, CommonCallback<Void> callback) {
        return null;
    }

    @Override
    public CancelableTask addMusicToMenu(List<LocalMusicInfo> musicDataList, LocalMusicMenu musicMenu, CommonCallback<Void> callback) {
        return null;
    }

    public CancelableTask addMusicToInfo(final List<LocalMusicInfo> musicDataList, final LocalMusicMenu musicMenu,
                                         CommonCallback<Integer> callback) {
        // Returns how many songs were already present, but only when all of them were; with 3
        // songs of which 2 exist, the 1 new song is saved and 0 is returned, while 3 of 3 existing
        // returns 3.
        Observable<Integer> observable = DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> {
            List<LocalMusicInfo> musicInfoList = musicMenu.getLocalMusicDataList();
            int repeatCount = 0;
            for (LocalMusicInfo info : musicDataList) {
                // Membership uses LocalMusicInfo's equals against the menu's current list; only
                // songs not found are linked to the menu and saved.
                if (musicInfoList.contains(info)) {
                    repeatCount += 1;
                } else {
                    info.associateLocalMusicMenu(musicMenu);
                    info.save();
                }
            }
            // Only report the repeat count when every item was already in the menu
            if (repeatCount < musicDataList.size()) {
                repeatCount = 0;
            }
            return repeatCount;
        }).doOnNext(integer -> EventBus.getDefault().post(new AddMusicMenuEvent(musicMenu, MusicMenuType.Local)));
        return CommonCallbackHelper.handler(mContext, observable, callback);
    }
}
