/*
 * Holds one device's network and player status: DNS, connection, traffic, battery, firmware and
 * SSID strings, plus player index, pause flag and three volume levels. Fields are filled through
 * plain setters and read back through matching getters with no validation. getRouterInfo is the
 * only method that reaches outside the object: it passes this instance's mUrl to
 * DeviceHelper.getCurrentStatus and keeps the result in mInstance, so setUrl must run before it.
 * The call itself assigns only mInstance.
 */
package com.garlanix.music.bean;

import com.garlanix.music.helper.DeviceHelper;

public class RouterInfo {
    /**
     * Values for mType; a new instance starts as DEV_ROUTER until setType is called with another
     * value.
     */
    public static final int DEV_ROUTER = 0;
    public static final int DEV_BOX = 1;
    /**
     * The status that this instance's getRouterInfo fetched last.
     */
    private RouterInfo mInstance = null;

    /**
     * Every string field below starts as an empty string, so its getter returns "" rather than
     * null until a setter stores something else.
     */
    private String mPrimaryDns = "";       //路由器主DNS
    private String mSecondDns = "";        //路由器辅助DNS
    private String mRunDuration = "";
    private String mConnectType = "";     // 2G, 3G 还是 4G
    private String mConnectOptName = "";
    private String mConnectWay = "";      // 从连接状态返回的联网方式
    private String mConnectStatus = "";   //联网状态  0已联网， 非0未联网
    private String mWanIpAddress = "";     //WAN IP
    private String mConnectDuration = "";  //联网时长
    private String mRxTraffic = "";       //接收流量
    private String mTxTraffic = "";       //发送流量
    private String mTotalTraffic = "";    //总流量
    private String mSignal = "";          //联网信号
    private String mBattery = "";         //电池电量
    private String mIsConnected = "";     //是否有外接设备正在访问默认网络
    private String mVersion = "";         //固件版本
    private String mHardWareModel = "";   //硬件系列
    private String mSSID = "";               //默认的网络SSID
    private String mPassword = "";
    private String mPlat = "";
    private String mUrl = "";

    private String mBridgeWifi = "";

    private String mUDN = "";

    /**
     * Port defaults to 0 until setPort; no range check is applied.
     */
    private int mPort;
    //从服务器得到的当前到底是装置还是路由
    private int mType = DEV_ROUTER;
    // 播放器状态
    private int mPlayerStatus = -1;
    // 播放器第几首
    private int mPlayerIndex;
    // 播放器暂停/播放
    private boolean mPlayerPause = false;

    /**
     * Volume, bass and high levels start at 0 and are stored as given, without clamping to any
     * range.
     */
    private int mVolume;
    private int mBassVolume;
    private int mHighVolume;

    /**
     * Login flag, false until setIsLogin(true).
     */
    private boolean mIsLogin = false;

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    /**
     * Returns the stored string as is; it starts empty.
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Writes only mPlayerPause despite the parameter name; mPlayerStatus is left as it was.
     */
    public void setPlayerPause(boolean mPlayerStatus) {
        mPlayerPause = mPlayerStatus;
    }

    public boolean getPlayerPause() {
        return mPlayerPause;
    }

    /**
     * Connection way and connection type are kept in separate fields, each with its own setter and
     * getter.
     */
    public void setConnectWay(String mConnectWay) {
        this.mConnectWay = mConnectWay;
    }

    public String getConnectWay() {
        return mConnectWay;
    }

    /**
     * Setting the status does not touch the pause flag or the index; each player field is set on
     * its own.
     */
    public void setPlayerStatus(int mPlayerStatus) {
        this.mPlayerStatus = mPlayerStatus;
    }

    public int getPlayerStatus() {
        return mPlayerStatus;
    }

    /**
     * Stores the index as given; negative values are not rejected.
     */
    public void setPlayerIndex(int mPlayerIndex) {
        this.mPlayerIndex = mPlayerIndex;
    }

    public int getPlayerIndex() {
        return mPlayerIndex;
    }

