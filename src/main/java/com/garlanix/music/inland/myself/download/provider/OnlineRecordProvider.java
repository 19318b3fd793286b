/*
 * Presents the account's online download records page by page and tracks which of them the user
 * has checked. The first load reads local file names once through a CursorLoader and caches them.
 * Each page of 20 is then fetched with the account token, marked as downloaded when its name and
 * format match a local file, and appended to dataList. selectList holds the music ids of checked
 * records and isAll says whether all loaded records are checked. Item clicks, allSelect, deletes
 * and page loads keep both in step and push the button state to the view. Checked records can be
 * deleted on the server, queued with DownloadService or passed to AddMusicToCloudMenuActivity.
 */
package com.garlanix.music.inland.myself.download.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.model.DownRecordDelMenuResult;
import com.garlanix.music.common.model.DownRecordMenuResult;
import com.garlanix.music.common.model.OnlineDownloadInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.myself.download.view.OnlineRecordView;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OnlineRecordProvider extends AbsMvpPresenter<OnlineRecordView> {
    private CompositeSubscription cSubscription;
    /**
     * Grows by one page per load and is cleared on a New refresh; getDataList hands out this same
     * list, not a copy.
     */
    private List<OnlineDownloadInfo> dataList = new ArrayList<>();
    /**
     * Stays null until the loader first delivers, so getData only starts the loader while nothing
     * is cached yet.
     */
    private List<String> listName;
    /**
     * page is the next page to request, starting at 1; total is the server's record count, with 0
     * meaning not yet known.
     */
    private int page = 1;
    private int total = 0;
    private final int size = 20;
    private List<String> selectList = new ArrayList<>();

    public OnlineRecordProvider(Context context) {
        super(context);
        cSubscription = new CompositeSubscription();
    }

    public List<OnlineDownloadInfo> getDataList() {
        return dataList;
    }

    /**
     * When true, records of a newly loaded page are checked and their music ids added to
     * selectList during the local-name matching loop, so select-all extends to later pages.
     */
    private boolean isAll = false;

    public void getData(LoaderManager manager, final RefreshDirection refreshDirection) {
        if (listName == null) {
            // Loader id 1 queries the app's own media/info provider for file_name, sorted by
            // artist. Each onLoadFinished rebuilds listName and continues with the same
            // refreshDirection.
            manager.initLoader(1, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    return new CursorLoader(getContext(), Uri
                            .parse("content://" + getContext().getPackageName() + ".media/info"),
                            new String[]{"file_name"}, null, null, "artist ASC");
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                    listName = new ArrayList<>();
                    // A null or empty cursor still leaves listName non-null but empty, so later
                    // calls skip the loader.
                    if (data != null && data.getCount() > 0) {
                        data.moveToFirst();
                        do {
                            listName.add(data.getString(data.getColumnIndex("file_name")));
                        } while (data.moveToNext());
                    }
                    getData(refreshDirection, listName);
                }
                @Override
                public void onLoaderReset(Loader<Cursor> loader) {

                }

            });
        } else {
            getData(refreshDirection, listName);
        }
    }

    public void getData(final RefreshDirection refreshDirection, List<String> list) {
        // A New refresh resets paging and both lists; a later load stops with onNoDataLoad once
        // dataList holds at least total records. Example: total 45 gives pages of 20, 20 and 5.
        // After the third, 45 >= 45, so the next load returns early. With total 0 it always
        // fetches.
        if (refreshDirection == RefreshDirection.New) {
            page = 1;
            total = 0;
            dataList.clear();
            selectList.clear();
        } else {
            if (dataList.size() >= total && total != 0) {
                if (null != getView()) {
                    getView().onNoDataLoad();
                }
                return;
            }
        }
        LTAccountManager mAccountManager = LTAccountManager.getManager(getContext());
        RxApiService mApiService = ApiServiceFactory.getInstance(getContext()).getRxApiService();
        Subscription subscription = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> mApiService.downRecordList(tokenAndAccount.getItem1(), page, size))
                .flatMap(new Func1<DownRecordMenuResult, Observable<List<OnlineDownloadInfo>>>() {
                    @Override
                    public Observable<List<OnlineDownloadInfo>> call(DownRecordMenuResult downRecordMenuResult) {
                        // page and total are updated as each response arrives, before the hop to
                        // the main thread.
                        page++;
                        total = downRecordMenuResult.getTotal();
                        Observable observable;
                        if (downRecordMenuResult.isSuccess() && downRecordMenuResult.getData() != null) {
                            if (list != null && !list.isEmpty()) {
                                for (OnlineDownloadInfo info : downRecordMenuResult.getData()) {
                                    // The key is musicName, a dot and format, compared to whole
                                    // file_name values: name Song with format mp3 matches
                                    // Song.mp3.
                                    boolean exists = list.contains(info.getMusicName() + "." + info.getFormat());
                                    info.setIsDownloaded(exists);
                                    if (isAll) {
                                        info.setCheked(true);
                                        selectList.add(info.getMusicId());
                                    }
                                }
                            }
                            observable = Observable.just(downRecordMenuResult.getData());
                        } else {
                            // An unsuccessful result or null data yields an empty list, so the
                            // view still gets getDataSuccess with dataList unchanged.
                            observable = Observable.just(new ArrayList());
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (null != getView()) {
                        getView().getDataStart(refreshDirection);
                    }
                })
                .subscribe(onlineDownloadInfos -> {
                    // The whole accumulated dataList, not just this page, goes to the view, and
                    // the select buttons are recomputed afterward.
                    if (onlineDownloadInfos != null && !onlineDownloadInfos.isEmpty()) {
                        dataList.addAll(onlineDownloadInfos);
                    }
                    if (null != getView()) {
                        getView().getDataSuccess(refreshDirection, dataList);
                    }
                    setTextButton();
                }, throwable -> {
                    if (null != getView()) {
                        RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        getView().getDataFailed(refreshDirection, result.getResultMessageRes());
                    }
                });
        cSubscription.add(subscription);
    }

    public void deleteList() {
        LTAccountManager mAccountManager = LTAccountManager.getManager(getContext());
        // The loading dialog is shown on the subscribing thread when the request starts. The local
        // removal in doOnNext happens before the subscriber dismisses the dialog and redraws.
        Subscription subscription = mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> deleteSingleRecord(tokenAndAccount.getItem1()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(downRecordDelMenuResult -> {
                    if (downRecordDelMenuResult.isSuccess()) {
                        // The removal runs on the main thread, which also reads dataList.
                        for (int i = dataList.size() - 1; i >= 0; i--) {
                            // Walking from the end keeps the indices of not yet visited entries
                            // stable while checked ones are removed.
                            if (dataList.get(i).isCheked()) {
                                dataList.remove(i);
                            }
                        }
                        selectList.clear();
                    }
                })
                .doOnSubscribe(() -> {
                    if (getView() != null) {
                        getView().deleteLoadingDialog();
                    }
                })
                .subscribe(downRecordDelMenuResult -> {
                    if (getView() != null) {
                        getView().deleteDismissDialog();
                    }
                    // On an unsuccessful result the dialog is closed, but dataList and selectList
                    // stay as they were.
                    if (downRecordDelMenuResult.isSuccess()) {
                        if (getView() != null) {
                            getView().getDataSuccess(RefreshDirection.New, dataList);
                        }
                        setTextButton();
                    }

                }, throwable -> {
                    Log.d("OnlineRecordFragment", throwable.toString());
                    if (getView() != null) {
                        getView().deleteDismissDialog();
                    }
                });
        cSubscription.add(subscription);
    }

    private Observable<DownRecordDelMenuResult> deleteSingleRecord(String key) {
        RxApiService mApiService = ApiServiceFactory.getInstance(getContext()).getRxApiService();
        // The checked records are gathered from dataList and sent in one downRecordDel call keyed
        // by the token passed as key.
        return Observable.from(dataList).filter(
                OnlineDownloadInfo::isCheked).toList().
                flatMap(onlineDownloadInfos -> {
                    // comma-separated ids of the checked records
                    StringBuilder sb = new StringBuilder();
                    for (OnlineDownloadInfo info : onlineDownloadInfos) {
                        // This joins getId values, while selectList and downloads use getMusicId.
                        // Example: ids 7 and 9 give 7,9 once the trailing comma is dropped.
                        sb.append(info.getId()).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    String id = sb.toString();
                    sb.setLength(0);
                    return mApiService.downRecordDel(key, id);
                });
    }

    public void downloadRecord() {
        // Only records that are checked and not marked as downloaded become DownloadModel objects,
        // with downloadId taken from the music id. DownloadService is called only when at least
        // one remains.
        Subscription subscription = Observable.from(dataList).filter(onlineDownloadInfo ->
                onlineDownloadInfo.isCheked() && !onlineDownloadInfo.isDownloaded())
                .toList().flatMap(onlineDownloadInfos -> {
                    ArrayList<DownloadModel> models = new ArrayList<>();
                    for (OnlineDownloadInfo info : onlineDownloadInfos) {
                        DownloadModel model = new DownloadModel();
                        model.setName(info.getName());
                        model.setAlbum(info.getAlbumName());
                        model.setSinger(info.getSingerName());
                        model.setDownloadId(info.getMusicId());
                        models.add(model);
                    }

                    return Observable.just(models);

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onlineDownloadInfos -> {
                    if (onlineDownloadInfos != null && onlineDownloadInfos.size() > 0) {
                        DownloadService.downloadDownloadModel(getContext(), onlineDownloadInfos);
                    }
                });
        cSubscription.add(subscription);
    }

    public void startAddActivity(Context context) {
        // The checked records are copied into a new ArrayList of MusicInfo for the activity. It is
        // launched with the given context only when something is checked.
        Subscription subscription = Observable.from(dataList).filter(OnlineDownloadInfo::isCheked)
                .toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onlineDownloadInfos -> {
                    if (onlineDownloadInfos != null && onlineDownloadInfos.size() > 0) {
                        AddMusicToCloudMenuActivity.launch(context, new ArrayList<MusicInfo>(onlineDownloadInfos));
                    }
                });
        cSubscription.add(subscription);

    }

    private void setTextButton() {
        // isAll needs a non-empty selection at least as long as dataList: 20 loaded and 20
        // selected gives true, 20 loaded and 19 selected gives false.
        isAll = selectList.size() > 0 && selectList.size() >= dataList.size();
        boolean hasSelection = selectList.size() > 0;
        if (getView() != null) {
            getView().changeTextButton(isAll, hasSelection);

        }
    }

    /**
     * position must index dataList. The record's checked flag is set directly, while selectList
     * adds the music id only once. remove takes the String id, so it drops the first matching
     * entry rather than an index.
     */
    public void onRecyclerItemClick(int position,
                                    boolean isChecked) {
        if (!dataList.isEmpty()) {
            OnlineDownloadInfo data = dataList.get(position);
            data.setCheked(isChecked);
            if (isChecked && !selectList.contains(data.getMusicId())) {
                selectList.add(data.getMusicId());
            } else if (selectList.contains(data.getMusicId())) {
                selectList.remove(data.getMusicId());
            }
            isAll = selectList.size() > 0 &&
                    selectList.size() >= dataList.size();
            boolean hasSelection = selectList.size() > 0;
            if (getView() != null) {
                getView().changeTextButton(isAll, hasSelection);
            }
        }

    }

    public void allSelect() {
        // The old all-selected state is recomputed from the list sizes, not read from isAll. The
        // toggle then clears selectList and either unchecks every record, or checks every record
        // and refills selectList with all music ids. An empty dataList emits nothing, so the view
        // is not updated.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (!dataList.isEmpty()) {
                    final boolean oldAll = selectList.size() > 0 &&
                            selectList.size() >= dataList.size();
                    if (oldAll) {
                        selectList.clear();
                        for (OnlineDownloadInfo info : dataList) {
                            info.setCheked(false);
                        }
                    } else {
                        selectList.clear();
                        for (OnlineDownloadInfo info : dataList) {
                            info.setCheked(true);
                            selectList.add(info.getMusicId());
                        }
                    }
                    // The emitted value is the new all-selected state. The subscriber stores it in
                    // isAll and, since all or none are now checked, passes it as both button
                    // flags.
                    subscriber.onNext(!oldAll);
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    isAll = aBoolean;
                    if (getView() != null) {
                        getView().getDataSuccess(RefreshDirection.New, dataList);
                        getView().changeTextButton(aBoolean, aBoolean);
                    }

                });
        cSubscription.add(subscription);


    }

    @Override
    public void onDestroy() {
        cSubscription.unsubscribe();
        super.onDestroy();
    }
}
