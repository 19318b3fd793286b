/*
 * Presenter for a multi-select management screen over a fixed list of local tracks. Selection
 * lives in each track's canSkip flag and is counted in selectCount. mIsSelectAll says whether the
 * next select-all action selects (true) or clears (false), and it drives the top menu title. Item
 * clicks and selectedAll update all three together. getAddList returns the selected tracks, and
 * getDeleteObservable deletes them, removes them from the list on the main thread and reports how
 * many went. onDestroy cancels all pending work.
 */
package com.garlanix.music.inland.myself.local.provider;

import android.content.Context;
import android.support.annotation.StringRes;

import com.garlanix.common.log.Logger;
import com.garlanix.music.R;
import com.garlanix.music.common.local.HttpLocalMusicManager;
import com.garlanix.music.common.local.dbhelper.AudioMedia;
import com.garlanix.music.common.local.dbhelper.SubscriptionCallback;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.myself.local.helper.HttpLocalMusicDeleteCallback;
import com.garlanix.music.inland.myself.local.view.LocalMusicManagerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LocalMusicManagerProvider extends AbsMvpPresenter<LocalMusicManagerView> {

    private List<LocalMusicInfo> mPlaylist;
    /**
     * Starts true, so the first selectedAll call selects every track.
     */
    private boolean mIsSelectAll = true;
    private int selectCount = 0;
    private CompositeSubscription cSubscription = new CompositeSubscription();

    public LocalMusicManagerProvider(Context ctx, List<LocalMusicInfo> playlist) {
        super(ctx);
        // A null list becomes an empty one, so later size and iteration calls need no null checks.
        this.mPlaylist = playlist == null ? new ArrayList<>() : playlist;
    }

    public List<LocalMusicInfo> getDataList() {
        return mPlaylist;
    }

    public void getAddList(SubscriptionCallback<List<LocalMusicInfo>> callback) {
        // Selected tracks are those with canSkip set; the filtered copy reaches the callback on
        // the main thread.
        Subscription subscription = Observable.from(mPlaylist).filter(LocalMusicInfo::isCanSkip).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(localMusicInfos -> {
                    if (callback != null) {
                        callback.onSuccess(localMusicInfos);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailed(throwable);
                    }
                });
        cSubscription.add(subscription);
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void getDeleteObservable(SubscriptionCallback<String> callback) {
        Subscription subscription = Observable.just(new ArrayList<>(mPlaylist)).flatMap(localMusicInfos -> {
            List<LocalMusicInfo> deleted = new ArrayList<>();
            // Iterates backwards over a snapshot; the list itself is only changed on the main thread.
            for (int i = localMusicInfos.size() - 1; i >= 0; i--) {
                LocalMusicInfo tmp = localMusicInfos.get(i);
                if (tmp.isCanSkip()) {

                    // A track counts as deleted only when AudioMedia reports success; tracks that
                    // fail to delete stay selected and stay in the list.
                    boolean isDelete = AudioMedia.getInstance().delete(getContext(), tmp.getData());
                    if (isDelete) {
                        // 同时通过 HttpLocalMusicManager 删除
                        if (getView() != null) {
                            HttpLocalMusicManager musicManager = HttpLocalMusicManager.getInstance(getContext());
                            musicManager.deleteLocalMusic(tmp, new HttpLocalMusicDeleteCallback(getView().getDeviceActivityInterface()));
                        }

                        deleted.add(tmp);
                    }
                }

            }
            return Observable.just(deleted);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(deleted -> {
            for (LocalMusicInfo tmp : deleted) {
                mPlaylist.remove(tmp);
            }
            selectCount -= deleted.size();
            String result = deleted.size() + "";
            if (callback != null) {
                callback.onSuccess(result);
            }
        }, throwable -> {
            if (callback != null) {
                callback.onFailed(throwable);
            }
        });
        cSubscription.add(subscription);

    }

    public void onRecyclerItemClick(LocalMusicInfo bean) {
        // Each click toggles the track's selection and moves selectCount by one in the same
        // direction.
        bean.setCanSkip(!bean.isCanSkip());

        if (bean.isCanSkip()) {
            selectCount++;
        } else {
            selectCount--;
        }

        // Example: with 3 tracks and 2 selected, a third click makes selectCount 3, so the next
        // select-all clears and the title switches to its cancel text. Unselecting one track
        // returns to select mode.
        if (selectCount >= mPlaylist.size()) {// 已经选中了所有
            mIsSelectAll = false;
            setTitle(R.string.online_record_all_cancel);
        } else {
            mIsSelectAll = true;
            setTitle(R.string.online_record_all);
        }
        if (getView() != null) {
            getView().refreshList();
        }
    }

    public void selectedAll() {
        if (mPlaylist.isEmpty()) {
            ToastUtils.show(getContext(), R.string.no_date);
            return;
        }
        // The flag is written to every track on the IO thread using the current mIsSelectAll. The
        // flag itself is flipped afterwards on the main thread, together with selectCount and the
        // title.
        Subscription subscription = Observable.from(mPlaylist).map((LocalMusicInfo localMusicInfo) -> {
            localMusicInfo.setCanSkip(mIsSelectAll);
            return localMusicInfo;
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(localMusicInfos -> {
            if (mIsSelectAll) {
                mIsSelectAll = false;
                setTitle(R.string.online_record_all_cancel);
                selectCount = mPlaylist.size();
            } else {
                mIsSelectAll = true;
                setTitle(R.string.online_record_all);
                selectCount = 0;
            }
            if (getView() != null) {
                getView().refreshList();
            }
        }, (Throwable throwable) -> Logger.getLogger().i("local manage", throwable.toString()));
        cSubscription.add(subscription);

    }

    private void setTitle(@StringRes int str) {
        if (getView() != null) {
            getView().setTopMenuTitle(str);
        }
    }

    @Override
    public void onDestroy() {
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
