/*
 * Update details for a device. Gson fills plat from the JSON key "type", version from "verstion",
 * sizeStr from "size", and also url and note. The other public fields (type, status, progress,
 * localUrl, oldFwVersion, sizeLong, deviceName) are set in code. writeToParcel and the Parcel
 * constructor move eleven fields in one fixed order. sizeStr, deviceMac, deviceODM and
 * devicepPlatfrom are not written to the Parcel, so a Parcel copy has their defaults.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 版本信息
 */
public class UpdateInfo implements Parcelable {

    /**
     * The values overlap between groups. UPDATE_TIPS and UPDATED are both 2, UPDATE_NOT_TIPS and
     * UPDATEING are both 1, NO_UPGRADE and IDEL are both 0, and UPDATE_FOURCE and DOWNALREADY are
     * both 3. A number alone does not tell which constant was meant.
     */
    public static final int UPDATE_TIPS = 2;
    public static final int UPDATE_NOT_TIPS = 1;
    public static final int NO_UPGRADE = 0;
    public static final int UPDATED = 2;
    public static final int UPDATEING = 1;

    public static final int IDEL = 0;
    public static final int UPDATE_FOURCE = 3;

    /**
     * 已是最新版本
     */
    public static final int DOWNALREADY = 3;

    /**
     * 正在下载
     */
    public static final int DOWNLAODING = 4;

    /**
     * 下载完成
     */
    public static final int DOWNLOADED = 5;

    /**
     * 下载失败
     */
    public static final int DOWNFAILED = 6;

    /**
     * 下载成功，重启更新
     */
    public static final int DOWNSUCCESSFULLY = 7;

    /**
     * 不更新，继续听歌
     */
    public static final int NOT_UPDATE = 8;

    /**
     * 该设备不支持重启更新，保持此状态
     */
    public static final int DEVICE_RESTART = 9;

    /**
     * 下载发生网络错误
     */
    public static final int DOWNLOADERROR = 10;

    public static final int UPDATEERROR = 11;

    public static final int NOT_INSERT_THE_POWER_SUPPLY = 12;

    /**
     * The int type starts at NO_UPGRADE. The JSON key "type" goes to the String plat, not to this
     * field.
     */
    public int type = NO_UPGRADE;
    @Expose
    @SerializedName("type")
    public String plat = "";
    @Expose
    public String url = "";
    @Expose
    public String note = "";
    /**
     * 服务获取的新版本信息
     */
    @Expose
    @SerializedName("verstion")
    public String version = "";

    /**
     * 升级的设备名
     */
    public String deviceName = "";
    /**
     * 升级包大小
     */
    @Expose
    @SerializedName("size")
    public String sizeStr = "";

    /**
     * status has no initializer, so it starts at 0.
     */
    public int status;

    /**
     * 当前下载进度
     */
    public int progress = 0;

    /**
     * 本地下载地址
     */
    public String localUrl = "";

    /**
     * 旧版本
     */
    public String oldFwVersion = "";

    /**
     * sizeLong is parcelled but has no JSON mapping; the JSON size arrives as text in sizeStr.
     */
    public long sizeLong;

    private String deviceMac = "";

    private String deviceODM = "";

    private String devicepPlatfrom = "";

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceODM() {
        return deviceODM;
    }

    public void setDeviceODM(String deviceODM) {
        this.deviceODM = deviceODM;
    }

    public String getDevicepPlatfrom() {
        return devicepPlatfrom;
    }

    public void setDevicepPlatfrom(String devicepPlatfrom) {
        this.devicepPlatfrom = devicepPlatfrom;
    }



    /**
     * Because a no-argument constructor exists, Gson can call it, so the "" initializers remain
     * for keys missing from the JSON.
     */
    public UpdateInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the reads in the Parcel constructor field for field.
        parcel.writeInt(this.type);
        parcel.writeString(this.plat);
        parcel.writeString(this.url);
        parcel.writeString(this.note);
        parcel.writeString(this.version);
        parcel.writeString(this.deviceName);
        parcel.writeLong(this.sizeLong);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.status);
        parcel.writeString(this.localUrl);
        parcel.writeString(this.oldFwVersion);
    }

    protected UpdateInfo(Parcel in) {
        this.type = in.readInt();
        // Reads replace the "" initializers, so a string written as null comes back null.
        this.plat = in.readString();
        this.url = in.readString();
        this.note = in.readString();
        this.version = in.readString();
        this.deviceName = in.readString();
        this.sizeLong = in.readLong();
        this.progress = in.readInt();
        this.status = in.readInt();
        this.localUrl = in.readString();
        this.oldFwVersion = in.readString();
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
