/*
 * Abstract contract for managing music menus of type T and adding items of type D to them; each
 * callback-style call returns a CancelableTask.
 */
package com.garlanix.music.provider;

import android.net.Uri;

import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.MusicMenuInfo;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

import rx.Observable;

public abstract class MusicMenuProvider<T extends MusicMenuInfo, D> {

    public abstract CancelableTask createMusicMenu(String name, String description, Uri picUri, CommonCallback<? super T> callback);

    public abstract CancelableTask modifyMusicMenu(T modifyMusicMenu, CommonCallback<? super T> callback);

    public abstract CancelableTask deleteMusicMenu(T deletedMusicMenu, CommonCallback<Void> callback);

    public abstract CancelableTask getMusicMenuList(int page, int size, CommonCallback<List<T>> callback);

    public abstract CancelableTask addMusicToMenu(D musicInfo, T musicMenu, CommonCallback<Void> callback);

    /**
     * Batch form of addMusicToMenu: a list of items with one callback.
     */
    public abstract CancelableTask addMusicToMenu(List<D> musicInfoList, T musicMenu, CommonCallback<Void> callback);

    /**
     * Unlike the callback getMusicMenuList, this Rx form yields MusicMenuData rather than T.
     */
    public abstract Observable<List<MusicMenuData>> getMusicMenuList(int page, int size);

}
