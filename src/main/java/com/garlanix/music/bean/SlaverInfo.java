/*
 * Describes one device in a list: role flags, address fields, registration state, online state and
 * volume. Most are public fields with non-null defaults.
 */
package com.garlanix.music.bean;

/**
 * 主Slaver列表信息
 */
public class SlaverInfo {
    public boolean isMaster = false;
    public boolean isSlaver = false;
    public String ssid = "";
    public String mac = "";
    public String ip = "";
    public int port = 0;

    // 父设备的UDN，无父设备的话这个是空字符串
    public String mUDN = "";
    // 父设备UDN对应的SSID
    public String mSID = "";
    // 本次IP是否注册过
    public boolean mRegisterFlag = false;
    // 上次注册成功的时间
    public long lastRegisterFlagTime = 0;

    public boolean mOnline = false;
    public boolean showProgressLayout = false;

    //slaver播放音量
    public int volume = 0;

    public SlaverInfo() {
    }

    /**
     * Sets only the role, SSID, MAC, IP and port; isSlaver, the UDN fields, registration, online
     * state and volume keep their defaults.
     */
    public SlaverInfo(boolean isMaster, String mSsid, String mMac, String mIp, int mPort) {
        this.isMaster = isMaster;
        this.ssid = mSsid;
        this.ip = mIp;
        this.mac = mMac;
        this.port = mPort;
    }
}
