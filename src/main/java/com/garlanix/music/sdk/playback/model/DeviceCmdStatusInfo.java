/*
 * Holds the full status snapshot a device returns, filled by Gson from JSON. It covers flags for
 * missing hardware features, version and vendor strings, and nested objects for volume,
 * connection, playback, presets, grouping, shutdown and sleep timers. Most JSON keys differ from
 * the Java names and are mapped with @SerializedName. Any nested object or list stays null when
 * its key is missing, so callers must check it first.
 */
package com.garlanix.music.sdk.playback.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload type of DeviceStatusInfoResponse. A boolean whose key is absent stays false and an int
 * stays 0; isadsl is the exception.
 */
public class DeviceCmdStatusInfo {

    /**
     * 版本号
     */
    @Expose
    private String version;

    /**
     * true:不支持高低音
     */
    @Expose
    @SerializedName("no_basstreble")
    private boolean isNoBassTreble;

    /**
     * OEM更新地址
     */
    @Expose
    @SerializedName("oem_update_url")
    private String oemUpdateUrl;

    /**
     * ODM 标识
     */
    @Expose
    @SerializedName("ODM")
    private String odm;

    /**
     * 输入模式
     */
    @Expose
    @SerializedName("input_mode")
    private int inputMode;

    /**
     * Read from the JSON key FREE2AUX; stays false when the key is absent.
     */
    @Expose
    @SerializedName("FREE2AUX")
    private boolean isFree2AUX;

    private int free2GQ;

    /**
     * true:表示无aux
     */
    @Expose
    @SerializedName("isaux")
    private boolean isNoAUX;

    /**
     * true:不支持USB
     */
    @Expose
    @SerializedName("isnousb")
    private boolean isNoUSB;

    /**
     * 平台信息标识
     */
    @Expose
    private String vendorplat;

    /**
     * Bound as an int from the key of the same name; stays 0 when the key is missing.
     */
    @Expose
    private int spreset_airdate_support;

    /**
     * 终端地址
     */
    @Expose
    @SerializedName("ClientAddress")
    private String clientAddress;

    /**
     * 音量信息
     */
    @Expose
    @SerializedName("volume_info")
    private VolumeInfo volumeInfo;

    /**
     * 连接状态信息
     */
    @Expose
    @SerializedName("connect_info")
    private ConnectInfo connectInfo;

    /**
     * 播放状态信息
     */
    @Expose
    @SerializedName("play_status")
    private RemotePlayStatusInfo playStatusInfo;

    /**
     * 收藏台
     */
    @Expose
    @SerializedName("spreset_list")
    private List<ChannelInfo> channelInfoList;

    /**
     * WiFi组播信息
     */
    @Expose
    @SerializedName("groupv2")
    private GroupInfo groupInfo;

    /**
     * true:没有Hello.WAV
     */
    @Expose
    @SerializedName("DisableHelloWav")
    private boolean isDisableHelloWav;

    /**
     * 室内外模式
     */
    @Expose
    @SerializedName("isoutdoor")
    private boolean isOutdoor;

    /**
     * 关机定时信息
     */
    @Expose
    @SerializedName("shotdown")
    private ShutdownInfo shutdownInfo;

    /**
     * Starts as true. Gson runs the class's implicit no-argument constructor, so a reply without
     * an isadsl key leaves it true; only an explicit false clears it.
     */
    @Expose
    private boolean isadsl = true;

    public boolean isadsl() {
        return isadsl;
    }

    public void setIsadsl(boolean isadsl) {
        this.isadsl = isadsl;
    }

    /**
     * 当前频道ID
     */
    @Expose
    @SerializedName("cur_channel_id")
    private String curChannelId;

    /**
     * 电源端口状态
     */
    @Expose
    @SerializedName("isPowerPort")
    private int powerPortStatus;

    /**
     * 休眠定时信息
     */
    @Expose
    @SerializedName("sleeptime")
    private SleepTimeInfo sleepTimeInfo;

    /**
     * 是否支持Amazon
     */
    @Expose
    @SerializedName("isSupportAmazon")
    private int alexaStatus;

    @Expose
    private boolean isRecord;

    /**
     * 是否支持蓝牙 (1是支持)
     */
    @Expose
    @SerializedName("withbluetooth")
    private int withBlouetooth;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNoBassTreble() {
        return isNoBassTreble;
    }

    public void setNoBassTreble(boolean noBassTreble) {
        isNoBassTreble = noBassTreble;
    }

    public String getOemUpdateUrl() {
        return oemUpdateUrl;
    }

    public void setOemUpdateUrl(String oemUpdateUrl) {
        this.oemUpdateUrl = oemUpdateUrl;
    }

    public String getOdm() {
        return odm;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }

