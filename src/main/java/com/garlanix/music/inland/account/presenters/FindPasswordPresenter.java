/*
 * Presenter shared by the recovery screens. Every request follows the same path: notify the view
 * that it started, call the API on an io thread, deliver the result on the main thread, then call
 * the success or failure callback. Each view call is guarded by a getView() null check, so a
 * response that arrives after the view is gone is dropped. All requests are collected in one
 * CompositeSubscription and cancelled in onDestroy.
 */
package com.garlanix.music.inland.account.presenters;

import android.content.Context;

import com.garlanix.music.common.model.FindPasswordParam;
import com.garlanix.music.common.model.FindPasswordResult;
import com.garlanix.music.common.model.GetVerifyCodeCode;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.account.views.FindPasswordView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 找回密码: 邮箱找回 (云端发重置邮件), 手机找回 (先取验证码, 再带验证码和新密码重置)。
 */
public class FindPasswordPresenter extends AbsMvpPresenter<FindPasswordView> {

    /** getVerifyCode 的 type: 找回密码用的验证码 (帐号须已注册)。 */
    private static final String VERIFY_CODE_TYPE_FIND_PASSWORD = "findpwd";

    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later, so this
     * presenter cannot send requests after onDestroy.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public FindPasswordPresenter(Context context) {
        super(context);
    }

    public void findPasswordByEmail(String email) {
        // Email and mobile recovery share findPassword; only the parameter object differs.
        findPassword(FindPasswordParam.createByEmail(email));
    }

    public void findPasswordByMobile(String mobile, String verifyCode, String newPassword) {
        findPassword(FindPasswordParam.createByMobile(mobile, verifyCode, newPassword));
    }

    private void findPassword(FindPasswordParam param) {
        if (getView() != null) {
            // The start callback runs synchronously, before the request is even built, so the
            // loading dialog appears at once.
            getView().onFindPasswordStart();
        }
        mSubscriptions.add(ApiServiceFactory.getInstance(getContext()).getRxApiService().findPassword(param)
                .lift(OperatorCheckResult.<FindPasswordResult>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may have detached while the request ran, so the view is looked up
                    // again here.
                    if (getView() != null) {
                        getView().onFindPasswordSuccess();
                    }
                }, throwable -> {
                    // The error is converted to a result code and a string resource, which is
                    // resolved against the presenter's context.
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    if (getView() != null) {
                        getView().onFindPasswordFailed(result.getResultCodeInt(),
                                getContext().getString(result.getResultMessageRes()));
                    }
                }));
    }

    /**
     * A code request for the given mobile number, using the recovery code type.
     */
    public void getVerifyCode(String mobile) {
        if (getView() != null) {
            getView().onGetVerifyCodeStart();
        }
        mSubscriptions.add(ApiServiceFactory.getInstance(getContext()).getRxApiService()
                .getVerifyCode(mobile, VERIFY_CODE_TYPE_FIND_PASSWORD)
                .lift(OperatorCheckResult.<RestfulResult<GetVerifyCodeCode>>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        getView().onGetVerifyCodeSuccess();
                    }
                }, throwable -> {
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    if (getView() != null) {
                        getView().onGetVerifyCodeFailed(result.getResultCodeInt(),
                                getContext().getString(result.getResultMessageRes()));
                    }
                }));
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
