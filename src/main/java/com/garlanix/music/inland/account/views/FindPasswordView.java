/*
 * Callbacks that FindPasswordPresenter calls on the main thread: a start callback before each
 * request, then a success or a failure callback once it ends. The failure callbacks carry the
 * server's code and a resolved message.
 */
package com.garlanix.music.inland.account.views;

import com.garlanix.music.common.mvp.MvpView;

/**
 * 找回密码的界面: 重置密码 (邮箱或手机验证码) 与获取手机验证码, 各有开始/成功/失败。
 */
public interface FindPasswordView extends MvpView {

    void onFindPasswordStart();

    void onFindPasswordSuccess();

    void onFindPasswordFailed(int errorCode, String message);

    void onGetVerifyCodeStart();

    void onGetVerifyCodeSuccess();

    void onGetVerifyCodeFailed(int errorCode, String message);
}