    public void setVolume(int mVolume) {
        this.mVolume = mVolume;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setBassVolume(int mBassVolume) {
        this.mBassVolume = mBassVolume;
    }

    public int getBassVolume() {
        return mBassVolume;
    }

    public void setHighVolume(int mHighVolume) {
        this.mHighVolume = mHighVolume;
    }

    public int getHighVolume() {
        return mHighVolume;
    }

    /**
     * The UDN starts empty and is changed only by this setter.
     */
    public void setUDN(String mUDN) {
        this.mUDN = mUDN;
    }

    public String getUDN() {
        return mUDN;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public int getPort() {
        return mPort;
    }

    /**
     * Bridge Wi-Fi value stored as a plain string, starting empty.
     */
    public void setBridgeWifi(String mBridgeWifi) {
        this.mBridgeWifi = mBridgeWifi;
    }

    public String getBridgeWifi() {
        return this.mBridgeWifi;
    }

    public boolean getIsLogin() {
        return mIsLogin;
    }

    public void setIsLogin(boolean mIsLogin) {
        this.mIsLogin = mIsLogin;
    }

    /**
     * Accepts any int; only DEV_ROUTER and DEV_BOX are named here.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    public int getType() {
        return mType;
    }

    /**
     * Fetches the status of this instance's mUrl on each call, so the result is that device's
     * status now; null if DeviceHelper returns null.
     */
    public RouterInfo getRouterInfo() {
        // Uses this instance's mUrl, so setUrl must be called first.
        mInstance = DeviceHelper.getCurrentStatus(mUrl);
        return mInstance;
    }

    /**
     * Sets the address that getRouterInfo passes to DeviceHelper; an empty string is passed if
     * this is never called.
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public String getPlat() {
        return mPlat;
    }

    public void setPlat(String mPlat) {
        this.mPlat = mPlat;
    }

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public String getHardWareModel() {
        return mHardWareModel;
    }

    public void setHardWareModel(String mHardWareModel) {
        this.mHardWareModel = mHardWareModel;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getIsConnected() {
        return mIsConnected;
    }

    public void setIsConnected(String mIsConnected) {
        this.mIsConnected = mIsConnected;
    }

    /**
     * Reads mConnectOptName; the 3G prefix appears only in the method names.
     */
    public String get3GOptName() {
        return mConnectOptName;
    }

    public void set3GOptName(String mConnectOptName) {
        this.mConnectOptName = mConnectOptName;
    }

    public String getBattery() {
        return mBattery;
    }

    public void setBattery(String mBattery) {
        this.mBattery = mBattery;
    }

    public String getSignal() {
        return mSignal;
    }

    public void setSignal(String mSignal) {
        this.mSignal = mSignal;
    }

    public String getTotalTraffic() {
        return mTotalTraffic;
    }

    /**
     * Total traffic is stored on its own, not summed from the receive and send fields.
     */
    public void setTotalTraffic(String mTotalTraffic) {
        this.mTotalTraffic = mTotalTraffic;
    }

    public String getRxTraffic() {
        return mRxTraffic;
    }

    public void setRxTraffic(String mRxTraffic) {
        this.mRxTraffic = mRxTraffic;
    }

    public String getTxTraffic() {
        return mTxTraffic;
    }

    public void setTxTraffic(String mTxTraffic) {
        this.mTxTraffic = mTxTraffic;
    }

    public String getPrimaryDns() {
        return mPrimaryDns;
    }

    public void setPrimaryDns(String mPrimaryDns) {
        this.mPrimaryDns = mPrimaryDns;
    }

    public String getSecondDns() {
        return mSecondDns;
    }

    public void setSecondDns(String mSecondDns) {
        this.mSecondDns = mSecondDns;
    }

    public String getConnectType() {
        return mConnectType;
    }

    public void setConnectType(String mConnectType) {
        this.mConnectType = mConnectType;
    }

    public String getConnectStatus() {
        return mConnectStatus;
    }

    /**
     * Status is stored as the raw string given; nothing here interprets it.
     */
    public void setConnectStatus(String mConnectStatus) {
        this.mConnectStatus = mConnectStatus;
    }

    public String getRunDuration() {
        return mRunDuration;
    }

    public void setRunDuration(String mRunDuration) {
        this.mRunDuration = mRunDuration;
    }

    public String getWanIpAddress() {
        return mWanIpAddress;
    }

    public void setWanIpAddress(String mWanIpAddress) {
        this.mWanIpAddress = mWanIpAddress;
    }

    public String getConnectDuration() {
        return mConnectDuration;
    }

    public void setConnectDuration(String mConnectDuration) {
        this.mConnectDuration = mConnectDuration;
    }

}
