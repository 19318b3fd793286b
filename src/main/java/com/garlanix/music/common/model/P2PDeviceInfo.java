/*
 * Read-only record of a device entry that Gson fills from JSON whose keys equal the field names,
 * such as szMac, nOnline and wan_ip, since no field carries @SerializedName. Besides plain
 * getters, it derives two values: the online status and a MAC without colons.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

public class P2PDeviceInfo {
    @Expose
    private String type;
    @Expose
    private String szMac;
    @Expose
    private String szName;
    @Expose
    private int nOnline;
    @Expose
    private String szSsid;
    @Expose
    private String szSenderMac;
    @Expose
    private String szPasswd;
    @Expose
    private String szSoftver;
    @Expose
    private String szReceiveMac;
    @Expose
    private String wan_ip;
    @Expose
    private String wan_port;
    @Expose
    private String lasttime;


    /**
     * True only when nOnline is exactly 1; a value of 0, a missing key (which leaves 0) or any
     * other number means offline.
     */
    public boolean isOnline() {
        return nOnline == 1;
    }

    public String getType() {
        return type;
    }

    public String getSzMac() {
        return szMac;
    }

    /**
     * Strips every colon, so "AA:BB:CC" becomes "AABBCC", and "AABBCC" is returned unchanged;
     * P2PParam formats MACs the opposite way.
     */
    public String getMac() {

        return !szMac.contains(":") ? szMac : szMac.replaceAll(":", "");
    }

    public String getSzSenderMac() {
        return szSenderMac;
    }

    public String getSzName() {
        return szName;
    }

    public String getSzSsid() {
        return szSsid;
    }

    public String getSzPasswd() {
        return szPasswd;
    }

    public String getSzSoftver() {
        return szSoftver;
    }

    public String getSzReceiveMac() {
        return szReceiveMac;
    }

    public String getWan_ip() {
        return wan_ip;
    }

    public String getWan_port() {
        return wan_port;
    }

    public String getLasttime() {
        return lasttime;
    }

}
