/*
 * Holds a device's network connection state as read by Gson, with two keys renamed, and can be
 * passed between Android components as a Parcel. getParentWifi is the only accessor with logic: it
 * turns the stored raw network name into display text. equals, hashCode, toString and the Parcel
 * methods all work on the raw stored value.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.utils.StringUtils;

public class ConnectInfo implements Parcelable {

    /**
     * Rj45 连接状态
     */
    @Expose
    private int have_rj45;

    /**
     * 连接类型
     */
    @Expose
    private String type;

    /**
     * 连接状态
     */
    @Expose
    private int status;

    /**
     * 父wifi名字
     */
    @Expose
    @SerializedName("parent_wifi")
    private String parentWifi;

    /**
     * 是否是隐藏wifi
     */
    @Expose
    @SerializedName("is_hide")
    private boolean isHide;

    /**
     * Reads the five fields in exactly the order writeToParcel writes them; changing the order in
     * only one of the two methods would shift every later value.
     */
    protected ConnectInfo(Parcel in) {
        have_rj45 = in.readInt();
        type = in.readString();
        status = in.readInt();
        parentWifi = in.readString();
        isHide = in.readByte() != 0;
    }

    public static final Creator<ConnectInfo> CREATOR = new Creator<ConnectInfo>() {
        @Override
        public ConnectInfo createFromParcel(Parcel in) {
            return new ConnectInfo(in);
        }

        @Override
        public ConnectInfo[] newArray(int size) {
            return new ConnectInfo[size];
        }
    };

    public int getHave_rj45() {
        return have_rj45;
    }

    public void setHave_rj45(int have_rj45) {
        this.have_rj45 = have_rj45;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 还原转义字符, 以"0x"开头的名字按十六进制解码 (UTF8 或 GB2312)
     */
    public String getParentWifi() {
        // A null or empty stored name gives an empty string, never null.
        if (!TextUtils.isEmpty(parentWifi)) {
            // Turns three bracketed escape tokens back into a semicolon, slash and comma. Names
            // without the 0x prefix are returned below as stored, without these replacements.
            String tmpWifi = parentWifi.replace("[0x3B]", ";").replace("[0x2F]", "/").replace("[0x2C]", ",");
            if (tmpWifi.startsWith("0x")) {
                tmpWifi = tmpWifi.substring(2);
                // Picks the charset by the position of the first uppercase 'E'. An even index
                // selects UTF8. An odd index selects GB2312, and so does no 'E' at all, because
                // indexOf gives -1 and -1 % 2 is -1. For example, 'E1A2B3' picks UTF8 and '4E1A'
                // picks GB2312.
                if (tmpWifi.indexOf("E") % 2 == 0) {
                    int length = tmpWifi.length() % 6;
                    String tmp = tmpWifi.substring(tmpWifi.length() - length);
                    // Drops the digits left over past whole 6-digit groups, but only when that
                    // tail is non-empty, is not the whole string, and starts with 'E'. For
                    // example, 'E1A2B3E1' has length 8, so the remainder is 2 and the tail is
                    // 'E1'; it is cut to 'E1A2B3' before decoding.
                    if (length != 0 && tmpWifi.length() > length && tmp.startsWith("E")) {
                        tmpWifi = tmpWifi.substring(0, tmpWifi.length() - length);
                    }
                    return StringUtils.hextoString(tmpWifi, "UTF8");
                } else {
                    return StringUtils.hextoString(tmpWifi, "GB2312");
                }
            }else{
                return parentWifi;
            }
        } else {
            return "";
        }
    }

    public void setParentWifi(String parentWifi) {
        this.parentWifi = parentWifi;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    @Override
    public String toString() {
        return "ConnectInfo{" +
          "have_rj45=" + have_rj45 +
          ", type='" + type + '\'' +
          ", status=" + status +
          ", parentWifi='" + parentWifi + '\'' +
          ", isHide=" + isHide +
          '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectInfo that = (ConnectInfo) o;

        // Compares all five fields, using the raw parentWifi rather than the decoded name.
        if (have_rj45 != that.have_rj45) return false;
        if (status != that.status) return false;
        if (isHide != that.isHide) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return parentWifi != null ? parentWifi.equals(that.parentWifi) : that.parentWifi == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal objects get equal hashes.
        int result = have_rj45;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (parentWifi != null ? parentWifi.hashCode() : 0);
        result = 31 * result + (isHide ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(have_rj45);
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeString(parentWifi);
        dest.writeByte((byte) (isHide ? 1 : 0));
    }
}
