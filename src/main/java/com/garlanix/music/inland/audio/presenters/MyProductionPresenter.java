/*
 * Loads the user's uploaded works from the playlist whose id UploadAudioManager reports, read once
 * in the constructor. There are two loaders. MygetMyProduction pages through RxApiService and only
 * logs when the id is null. getMyProductionList asks HMIApi for the playlist. Both report through
 * the same view methods and pass -1 on failure.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;
import android.util.Log;

import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.audio.upload.UploadAudioManager;
import com.garlanix.music.inland.audio.views.MyProductionView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProductionPresenter extends AbsMvpPresenter<MyProductionView> {

    /**
     * Page size sent with both requests.
     */
    private final int SIZE = 20;
    private Context mContext;
    private RxApiService mApiService;
    private String mPlaylistId;
    /**
     * No method here changes page, so MygetMyProduction requests page 1 each time.
     */
    private int page = 1;

    public MyProductionPresenter(Context cxt) {
        super(cxt);
        this.mContext = cxt.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
        // Read once, so a later change in UploadAudioManager is not seen by this instance.
        mPlaylistId = UploadAudioManager.getInstance(mContext).getUploadGDId();
    }

    public void MygetMyProduction() {
        Log.i("rin", "getMyProduction");
        if (mPlaylistId == null) {
            Log.i("rin", "playlistId is null");
        } else {
            mApiService.getRelateplaylist(page, SIZE, mPlaylistId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        if (getView() != null) {
                            getView().onLoadStart();
                        }
                    })
                    .subscribe(relatedResult -> {
                        if (getView() != null) {
                            // The related-playlist result exposes its items through getDate,
                            // whereas the HMIApi result below uses getData.
                            getView().onLoadSuccess(relatedResult.getDate());
                        }
                    }, throwable -> {
                        if (getView() != null) {
                            getView().onLoadFail(-1, "");
                        }
                    });
        }
    }

    public void getMyProductionList() {
        HMIApi
                .getPlaylistById(mPlaylistId, 0, SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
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
