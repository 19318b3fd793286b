/*
 * Fetches one page of background music for a category from KmzdApiService off the main thread,
 * then hands the items, or a failure, to the view on the main thread.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.audio.views.SelectBgMusicView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBgMusicPresenter extends AbsMvpPresenter<SelectBgMusicView> {

    /**
     * Fixed page size; the page number itself comes from the caller.
     */
    private int SIZE = 20;
    KmzdApiService mKmzdApiService;

    public SelectBgMusicPresenter(Context cxt) {
        super(cxt);
        mKmzdApiService = ApiServiceFactory.getInstance(cxt.getApplicationContext()).getKmzdApiService();
    }

    public void getBgMusicList(String bgclassid, int page) {
        mKmzdApiService.getBackgroundMusicList(bgclassid, page, SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Runs on the calling thread at subscription, before the request starts.
                    if (getView() != null) {
                        getView().onLoadStart();
                    }
                })
                .subscribe(getBgMusicListResult -> {
                    if (getView() != null) {
                        getView().onLoadMusicListSuccess(getBgMusicListResult.getData());
                    }
                }, throwable -> {
                    if (getView() != null) {
                        // Every failure reaches the view as code 0 with no message, whatever the
                        // error was.
                        getView().onLoadMusicListFail(0, "");
                    }
                });

    }
}
