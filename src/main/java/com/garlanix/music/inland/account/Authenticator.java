/*
 * Account authenticator for the app's account type, backed by LTAccountManager for the stored
 * credentials and RxApiService for the login call. addAccount allows only one logged-in account
 * and sends the system to LoginActivity when none exists. getAuthToken logs in again with the
 * stored name and password and copies the token and user info into the result bundle. Removal is
 * always allowed, and the remaining operations return null.
 */
package com.garlanix.music.inland.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.music.common.model.LoginParam;
import com.garlanix.music.common.model.LoginResult;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.GsonCreator;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.common.utils.Codec;

public class Authenticator extends AbstractAccountAuthenticator {

    private Context mContext;
    private String mAccountType;
    private LTAccountManager mLTAccountManager;
    private RxApiService mRxApiService;

    public Authenticator(Context context) {
        super(context);
        // The application context is kept for the later intent and string-resource lookups.
        mContext = context.getApplicationContext();
        // Fixed account type written into every successful getAuthToken result.
        mAccountType = "com.garlanix.music";
        mLTAccountManager = LTAccountManager.getManager(context);
        mRxApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Bundle bundle = new Bundle();
        // When nobody is logged in, the result carries an intent for LoginActivity with the
        // response object, which the system then starts. Otherwise it carries error code -1 and a
        // fixed message, so a second account is refused.
        if (!mLTAccountManager.isLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        } else {
            bundle.putString(AccountManager.KEY_ERROR_CODE, "-1");
            bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "只能有一个帐号");
        }
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account,
                                     Bundle bundle) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        String accountName = mLTAccountManager.getAccountName();
        String password = mLTAccountManager.getPassword();
        // Rebuilds a login request from the stored credentials and device details. The token comes
        // from a fresh login, not from storage.
        LoginType loginType = mLTAccountManager.getLoginType();
        LoginParam loginParam = new LoginParam();
        loginParam.setLoginType(loginType);
        loginParam.setUserName(accountName);
        loginParam.setImei(AppUtils.getAndroidId(mContext));
        loginParam.setAppVersion(AppUtils.getVersionName(mContext));
        loginParam.setPackageName(mContext.getPackageName());
        loginParam.setPhoneModel(AppUtils.getPhoneType());
        // Only Password logins send the hex MD5 of the stored password; every other login type
        // sends the stored value unchanged.
        if (loginType == LoginType.Password) {
            loginParam.setPassword(Codec.hexMD5(password));
        } else {
            loginParam.setPassword(password);
        }
        final Bundle bundle = new Bundle();
        // The success branch fills the account name, type, user data and token. The error branch
        // turns the throwable into a numeric code and a message looked up from a string resource.
        mRxApiService.login(loginParam)
                .lift(OperatorCheckResult.<LoginResult>instance())
                .subscribe(loginResult -> {
                    Bundle userData = new Bundle();
                    // User info is serialized to a JSON string under the key UserInfo inside the
                    // user-data bundle.
                    userData.putString("UserInfo", GsonCreator.getGsonInstance().toJson(loginResult.getUserInfo()));
                    bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                    bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
                    bundle.putBundle(AccountManager.KEY_USERDATA, userData);
                    bundle.putString(AccountManager.KEY_AUTHTOKEN, loginResult.getToken());
                }, throwable -> {
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    bundle.putString(AccountManager.KEY_ERROR_CODE, String.valueOf(result.getResultCodeInt()));
                    bundle.putString(AccountManager.KEY_ERROR_MESSAGE, mContext.getString(result.getResultMessageRes()));
                });
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String s) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account,
                                    String authTokenType, Bundle bundle) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strings) throws NetworkErrorException {
        return null;
    }

    /**
     * Always answers true, so the system may delete the account without the app intervening.
     */
    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                           Account account) throws NetworkErrorException {

        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return result;
    }
}
