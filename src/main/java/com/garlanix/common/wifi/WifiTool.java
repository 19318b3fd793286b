/*
 * Wraps WifiManager and ConnectivityManager, both reached through the application context kept at
 * construction, to report the current Wi-Fi SSID, the phone's and the gateway's IPv4 addresses,
 * and connection state; nothing is cached, so each call reads the system afresh.
 */
package com.garlanix.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garlanix.common.utils.StringUtils;

/**
 * Facts about the phone's Wi-Fi connection: SSID, own address and gateway.
 */
public class WifiTool {
    private final Context mContext;
    private final WifiManager mWifiManager;

    public WifiTool(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * SSID of the connected network without the quotes the system puts around it.
     */
    public String getWifiSSID() {
        WifiInfo info = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Strips only a matching pair of surrounding quotes; null means no manager or no
        // connection info.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The phone's address on the Wi-Fi network, dotted.
     */
    public String getLocalIpAddress() {
        WifiInfo info = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        // Android packs the address into an int, low byte first, which StringUtils.intToIp turns
        // into dotted text.
        return info == null ? null : StringUtils.intToIp(info.getIpAddress());
    }

    /**
     * The gateway the Wi-Fi DHCP gave, dotted.
     */
    public String getGateWayIp() {
        if (mWifiManager == null || mWifiManager.getDhcpInfo() == null) {
            return null;
        }
        return StringUtils.intToIp(mWifiManager.getDhcpInfo().gateway);
    }

    public boolean isWifiConnectedOrConnecting() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Asks about the Wi-Fi network type specifically, so it can be true while another network
        // is the active one.
        return info != null && info.isConnectedOrConnecting();
    }
}
