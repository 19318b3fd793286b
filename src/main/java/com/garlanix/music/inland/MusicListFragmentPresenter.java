/*
 * Loads a paged track list for one album and keeps the album's header figures (plays, collects,
 * likes, track count) in one shared AlbumMoreInfo, which the view is told to redraw after each
 * change. Most requests first take a two-string tuple from the account manager and then call the
 * REST service or HMIApi. Results come back either through CommonCallback objects or through Rx
 * subscribers that observe on the main thread. A fresh load fetches page 0 together with the album
 * details, a later load fetches the page held in mPager, and each success advances that page. The
 * task fields mark requests in flight, so repeated calls are ignored until a callback clears them.
 */
package com.garlanix.music.inland;

import android.content.Context;
import android.util.Log;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.Tuple;
import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.R;
import com.garlanix.music.common.exception.NativeException;
import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.model.AlbumMoreInfo;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.GetAlbumMoreResult;
import com.garlanix.music.common.model.GetNiceResult;
import com.garlanix.music.common.model.HameNativeCode;
import com.garlanix.music.common.model.HameNativeResult;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.response.HameNativePageResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicListFragmentPresenter extends AbsMvpPresenter<MusicListFragmentView> {
    /**
     * Index of the next page to request, in pages of 20. It is reset to 0 by a New load and
     * incremented after each successful page.
     */
    private int mPager = 0;
    /**
     * Blocks further loads while true; a New load always resets it to false.
     */
    private boolean mAllLoaded = false;
    /**
     * Non-null while the album-details request is running, so getMoreInfo does not start a second
     * one.
     */
    private CancelableTask moreTask;
    /**
     * Non-null while a page request is running. Paging calls are dropped until it is cleared; a
     * New load cancels it instead.
     */
    private CancelableTask musicListTask;
    private CancelableTask mChangedMusicMenuFavoriteTask;
    private ItemDataInfo mHameAlbumInfo;
    /**
     * Song count reported to FavoritesManager when the album is collected.
     */
    private int listSize = 0;
    /**
     * Shared header state. Every success handler mutates it and then passes the same instance to
     * the view.
     */
    private AlbumMoreInfo mAlbumMoreInfo;

    private RxApiService mApiService;
    private LTAccountManager mLTAccountManager;

    public MusicListFragmentPresenter(Context context, ItemDataInfo hameAlbumInfo) {
        super(context);
        mHameAlbumInfo = hameAlbumInfo;
        // Starts with empty header figures until album details arrive.
        mAlbumMoreInfo = new AlbumMoreInfo();
        mLTAccountManager = LTAccountManager.getManager(getContext());
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    /**
     * Lets the caller seed the track count and favourites song count before the first page reports
     * its total.
     */
    public void setTaskCount(int size) {
        if (mAlbumMoreInfo != null) {
            mAlbumMoreInfo.setTrackCount(size);
        }
        listSize = size;
    }

    public void setmHameAlbumInfo(ItemDataInfo hameAlbumInfo) {
        mHameAlbumInfo = hameAlbumInfo;
        // Replaces the header state as well, so counts and flags from the previous album are not
        // shown for the new one.
        mAlbumMoreInfo = new AlbumMoreInfo();
    }

    public void addPlayTimes() {
        // The tuple's second item is passed first and its first item second; the other service
        // calls below use the same order.
        mLTAccountManager.getTokenAndAccountNameObservable().flatMap(this::sendPlayTimes)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    // A success only adds one to the locally held play count instead of reloading
                    // it. Failures are logged and change nothing.
                    mAlbumMoreInfo.setPlayCount(mAlbumMoreInfo.getPlayCount() + 1);
                    updatePlaylistInfo();
                }, throwable -> {
                    Log.d("", "");
                });
    }

    private Observable<RestfulResult<DefaultCode>> sendPlayTimes(Tuple2<String, String> tokenAndAccount) {
        return mApiService.addPlayTimes(tokenAndAccount.getItem2(), tokenAndAccount.getItem1(), mHameAlbumInfo.getId());
    }

    private Observable<GetAlbumMoreResult> getPlaylistObservabel(Tuple2<String, String> tokenAndAccount) {
        return mApiService.albumMore(tokenAndAccount.getItem2(), tokenAndAccount.getItem1(), mHameAlbumInfo.getId());
    }

    /**
     * Wraps the album-details request in a CancelableTask so that the outcome is delivered through
     * the given callback.
     */
    private CancelableTask getPlaylistObservabelTask(CommonCallback<GetAlbumMoreResult> callback) {
        Observable observable = mLTAccountManager.getTokenAndAccountNameObservable().flatMap(this::getPlaylistObservabel);
        return CommonCallbackHelper.handler(getContext(), observable, callback);
    }

    private void updatePlaylistInfo() {
        if (getView() != null) {
            getView().upPlaylistInfo(mAlbumMoreInfo);
        }
    }

    private void startLoad(boolean isEmpty, RefreshDirection direction) {
        if (getView() != null) {
            getView().startLoad(isEmpty, direction);
        }
    }

    public void getMoreInfo() {
        // A second call while the request is running does nothing, and its callback is not used.
        if (moreTask == null) {
            moreTask = getPlaylistObservabelTask(new CommonCallback<GetAlbumMoreResult>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    moreTask = null;
                }

                @Override
                public void onSuccess(GetAlbumMoreResult data) {
                    moreTask = null;
                    mAlbumMoreInfo.update(data.getAlbumMoreInfo());
                    updatePlaylistInfo();
                }
            });
        }
    }

    public void getMusiclist(boolean isEmpty, RefreshDirection direction) {
        // A New load always wins: it cancels any page request in flight so that a stale page
        // cannot arrive after the reset.
        if (direction == RefreshDirection.New) {
            if (musicListTask != null) {
                musicListTask.cancel();
                musicListTask = null;
            }
            mAllLoaded = false;
        }
        if (musicListTask == null && !mAllLoaded) {
            // Page 0 is fetched together with the album details, so the list and the header
            // refresh in one step. Later pages fetch only tracks.
            if (direction == RefreshDirection.New) {
                mPager = 0;
                musicListTask = getMusicListAndAlbumInfoTask(new CommonCallback<Tuple2<HameNativePageResponse<MusicInfo>, GetAlbumMoreResult>>() {
                    @Override
                    public void onStart() {
                        startLoad(isEmpty, direction);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        musicListTask = null;
                        loadFaild(direction, errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(Tuple2<HameNativePageResponse<MusicInfo>, GetAlbumMoreResult> data) {
                        musicListTask = null;
                        // The list is handed over before the header is updated. The header track
                        // count then takes the total from the page response.
                        getMusicListEnd(data.getItem1(), direction);
                        mAlbumMoreInfo.update(data.getItem2().getAlbumMoreInfo());
                        mAlbumMoreInfo.setTrackCount(data.getItem1().getTotalCount());
                        updatePlaylistInfo();
                    }
                });
            } else {
                // The request uses the current mPager. For example, after two successful loads
                // mPager is 2, so the third page is requested.
                musicListTask = getMusicListTask(new CommonCallback<HameNativePageResponse<MusicInfo>>() {
                    @Override
                    public void onStart() {
                        startLoad(false, direction);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        musicListTask = null;
                        loadFaild(direction, errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(HameNativePageResponse<MusicInfo> data) {
                        musicListTask = null;
                        getMusicListEnd(data, direction);
                    }
                });
            }
        }
    }

    /**
     * mPager is incremented before the view is notified. The view therefore receives the count of
     * pages loaded so far, for example 1 after the first page.
     */
    private void getMusicListEnd(HameNativePageResponse<MusicInfo> data, RefreshDirection direction) {
        mPager++;
        setData(data.getData(), direction);
        sendMusicCount(data.getTotalCount());
    }

    /**
     * Cancels the page and details requests. The task fields themselves are not cleared here.
     */
    public void onCancel() {
        if (musicListTask != null) {
            musicListTask.cancel();
        }
        if (moreTask != null) {
            moreTask.cancel();
        }
    }

    private CancelableTask getMusicListTask(CommonCallback callback) {
        // mPager is read when this task is built, so the page index is fixed at the time of the
        // call.
        Observable observable = HMIApi.getPlaylistById(mHameAlbumInfo.getId(), mPager, 20);
        return CommonCallbackHelper.handler(getContext(), observable, callback);
    }

    private Observable<Tuple2<HameNativePageResponse<CloudMusicInfo>, GetAlbumMoreResult>> getMusicListAndAlbumInfo(Tuple2<String, String> tokenAndAccount) {
        // The page request itself can succeed with a non-zero result code. The flatMap turns that
        // code into a NativeException carrying the mapped HameNativeCode, so it reaches the error
        // path.
        Observable<HameNativePageResponse<CloudMusicInfo>> musicListObservable = HMIApi.getPlaylistById(mHameAlbumInfo.getId(), mPager, 20).flatMap(
                cloudMusicInfoHameNativePageResponse -> Observable.create((Observable.OnSubscribe<HameNativePageResponse<CloudMusicInfo>>) subscriber -> {
                    if (cloudMusicInfoHameNativePageResponse.getCode() == 0) {
                        subscriber.onNext(cloudMusicInfoHameNativePageResponse);
                        subscriber.onCompleted();
                    } else {
                        HameNativeResult result = new HameNativeResult();
                        result.setResultCode(HameNativeCode.getHameNativeCode(cloudMusicInfoHameNativePageResponse.getCode()));
                        subscriber.onError(new NativeException(result));
                    }

                })
        );
        // zip emits only once both the page and the album details have arrived. An error from
        // either one fails the combined request.
        return Observable.zip(musicListObservable, getPlaylistObservabel(tokenAndAccount), Tuple::create);
    }

    private CancelableTask getMusicListAndAlbumInfoTask(CommonCallback<Tuple2<HameNativePageResponse<MusicInfo>, GetAlbumMoreResult>> callback) {
        // The tuple from the account manager is needed before the zipped request can be built,
        // hence the flatMap.
        Observable observable = mLTAccountManager.getTokenAndAccountNameObservable().flatMap(this::getMusicListAndAlbumInfo);
        return CommonCallbackHelper.handler(getContext(), observable, callback);
    }

    private void setData(List<MusicInfo> data, RefreshDirection direction) {
        if (mHameAlbumInfo != null && direction == RefreshDirection.New) {

        }
        if (getView() != null) {
            getView().onLoadingSuccess(mPager, data, direction);
        }
    }

    private void loadFaild(RefreshDirection direction, int errorCode, String errorMessage) {
        if (getView() != null) {
            getView().loadFaild(direction, errorCode, errorMessage);
        }
    }

    /**
     * The total from each page response overwrites the track count held for the header.
     */
    private void sendMusicCount(int totalCount) {
        if (mAlbumMoreInfo != null) {
            mAlbumMoreInfo.setTrackCount(totalCount);
        }
        if (getView() != null) {
            // listSize is updated only when a view is attached.
            listSize = totalCount;
            getView().sendMusicCount(mPager, totalCount);
        }
    }

    public void favorites() {
        // Ignores the click while a collect change is still pending.
        if (mChangedMusicMenuFavoriteTask == null) {
            boolean task = false;
            // Requests the opposite of the current state: collect if not yet collected, otherwise
            // remove.
            if (!mAlbumMoreInfo.isCollect()) {
                task = true;
            }
            MusicMenuData musicMenuData = new MusicMenuData();
            musicMenuData.setId(mHameAlbumInfo.getId());
            musicMenuData.setTitle(mHameAlbumInfo.getItemTitle());
            musicMenuData.setDescription("");
            musicMenuData.setPicUrl(mHameAlbumInfo.getItemIcon());
            musicMenuData.setSongCounts(listSize);
            musicMenuData.setFromType(musicMenuData.getFromType());
            // Copy of the requested state used by the callback. For example, collected with count
            // 5 becomes uncollected with count 4 after success.
            boolean isFavorite = task;
            mChangedMusicMenuFavoriteTask = FavoritesManager.getInstance(getContext()).changedMusicMenuFavorite(musicMenuData, task, new CommonCallback<RestfulResult<DefaultCode>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    // On failure the message is shown, the collect state and count stay as they
                    // were, and the button is unlocked.
                    ToastUtils.show(getContext(), errorMessage);
                    mChangedMusicMenuFavoriteTask = null;
                }

                @Override
                public void onSuccess(RestfulResult<DefaultCode> data) {
                    mAlbumMoreInfo.setCollect(isFavorite);
                    mChangedMusicMenuFavoriteTask = null;
                    mAlbumMoreInfo.addCollectCount(isFavorite ? 1 : -1);
                    if (isFavorite) {
                        ToastUtils.show(getContext(), R.string.collect_ok);
                    } else {
                        ToastUtils.show(getContext(), R.string.remove_collect_ok);
                    }
                    // Redraws the collect icon and count from the updated header state.
                    setFavorites(isFavorite, mAlbumMoreInfo.getCollectCount());
                }
            });
        }
    }

    private void setFavorites(boolean isChecked, int count) {
        if (getView() != null) {
            getView().setCollectImgview(isChecked, count);
        }
    }

    private void setNice(GetNiceResult niceResult) {
        if (getView() != null) {
            getView().setNiceImgviewBg(niceResult.isNice(), niceResult.getNiceCount());
        }
    }

    private Observable<GetNiceResult> niceObservable(Tuple2<String, String> tokenAndAccount) {
        return mApiService.albumNice(tokenAndAccount.getItem2(), tokenAndAccount.getItem1(), mHameAlbumInfo.getId());
    }

    /**
     * Does nothing unless the user is logged in. The callback gets onSuccess(null) on success and
     * is never called on error, where the failure is only logged.
     */
    public void deleteMusic(MusicInfo musicInfo, CommonCallback commonCallback) {
        if (mLTAccountManager.isLogin()) {
            mLTAccountManager.getTokenAndAccountNameObservable()
                    .flatMap(tokenAndAccount ->
                            mApiService.deleteMusic(tokenAndAccount.getItem2(), tokenAndAccount.getItem1(), mHameAlbumInfo.getId(), musicInfo.getPlaybackId()))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                if (commonCallback != null) {
                    commonCallback.onSuccess(null);
                }
            }, throwable -> Logger.getLogger().i("", ""));
        }
    }

    /**
     * Takes the like state and like count from the server response rather than toggling them
     * locally. Users who are not logged in are sent to the login screen instead.
     */
    public void nice() {
        if (mLTAccountManager.isLogin()) {
            mLTAccountManager.getTokenAndAccountNameObservable()
                    .flatMap(this::niceObservable)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                mAlbumMoreInfo.setNice(s.isNice());
                mAlbumMoreInfo.setNiceCount(s.getNiceCount());
                setNice(s);
            }, throwable -> Logger.getLogger().i("", ""));
        } else {
            LoginActivity.launch(getContext());
        }
    }
}
