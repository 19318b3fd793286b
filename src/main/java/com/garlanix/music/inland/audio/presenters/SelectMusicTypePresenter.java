/*
 * Fetches the music type list from KmzdApiService on an IO thread and reports it to the view on
 * the main thread; errors of every kind reach the view as code 0 with an empty message.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.KmzdApiService;
import com.garlanix.music.inland.audio.views.SelectMusicTypeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectMusicTypePresenter extends AbsMvpPresenter<SelectMusicTypeView> {

    private Context mContext;
    private KmzdApiService mKmzdApiService;

    public SelectMusicTypePresenter(Context cxt) {
        super(cxt);
        // The application context is stored so that the presenter does not hold on to the screen's
        // context.
        mContext = cxt.getApplicationContext();
        mKmzdApiService = ApiServiceFactory.getInstance(mContext).getKmzdApiService();
    }

    public void getMusicTypeList() {
        mKmzdApiService.getMusicTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Called at subscription on the calling thread, so the view can show loading
                    // before the result arrives.
                    if (getView() != null) {
                        getView().onLoadStart();
                    }
                })
                .subscribe(getBgMusicTypeResult -> {
                    if (getView() != null) {
                        getView().onLoadTypeListSuccss(getBgMusicTypeResult.getData());
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onLoadTypeListFail(0, "");
                    }
                });

    }
}
