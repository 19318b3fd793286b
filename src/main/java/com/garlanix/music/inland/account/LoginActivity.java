/*
 * Logs in to the cloud account with a user name and password, or with a WeChat authorization code.
 * launch opens the form. launchForWeichatLoginResult carries a result extra, and both onCreate and
 * onNewIntent pass their intent to onWeichatLoginResult. login builds a LoginParam and sends it on
 * an io thread. Success stores the account in LTAccountManager and finishes with RESULT_OK;
 * failures show their message in the error tip. The footer text opens a chooser between email and
 * mobile recovery.
 */
package com.garlanix.music.inland.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.Codec;
import com.garlanix.music.R;
import com.garlanix.music.common.model.LoginParam;
import com.garlanix.music.common.model.LoginResult;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.inland.model.WeichatLoginResult;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 云帐号登录: 帐号密码登录, 或微信授权后带着授权码登录; 成功后帐号存入 LTAccountManager。
 */
public class LoginActivity extends Activity {

    /**
     * The same key is written by launchForWeichatLoginResult and read by onWeichatLoginResult.
     */
    private static final String EXTRA_WEICHAT_RESULT = "weichat_login_result";

    private EditText mUserEdit;
    private EditText mPassEdit;
    private TextView mErrorTip;
    /**
     * Holds the most recent login request; it is unsubscribed in onDestroy.
     */
    private Subscription mSubscription;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void launchForWeichatLoginResult(WXCallbackActivity activity, WeichatLoginResult result) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(EXTRA_WEICHAT_RESULT, result);
        // If a LoginActivity is already in the task, the activities above it are closed and that
        // instance receives this intent in onNewIntent, instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.login_title);
        findViewById(R.id.header_return_home).setOnClickListener(v -> finish());
        mUserEdit = (EditText) findViewById(R.id.login_input_user);
        mPassEdit = (EditText) findViewById(R.id.login_input_pass);
        mErrorTip = (TextView) findViewById(R.id.login_error_tip);
        findViewById(R.id.login_button).setOnClickListener(v -> onLoginClick());
        // 本界面无注册: 底部的文字入口用作"忘记密码", 选邮箱或手机找回
        TextView forgetView = (TextView) findViewById(R.id.register_view);
        forgetView.setText(R.string.forget_pass);
        forgetView.setOnClickListener(v -> showFindPasswordDialog());
        // A plain launch carries no result extra, so this call returns early and the form waits
        // for input.
        onWeichatLoginResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed in directly; getIntent() still returns the intent that created
        // the activity.
        onWeichatLoginResult(intent);
    }

    private void onWeichatLoginResult(Intent intent) {
        WeichatLoginResult result = (WeichatLoginResult) intent.getSerializableExtra(EXTRA_WEICHAT_RESULT);
        if (result == null) {
            return;
        }
        switch (result.getStatus()) {
            case Success:
                // The authorization code is used as both user name and password. Because the type
                // is APP, login sends it unhashed, and on success it becomes the stored account
                // name.
                login(result.getCode(), result.getCode(), LoginType.APP);
                break;
            case Canceled:
                showError(getString(com.garlanix.music.common.R.string.third_login_canceled));
                break;
            default:
                showError(getString(R.string.request_faild));
                break;
        }
    }

    private void showFindPasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.forget_pass)
                .setItems(new CharSequence[]{getString(R.string.register_email), getString(R.string.register_user)},
                        (dialog, which) -> {
                            // Index 0 is the email item and index 1 the mobile item, matching the
                            // order of the array.
                            if (which == 0) {
                                FoundPasswordByEmailActivity.launch(this);
                            } else {
                                FoundPasswordByMobileActivity.launch(this);
                            }
                        })
                .show();
    }

    private void onLoginClick() {
        String user = mUserEdit.getText().toString().trim();
        String pass = mPassEdit.getText().toString();
        // The user name is trimmed but the password is not; if either is empty, an error is shown
        // and no request is sent.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
            showError(getString(R.string.user_or_pass_not_empty));
            return;
        }
        login(user, pass, LoginType.Password);
    }

    private void login(String user, String password, LoginType loginType) {
        LoginParam param = new LoginParam();
        param.setLoginType(loginType);
        param.setUserName(user);
        // Only password logins send a Codec.hexMD5 digest; other types send the value as is. The
        // success handler passes the unhashed value to addAccount.
        param.setPassword(loginType == LoginType.Password ? Codec.hexMD5(password) : password);
        param.setImei(AppUtils.getAndroidId(this));
        param.setAppVersion(AppUtils.getVersionName(this));
        param.setPackageName(getPackageName());
        param.setPhoneModel(AppUtils.getPhoneType());
        // Hides any earlier error before the new request starts.
        mErrorTip.setVisibility(View.INVISIBLE);
        mSubscription = ApiServiceFactory.getInstance(this).getRxApiService().login(param)
                .lift(OperatorCheckResult.<LoginResult>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResult -> {
                    LTAccountManager.getManager(this).addAccount(user, password, loginType, loginResult);
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    // Any throwable is turned into a RestfulResult, and its message resource is
                    // shown in the error tip.
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    showError(getString(result.getResultMessageRes()));
                });
    }

    private void showError(String message) {
        mErrorTip.setText(message);
        mErrorTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
