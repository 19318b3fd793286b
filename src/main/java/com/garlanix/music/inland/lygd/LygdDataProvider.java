/*
 * Fetches one page of music menus from the lygd endpoint of the REST API. getLygdMusicList first
 * gets the current token and account name from the account manager, then builds a GetLygdParam
 * from them plus the order, page and size, and calls the API. The response goes through
 * OperatorCheckResult before being converted to a list of MusicMenuData. The work is subscribed on
 * the IO scheduler and results are observed on the Android main thread.
 */
package com.garlanix.music.inland.lygd;

import android.content.Context;

import com.garlanix.music.common.model.GetLygdParam;
import com.garlanix.music.common.model.GetLygdResult;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LygdDataProvider {
    private Context mContext;
    private LTAccountManager mAccountManager;
    private RxApiService mApiService;

    public LygdDataProvider(Context mContext) {
        // Only the application context is kept, so the provider does not hold a reference to the
        // calling fragment's activity.
        this.mContext = mContext.getApplicationContext();
        mAccountManager = LTAccountManager.getManager(this.mContext);
        mApiService = ApiServiceFactory.getInstance(this.mContext).getRxApiService();
    }

    /**
     * The order is passed through unchanged; in this package LygdMainFragment supplies either
     * "hot" or "new".
     */
    public Observable<List<MusicMenuData>> getLygdMusicList(String order, int page, int size){
        return mAccountManager.getTokenAndAccountNameObservable()
                .flatMap(tokenAndAccount -> {
                    GetLygdParam param = new GetLygdParam();
                    // The token is item 1 and the account name is item 2 of the pair emitted by
                    // the account manager.
                    param.setToken(tokenAndAccount.getItem1());
                    param.setAccount(tokenAndAccount.getItem2());
                    param.setPage(page);
                    param.setSize(size);
                    param.setOrder(order);
                    return mApiService.getLygdMusic(param);
                })
                .lift(OperatorCheckResult.instance())
                .map(GetLygdResult::convertToMusicMenuDataList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