    public int getInputMode() {
        return inputMode;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public boolean isFree2AUX() {
        return isFree2AUX;
    }

    public void setFree2AUX(boolean free2AUX) {
        isFree2AUX = free2AUX;
    }

    public int getFree2GQ() {
        return free2GQ;
    }

    public void setFree2GQ(int free2GQ) {
        this.free2GQ = free2GQ;
    }

    public boolean isNoAUX() {
        return isNoAUX;
    }

    public void setNoAUX(boolean noAUX) {
        isNoAUX = noAUX;
    }

    public boolean isNoUSB() {
        return isNoUSB;
    }

    public void setNoUSB(boolean noUSB) {
        isNoUSB = noUSB;
    }

    public String getVendorplat() {
        return vendorplat;
    }

    public void setVendorplat(String vendorplat) {
        this.vendorplat = vendorplat;
    }

    public int getSpreset_airdate_support() {
        return spreset_airdate_support;
    }

    public void setSpreset_airdate_support(int spreset_airdate_support) {
        this.spreset_airdate_support = spreset_airdate_support;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    /**
     * Null when the reply has no volume_info object.
     */
    @Nullable
    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }

    /**
     * Null when connect_info is absent.
     */
    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public void setConnectInfo(ConnectInfo connectInfo) {
        this.connectInfo = connectInfo;
    }

    /**
     * Playback state from play_status; null when that key is absent.
     */
    public RemotePlayStatusInfo getPlayStatusInfo() {
        return playStatusInfo;
    }

    public void setPlayStatusInfo(RemotePlayStatusInfo playStatusInfo) {
        this.playStatusInfo = playStatusInfo;
    }

    /**
     * Returns the list Gson built, not a copy; null when spreset_list is missing.
     */
    public List<ChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }

    public void setChannelInfoList(List<ChannelInfo> channelInfoList) {
        this.channelInfoList = channelInfoList;
    }

    public boolean isDisableHelloWav() {
        return isDisableHelloWav;
    }

    public void setDisableHelloWav(boolean disableHelloWav) {
        isDisableHelloWav = disableHelloWav;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public boolean isOutdoor() {
        return isOutdoor;
    }

    public void setOutdoor(boolean outdoor) {
        isOutdoor = outdoor;
    }

    public ShutdownInfo getShutdownInfo() {
        return shutdownInfo;
    }

    public void setShutdownInfo(ShutdownInfo shutdownInfo) {
        this.shutdownInfo = shutdownInfo;
    }

    public String getCurChannelId() {
        return curChannelId;
    }

    public void setCurChannelId(String curChannelId) {
        this.curChannelId = curChannelId;
    }

    public int getPowerPortStatus() {
        return powerPortStatus;
    }

    public void setPowerPortStatus(int powerPortStatus) {
        this.powerPortStatus = powerPortStatus;
    }

    /**
     * Sleep timer data from sleeptime; null when that key is absent.
     */
    public SleepTimeInfo getSleepTimeInfo() {
        return sleepTimeInfo;
    }

    public void setSleepTimeInfo(SleepTimeInfo sleepTimeInfo) {
        this.sleepTimeInfo = sleepTimeInfo;
    }

    /**
     * Integer read from the isSupportAmazon key.
     */
    public int getAlexaStatus() {
        return alexaStatus;
    }

    public void setAlexaStatus(int alexaStatus) {
        this.alexaStatus = alexaStatus;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    /**
     * True only for the exact value 1. Zero, a missing key (which leaves 0) or any other number
     * gives false.
     */
    public boolean isBlouetooth(){
        return  withBlouetooth == 1;
    }

    /**
     * The text stops at curChannelId; powerPortStatus, sleepTimeInfo, alexaStatus, isRecord and
     * withBlouetooth do not appear in it.
     */
    @Override
    public String toString() {
        return "DeviceCmdStatusInfo{" +
          "version='" + version + '\'' +
          ", isNoBassTreble=" + isNoBassTreble +
          ", oemUpdateUrl='" + oemUpdateUrl + '\'' +
          ", odm='" + odm + '\'' +
          ", inputMode=" + inputMode +
          ", isFree2AUX=" + isFree2AUX +
          ", free2GQ=" + free2GQ +
          ", isNoAUX=" + isNoAUX +
          ", isNoUSB=" + isNoUSB +
          ", vendorplat='" + vendorplat + '\'' +
          ", spreset_airdate_support=" + spreset_airdate_support +
          ", clientAddress='" + clientAddress + '\'' +
          ", volumeInfo=" + volumeInfo +
          ", connectInfo=" + connectInfo +
          ", playStatusInfo=" + playStatusInfo +
          ", channelInfoList=" + channelInfoList +
          ", groupInfo=" + groupInfo +
          ", isDisableHelloWav=" + isDisableHelloWav +
          ", isOutdoor=" + isOutdoor +
          ", shutdownInfo=" + shutdownInfo +
          ", isadsl=" + isadsl +
          ", curChannelId='" + curChannelId + '\'' +
          '}';
    }
}
