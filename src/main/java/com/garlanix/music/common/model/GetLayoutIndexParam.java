/*
 * Collects the device and account details sent with a layout-index request. Most fields are filled
 * through setters. Three have values as soon as the object is built: osType is fixed to android,
 * osVersion is read from Build.VERSION.SDK_INT, and deviceType defaults to 1 and has no setter.
 * Several fields go out under other keys, for example accountName as user, packageName as bagName
 * and token as ext_key.
 */
package com.garlanix.music.common.model;

import android.os.Build;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

public class GetLayoutIndexParam extends ParamMap {

    @QueryField
    private String imei;

    @QueryField
    private String phoneModel;

    /**
     * A constant OS name with no setter; unlike the other string fields, it is never null.
     */
    @QueryField("OSType")
    private String osType = "android";

    /**
     * Read once, when the object is constructed, from the running device's API level; there is no
     * setter to override it.
     */
    @QueryField("OSVer")
    private int osVersion = Build.VERSION.SDK_INT;

    /**
     * Always 1, because no setter exists; a different value requires editing this initialiser.
     */
    @QueryField
    private int deviceType = 1;

    @QueryField("appVer")
    private String appVersion;

    @QueryField
    private String odm;

    @QueryField("user")
    private String accountName;

    @QueryField("bagName")
    private String packageName;

    @QueryField("ext_key")
    private String token;

    @QueryField
    private LoginType loginType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getToken() {
        return token;
    }

    public String getOdm() {
        return odm;
    }

    public String getAccountName() {
        return accountName;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getImei() {
        return imei;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getOsType() {
        return osType;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
