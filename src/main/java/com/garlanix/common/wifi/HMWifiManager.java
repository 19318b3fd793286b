/*
 * Process-wide singleton around the system WifiManager, created on the first getInstance from the
 * application context, so the passed context itself is not kept.
 */
package com.garlanix.common.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The phone's Wi-Fi: whether it is a hotspot, and the access point it is joined to.
 */
public class HMWifiManager {
    private static HMWifiManager sInstance;
    /**
     * Null if the system has no Wi-Fi service; getConnectedWifiMacAddressSimple then returns null.
     */
    private final WifiManager mWifiManager;

    private HMWifiManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Synchronized so two threads cannot both create an instance; later calls ignore their context
     * argument.
     */
    public static synchronized HMWifiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HMWifiManager(context);
        }
        return sInstance;
    }

    /**
     * Whether the phone's hotspot is on (the system's hidden WifiManager.isWifiApEnabled).
     */
    public boolean isWifiApEnabled() throws WifiReflectException {
        try {
            // Looked up by reflection on every call; any failure, including a missing method, is
            // wrapped in WifiReflectException.
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(mWifiManager);
        } catch (Exception e) {
            throw new WifiReflectException(e);
        }
    }

    /**
     * MAC (BSSID) of the joined access point without ':' separators, or null.
     */
    public String getConnectedWifiMacAddressSimple() {
        WifiInfo info = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        // Removes every ':', so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
        return bssid == null ? null : bssid.replace(":", "");
    }
}
