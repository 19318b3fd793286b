/*
 * Login request parameters: login type, user and password, plus device and app details (imei, app
 * version, package name, phone model). Each goes under its QueryField key; for example, userName
 * is sent as user and password as pwd.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Login parameters; the password is sent as given (the caller hashes it for password logins).
 */
public class LoginParam extends ParamMap {
    /**
     * loginType is held as a LoginType, not as a String like the other fields.
     */
    @QueryField("loginType")
    private LoginType loginType;
    @QueryField("user")
    private String userName;
    @QueryField("pwd")
    private String password;
    @QueryField("imei")
    private String imei;
    @QueryField("appVer")
    private String appVersion;
    @QueryField("pkg")
    private String packageName;
    @QueryField("model")
    private String phoneModel;

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
