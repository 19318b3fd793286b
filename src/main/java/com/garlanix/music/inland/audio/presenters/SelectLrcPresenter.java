/*
 * Requests the list of scripts to read from KmzdApiService on an IO thread and passes the data, or
 * a -1 failure, to the view on the main thread.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.audio.views.SelectLrcView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectLrcPresenter extends AbsMvpPresenter<SelectLrcView> {

    KmzdApiService mKmzdApiService;

    public SelectLrcPresenter(Context cxt) {
        super(cxt);
        // The factory receives the context as passed in, not its application context as in the
        // other selection presenters.
        mKmzdApiService = ApiServiceFactory.getInstance(cxt).getKmzdApiService();
    }

    public void getLrcList() {
        mKmzdApiService.getLrcInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The view may be detached by the time any callback runs, so each callback
                    // checks for null.
                    if (getView() != null) {
                        getView().onLoadStart();
                    }
                })
                .subscribe(result -> {
                    if (getView() != null) {
                        getView().onLoadSuccess(result.getData());
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onLoadFail(-1, "");
                    }
                });
    }


}
