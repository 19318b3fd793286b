/*
 * Static lookups of device and app facts through system services; each call asks the system afresh
 * and keeps no state, and getMacAddress and getWifiSsid share getWifiInfo to reach the current
 * Wi-Fi connection.
 */
package com.garlanix.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone and the app.
 */
public class AppUtils {

    /**
     * Reads the secure-settings ANDROID_ID through this context's content resolver.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The phone's IMEI; empty when the system does not give it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // A missing telephony service, a null id and a denied permission all end as an empty
        // string, never null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        // Null when there is no WifiManager or no connection info.
        return info == null ? null : info.getMacAddress();
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        try {
            // Version name of this app's own package; empty if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * SSID of the connected Wi-Fi without the quotes the system puts around it.
     */
    public static String getWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // Only a value of two or more characters wrapped in quotes is cut, so "\"home\"" becomes
        // "home" while a bare name or null passes through unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static WifiInfo getWifiInfo(Context context) {
        // Uses the application context to reach WifiManager.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
