/*
 * Reads the device's local audio tracks on an io thread, groups them into distinct singer, album
 * or folder entries for the requested menu type, and hands the list to the attached view on the
 * main thread. While grouping, it sets each track's canPlay flag from whether its file exists.
 * Each load is kept in one composite subscription, which onDestroy cancels.
 */
package com.garlanix.music.inland.myself.local.provider;

import android.content.Context;

import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.LocalPlaylistInfo;
import com.garlanix.music.common.model.LocalTypeMenu;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.myself.local.view.LocalSingleOtherView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 本地音乐 单行 专辑/艺术家/文件夹
 */
public class LocalSingeOtherProvider extends AbsMvpPresenter<LocalSingleOtherView>{
    /**
     * Holds every load started by getLocalList so that onDestroy can cancel them together. In
     * RxJava 1, anything added after the composite is unsubscribed is unsubscribed at once.
     */
    private CompositeSubscription cSubscription = new CompositeSubscription();


    public LocalSingeOtherProvider(Context context) {
        super(context);
    }

    public void getLocalList(final LocalTypeMenu type, final RefreshDirection direction){
        // subscribeOn moves the query and grouping to the io scheduler. doOnSubscribe sits below
        // subscribeOn, so getDataStart runs on the thread that called getLocalList, before the
        // query starts.
        Subscription subscription = Observable.create((Subscriber<? super List<LocalPlaylistInfo>> subscriber) -> {
            List<LocalMusicInfo> list = AudioMedia.getInstance().query(getContext());
            List<LocalPlaylistInfo> result;
            if (type == LocalTypeMenu.SINGER){
                result = getSingerList(list);
            } else if (type == LocalTypeMenu.ALBUM){
                result = getAlbumList(list);
            } else if (type == LocalTypeMenu.FOLDER){
                result = getFilesList(list);
            } else {
                result = new ArrayList<>();
            }
            subscriber.onNext(result);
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
                        // Turns the query failure into a RestfulResult, so the view receives a
                        // message resource id rather than the throwable.
                        RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().getDataFailed(direction, result.getResultMessageRes());
                    }
        });
        cSubscription.add(subscription);
    }

    /**
     * Keeps the first-seen order by scanning the growing result for each track. Example: tracks by
     * A, B, A give [A, B]. The cost grows with tracks times distinct singers.
     */
    private List<LocalPlaylistInfo> getSingerList(List<LocalMusicInfo> dataList){
        List<LocalPlaylistInfo> result = new ArrayList<>();
        boolean isHave;
        if (!dataList.isEmpty()) {
            for (LocalMusicInfo musicInfo : dataList) {
                isHave = true;
                File file = new File(musicInfo.getData());
                // This changes the queried LocalMusicInfo objects, even though only the grouped
                // names are returned.
                musicInfo.setCanPlay(file.exists());
                // Reading the size once is safe because result only grows after the inner scan.
                int resultSize = result.size();
                for (int i = 0; i < resultSize; i++){
                    LocalPlaylistInfo item = result.get(i);
                    if (item.getName().equals(musicInfo.getSingerName())){
                        isHave = false;
                    }
                }
                if (isHave){
                    LocalPlaylistInfo playerInfo = new LocalPlaylistInfo();
                    playerInfo.setName(musicInfo.getSingerName());
                    playerInfo.setMenu(LocalTypeMenu.SINGER);
                    result.add(playerInfo);
                }
            }
        }
        return result;
    }

    /**
     * Uses the same first-seen de-duplication as getSingerList, but keyed on album name, and stops
     * scanning at the first match.
     */
    private List<LocalPlaylistInfo> getAlbumList(List<LocalMusicInfo> dataList){
        List<LocalPlaylistInfo> result = new ArrayList<>();
        boolean isHave;
        if (!dataList.isEmpty()) {
            for (LocalMusicInfo musicInfo : dataList) {
                isHave = true;
                File file = new File(musicInfo.getData());
                musicInfo.setCanPlay(file.exists());
                int resultSize = result.size();
                for (int i = 0; i < resultSize; i++){
                    LocalPlaylistInfo item = result.get(i);
                    if (item.getName().equals(musicInfo.getAlbumName())){
                        isHave = false;
                        break;
                    }
                }
                if (isHave){
                    LocalPlaylistInfo playerInfo = new LocalPlaylistInfo();
                    playerInfo.setName(musicInfo.getAlbumName());
                    playerInfo.setMenu(LocalTypeMenu.ALBUM);
                    result.add(playerInfo);
                }
            }
        }
        return result;
    }

    /**
     * Groups by the parent directory's name, not its full path. Example: /a/Music/x.mp3 and
     * /b/Music/y.mp3 give one entry named Music whose desk is /a/Music. An empty input simply
     * skips the loop.
     */
    private List<LocalPlaylistInfo> getFilesList(List<LocalMusicInfo> dataList) {
        List<LocalPlaylistInfo> result = new ArrayList<>();
        boolean isHave;
        for (LocalMusicInfo musicInfo : dataList) {
            isHave = true;
            int resultSize = result.size();
            File file = new File(musicInfo.getData());
            musicInfo.setCanPlay(file.exists());
            for (int i = 0; i < resultSize; i++){
                LocalPlaylistInfo item = result.get(i);
                if (item.getName().equals(file.getParentFile().getName())){
                    isHave = false;
                    break;
                }
            }
            if (isHave){
                LocalPlaylistInfo playlistInfo = new LocalPlaylistInfo();
                playlistInfo.setName(file.getParentFile().getName());
                playlistInfo.setMenu(LocalTypeMenu.FOLDER);
                // Keeps the full parent path of the first track seen in this folder, so the entry
                // can locate the directory.
                playlistInfo.setDesk(file.getParentFile().getPath());
                result.add(playlistInfo);
            }
        }

        return result;
    }

    @Override
    public void onDestroy() {
        // Cancels pending loads before the base presenter tears down, so no callback reaches the
        // view afterwards.
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
