/*
 * Immutable holder of five address strings for a static set-up that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Static address settings for the speaker's WAN: address, gateway, netmask and two DNS servers.
 */
public class LTDhcpInfo implements Parcelable {
    private String ipAddress;
    private String gateway;
    private String netmask;
    private String dns1;
    private String dns2;

    public LTDhcpInfo(String ipAddress, String gateway, String netmask, String dns1, String dns2) {
        this.ipAddress = ipAddress;
        this.gateway = gateway;
        this.netmask = netmask;
        this.dns1 = dns1;
        this.dns2 = dns2;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getGateway() {
        return gateway;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null through, so any of the five fields may be null.
        dest.writeString(ipAddress);
        dest.writeString(gateway);
        dest.writeString(netmask);
        dest.writeString(dns1);
        dest.writeString(dns2);
    }

    /**
     * Java evaluates the five readString calls left to right, so they fill ipAddress, gateway,
     * netmask, dns1 and dns2 in the order writeToParcel wrote them. Adding or reordering a field
     * needs the same change in both places.
     */
    protected LTDhcpInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<LTDhcpInfo> CREATOR = new Creator<LTDhcpInfo>() {
        @Override
        public LTDhcpInfo createFromParcel(Parcel source) {
            return new LTDhcpInfo(source);
        }

        @Override
        public LTDhcpInfo[] newArray(int size) {
            return new LTDhcpInfo[size];
        }
    };
}
