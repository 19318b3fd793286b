/*
 * Loads one layout's extra content page by page for an attached view. startLoadLayout gets an
 * account token, calls the layout-more API with the layout id, the page and a fixed size of 20,
 * and reports start, success or failure to the view on the main thread. mLoadingSubscription
 * serves as a busy flag, so only one request runs at a time, and onDestroy cancels it. init must
 * be called before loading, because the request reads the stored layout id.
 */
package com.garlanix.music.inland.dynamic.presenters;

import android.content.Context;

import com.garlanix.music.common.model.GetLayoutMoreInfoParam;
import com.garlanix.music.common.model.GetLayoutMoreInfoResult;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicLayoutMorePresenter extends AbsMvpPresenter<DynamicLayoutMoreView> {
    /**
     * Last page that returned at least one item; it is 0 until the first non-empty result, so the
     * first older-direction load asks for page 1.
     */
    private int mCurrentPage = 0;
    /**
     * Page being requested; the request lambda and both callbacks read this field, and the busy
     * flag keeps it stable while a load is in flight.
     */
    private int mNextPage = 1;

    private LTAccountManager mAccountManager;
    private RxApiService mApiService;
    /**
     * Non-null while a request is running; both callbacks clear it so that the next call can start
     * a new load.
     */
    private Subscription mLoadingSubscription;

    private LayoutInfo mLayoutInfo;

    public DynamicLayoutMorePresenter(Context context) {
        super(context);
        mAccountManager = LTAccountManager.getManager(context);
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    public void init(LayoutInfo layoutInfo) {
        mLayoutInfo = layoutInfo;
    }

    public void startLoadLayout(RefreshDirection direction) {
        // Calls made while a load is running are dropped, not queued.
        if (mLoadingSubscription == null) {
            // Older loads the page after the last non-empty one, e.g. mCurrentPage 2 gives page 3;
            // any other direction restarts at page 1.
            if (direction == RefreshDirection.Old) {
                mNextPage = mCurrentPage + 1;
            } else {
                mNextPage = 1;
            }

            mLoadingSubscription = mAccountManager.getTokenObservable()
                    .subscribeOn(Schedulers.io())
                    .flatMap(token -> {
                        // Runs on the io scheduler once the token arrives, so the layout id and
                        // page are read at request time.
                        GetLayoutMoreInfoParam param = new GetLayoutMoreInfoParam();
                        param.setToken(token);
                        param.setId(mLayoutInfo.getId());
                        param.setPage(mNextPage);
                        param.setSize(20);

                        return mApiService.getLayoutMoreInfo(param);
                    })
                    .lift(OperatorCheckResult.instance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(GetLayoutMoreInfoResult::getDynamicDataList)
                    .doOnSubscribe(() -> {
                        // Runs when the chain is subscribed, on the calling thread, before any
                        // response arrives.
                        if (getView() != null) {
                            getView().onLoadingStart(mNextPage);
                        }
                    })
                    .subscribe(list -> {
                        mLoadingSubscription = null;

                        // An empty or null page leaves mCurrentPage unchanged, so a later
                        // older-direction load asks for the same page again; the view still
                        // receives the list as given.
                        if (list != null && list.size() > 0) {
                            mCurrentPage = mNextPage;
                        }

                        if (getView() != null) {
                            getView().onLoadingSuccess(mNextPage, list);
                        }
                    }, throwable -> {
                        mLoadingSubscription = null;
                        if (getView() != null) {
                            // The error code and message come from converting the throwable; the
                            // message is a string resource resolved with the presenter's context.
                            RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                            getView().onLoadingFailed(mNextPage, result.getResultCodeInt(), getContext().getString(result.getResultMessageRes()));
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a request still in flight so that its callbacks no longer run after destruction.
        if (mLoadingSubscription != null && !mLoadingSubscription.isUnsubscribed()) {
            mLoadingSubscription.unsubscribe();
        }
    }
}
