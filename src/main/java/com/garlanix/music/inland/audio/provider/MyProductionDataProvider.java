/*
 * Supplies the track list of the upload playlist for the my-works page. The playlist id is read
 * once, at construction, from UploadAudioManager's stored id. Each getProductionObserable call
 * fetches one page of that playlist through HMIApi and unwraps the response to its item list. The
 * request runs on the IO scheduler and the list is delivered on the Android main thread.
 */
package com.garlanix.music.inland.audio.provider;

import android.content.Context;

import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.response.HameNativePageResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.audio.upload.UploadAudioManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * description:我的作品列表数据获取Provider
 */
public class MyProductionDataProvider {

    private Context mContext;
    private RxApiService mApiService;
    private String mPlaylistId;

    /**
     * Keeps the application context. The playlist id is read only here, so an id set later with
     * setUploadGDId is not seen by this instance. The id is null if none was ever stored.
     */
    public MyProductionDataProvider(Context context) {
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
        mPlaylistId = UploadAudioManager.getInstance(mContext).getUploadGDId();
    }


    public Observable<List<CloudMusicInfo>> getProductionObserable(int start, int length) {
        return HMIApi.getPlaylistById(mPlaylistId, start, length)
                .map(new Func1<HameNativePageResponse<CloudMusicInfo>, List<CloudMusicInfo>>() {
                    @Override
                    public List<CloudMusicInfo> call(HameNativePageResponse<CloudMusicInfo> cloudMusicInfoHameNativePageResponse) {
                        // Drops the page metadata and passes on only the item list.
                        return cloudMusicInfoHameNativePageResponse.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
