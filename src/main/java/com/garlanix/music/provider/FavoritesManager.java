package com.garlanix.music.provider;

import android.content.Context;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.FavoriteMusicInfo;
import com.garlanix.music.common.model.MusicIsFavotiteCode;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

import rx.Observable;

/**
 * Entry point for favorite songs and playlists; getInstance always returns the one
 * FavoritesManagerImpl.
 */
public abstract class FavoritesManager {

    private static volatile FavoritesManager instance;

    public static FavoritesManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoritesManager.class) {
                if (instance == null) {
                    instance = new FavoritesManagerImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * 将音频添加到收藏列表
     *
     * @param musicData 音频参数
     * @param callback  回调
     * @return 任务
     */
    public abstract CancelableTask addMusicToFavorite(MusicInfo musicData, CommonCallback<Void> callback);

    /**
     * true adds the track; false removes it by its playback id alone.
     */
    public CancelableTask changedMusicFavorite(MusicInfo musicData, boolean favorite, CommonCallback<Void> callback) {
        if (favorite) {
            return addMusicToFavorite(musicData, callback);
        } else {
            return removeMusicFromFavorite(musicData.getPlaybackId(), callback);
        }
    }

    /**
     * 判断某音频是否在收藏列表里面.
     *
     * @param musicId  音频id
     * @param callback 回调
     * @return 任务
     */
    public abstract CancelableTask musicIsFavotite(String musicId, CommonCallback<RestfulResult<MusicIsFavotiteCode>> callback);

    /**
     * 将某音频从收藏列表移除
     *
     * @param musicId  音频id
     * @param callback 回调
     * @return 任务
     */
    public abstract CancelableTask removeMusicFromFavorite(String musicId, CommonCallback<Void> callback);

    /**
     * 获取收藏列表内音频
     *
     * @param page     页数
     * @param size     每页大小
     * @param callback 回调
     * @return 任务
     */
    public abstract CancelableTask getFavoriteMusicList(int page, int size, CommonCallback<List<FavoriteMusicInfo>> callback);

    /**
     * 获取收藏列表内音频(Rx)
     *
     * @param page 页数
     * @param size 每页大小
     * @return 被观察者
     */
    public abstract Observable<List<FavoriteMusicInfo>> getFavoriteMusicList(int page, int size);


    /**
     * 获取收藏的音频列表(Rx)
     *
     * @param page 页数
     * @param size 每个页面的数量
     * @return 被观察者
     */
    public abstract Observable<List<MusicMenuData>> getFavoriteMusicMenuListObservable(int page, int size);

    /**
     * 获取收藏的音频列表
     *
     * @param page     页数
     * @param size     每个页面的数量
     * @param callback 回调
     * @return 任务
     */
    public abstract CancelableTask getFavoriteMusicMenuList(int page, int size, CommonCallback<List<MusicMenuData>> callback);

    /**
     * 将音频列表从收藏列表移除
     *
     * @param musicMenuId 音频列表ID
     * @param callback    回调
     * @return 任务
     */
    public abstract CancelableTask removeMusicMenuFromFavorite(String musicMenuId, CommonCallback<RestfulResult<DefaultCode>> callback);

    /**
     * 将音频列表添加到收藏列表
     *
     * @param musicMenuData 音频列表数据
     * @param callback      回调
     * @return 任务
     */
    public abstract CancelableTask addMusicMenuToFavorite(MusicMenuData musicMenuData, CommonCallback<RestfulResult<DefaultCode>> callback);

    /**
     * true sends the whole menu data to be added; false removes it by menu id only.
     */
    public CancelableTask changedMusicMenuFavorite(MusicMenuData musicMenuData, boolean favorite, CommonCallback<RestfulResult<DefaultCode>> callback) {
        if (favorite) {
            return addMusicMenuToFavorite(musicMenuData, callback);
        } else {
            return removeMusicMenuFromFavorite(musicMenuData.getMenuId(), callback);
        }
    }

}
