/*
 * Wraps Android's AccountManager as a process-wide singleton. Only the first account of
 * ACCOUNT_TYPE is ever read, and addAccount removes any existing account before adding a new one.
 * The login type is stored as user data holding the enum name, the user info as user data holding
 * Gson JSON, and the token as an auth token. The observables defer these lookups until
 * subscription and fail with NotLoginException when there is no account or no token.
 */
package com.garlanix.music.inland.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.garlanix.common.utils.Tuple;
import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.common.model.LoginResult;
import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.restful.GsonCreator;

import rx.Observable;

/**
 * 云帐号: 保存在系统帐号(类型 com.garlanix.music)里, 密码、登录方式、用户信息和登录凭证(token)都放在帐号上。
 */
public class LTAccountManager {

    public static final String ACCOUNT_TYPE = "com.garlanix.music";
    public static final String AUTH_TOKEN_TYPE = "com.garlanix.music.token";
    private static final String KEY_USER_INFO = "UserInfo";
    private static final String KEY_LOGIN_TYPE = "LoginType";

    /**
     * Created lazily inside the synchronized getManager, so concurrent first calls still produce a
     * single instance.
     */
    private static LTAccountManager sManager;

    private final AccountManager mAccountManager;

    private LTAccountManager(Context context) {
        // Uses the application context, so the singleton does not keep the calling activity alive.
        mAccountManager = AccountManager.get(context.getApplicationContext());
    }

    public static synchronized LTAccountManager getManager(Context context) {
        if (sManager == null) {
            sManager = new LTAccountManager(context);
        }
        return sManager;
    }

    private Account getAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
        // Only the first account is considered. With none, it returns null, which every getter
        // turns into null or a default.
        return accounts.length > 0 ? accounts[0] : null;
    }

    public boolean isLogin() {
        return getAccount() != null;
    }

    public String getAccountName() {
        Account account = getAccount();
        return account == null ? null : account.name;
    }

    public String getPassword() {
        Account account = getAccount();
        return account == null ? null : mAccountManager.getPassword(account);
    }

    public LoginType getLoginType() {
        Account account = getAccount();
        String type = account == null ? null : mAccountManager.getUserData(account, KEY_LOGIN_TYPE);
        // A missing value defaults to Password. A stored string that is not an enum constant name
        // makes valueOf throw IllegalArgumentException.
        return TextUtils.isEmpty(type) ? LoginType.Password : LoginType.valueOf(type);
    }

    public UserInfo getUserInfo() {
        Account account = getAccount();
        String json = account == null ? null : mAccountManager.getUserData(account, KEY_USER_INFO);
        // The JSON is parsed again on every call; the result is null when no account or no user
        // info is stored.
        return TextUtils.isEmpty(json) ? null : GsonCreator.getGsonInstance().fromJson(json, UserInfo.class);
    }

    /**
     * 登录成功后保存帐号(只能有一个帐号, 旧的先删掉)。
     */
    public void addAccount(String accountName, String password, LoginType loginType, LoginResult loginResult) {
        // Removing the old account first keeps at most one account of this type.
        logout();
        Account account = new Account(accountName, ACCOUNT_TYPE);
        mAccountManager.addAccountExplicitly(account, password, null);
        mAccountManager.setUserData(account, KEY_LOGIN_TYPE, loginType.name());
        mAccountManager.setUserData(account, KEY_USER_INFO,
                GsonCreator.getGsonInstance().toJson(loginResult.getUserInfo()));
        // Caching the token here lets getTokenObservable find it with peekAuthToken, without
        // asking the authenticator.
        mAccountManager.setAuthToken(account, AUTH_TOKEN_TYPE, loginResult.getToken());
    }

    public void logout() {
        Account account = getAccount();
        if (account != null) {
            // The cached token is invalidated before the account is removed.
            mAccountManager.invalidateAuthToken(ACCOUNT_TYPE, mAccountManager.peekAuthToken(account, AUTH_TOKEN_TYPE));
            mAccountManager.removeAccountExplicitly(account);
        }
    }

    public Observable<String> getAccountNameObservable() {
        // fromCallable defers the lookup until subscription, so the result reflects the account
        // state at that moment.
        return Observable.fromCallable(() -> {
            String name = getAccountName();
            if (name == null) {
                throw new NotLoginException();
            }
            return name;
        });
    }

    /**
     * token 已失效时由 Authenticator 重新登录取得。
     */
    public Observable<String> getTokenObservable() {
        return Observable.fromCallable(() -> {
            Account account = getAccount();
            if (account == null) {
                throw new NotLoginException();
            }
            // A cached token is returned at once; only a miss goes on to the blocking call.
            String token = mAccountManager.peekAuthToken(account, AUTH_TOKEN_TYPE);
            if (token == null) {
                // This call blocks while the authenticator works, so subscribers must run it off
                // the main thread. With notifyAuthFailure set to true, it returns null when user
                // action is needed, which leads to NotLoginException below.
                token = mAccountManager.blockingGetAuthToken(account, AUTH_TOKEN_TYPE, true);
            }
            if (token == null) {
                throw new NotLoginException();
            }
            return token;
        });
    }

    /**
     * item1: token, item2: 帐号名
     */
    public Observable<Tuple2<String, String>> getTokenAndAccountNameObservable() {
        // Emits one tuple pairing the token with the account name. A NotLoginException from either
        // source ends the combined stream with that error.
        return getTokenObservable().zipWith(getAccountNameObservable(), Tuple::create);
    }

    /**
     * Unchecked, so the fromCallable lambdas can throw it; subscribers receive it through onError.
     */
    public static class NotLoginException extends RuntimeException {
        public NotLoginException() {
            super("not login");
        }
    }
}
