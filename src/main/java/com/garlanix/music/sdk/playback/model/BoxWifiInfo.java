/*
 * Represents one Wi-Fi network. build parses it from a comma-separated record, while
 * getReplaceSsid and setSsidPasswordReplace produce the outgoing form by hex-encoding non-ASCII
 * names and escaping slashes. Besides the network data it carries selection flags. It crosses
 * component boundaries as a Parcelable, whose write and read orders must match field by field.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.common.utils.StringUtils;

public class BoxWifiInfo implements Parcelable {

    /**
     * createFromParcel hands the Parcel to the protected constructor, which must read fields in
     * writeToParcel's order.
     */
    public static final Creator<BoxWifiInfo> CREATOR = new Creator<BoxWifiInfo>() {
        @Override
        public BoxWifiInfo createFromParcel(Parcel in) {
            return new BoxWifiInfo(in);
        }

        @Override
        public BoxWifiInfo[] newArray(int size) {
            return new BoxWifiInfo[size];
        }
    };

    private int id;
    private String ssid;
    private String password;
    private String encryption;
    /**
     * Raw strength parsed from record field 4; it is exposed only as getSignal's 0 to 4 level.
     */
    private int rssi;
    private boolean checked;
    private boolean isHide;
    private boolean isCurrent = false;
    private int passage;
    private String mac;
    private String bridgeWifi = "";

    /**
     * Holds the raw first record field after build, or an escaped SSID plus password after
     * setSsidPasswordReplace.
     */
    private String ssidPassword;
    private int band;

    public boolean isInputSSID = false;

    // 是否是截断
    public boolean isCutout = false;

    /**
     * Expects at least five comma-separated fields: 0 holds text with a '/', 1 the id, 2 the
     * escaped SSID, 3 the encryption and 4 the rssi. Example: "a/6,3,Home,WPA2,55" gives id 3,
     * rssi 55, passage 6 and ssid Home. Missing fields, non-numeric values or no '/' in field 0
     * throw runtime exceptions.
     */
    public static BoxWifiInfo build(String item) {
        String[] info = item.split(",");
        BoxWifiInfo wlanInfo = new BoxWifiInfo();
        wlanInfo.setId(Integer.parseInt(info[1]));
        wlanInfo.setRssi(Integer.parseInt(info[4]));
        wlanInfo.setSsidPassword(info[0]);
        String[] subInfo = info[0].split("/");

        wlanInfo.isCutout = false;
        // Escaped commas, slashes and semicolons are restored only after the split, so a comma in
        // the name cannot add fields.
        String ssid = info[2].replace("[0x3B]", ";")
                .replace("[0x2F]", "/")
                .replace("[0x2C]", ",");
        if (ssid.toLowerCase().startsWith("0x")) {
            ssid = ssid.substring(2);
            // An 'E' at an even index, including 0, selects UTF-8. An odd index, or no 'E' at all
            // (indexOf gives -1, and -1 % 2 is -1), selects GB2312.
            if (ssid.indexOf("E") % 2 == 0) {
                // Drop an incomplete trailing multi-byte sequence before decoding
                int length = ssid.length() % 6;
                String tmp = ssid.substring(ssid.length() - length);
                // Six hex digits form one three-byte UTF-8 character. For example, "E4B8ADE4B8"
                // leaves remainder 4 with the tail "E4B8", so it is cut to "E4B8AD" and isCutout
                // is set. A tail that does not start with 'E' is kept.
                if (length != 0 && ssid.length() > length && tmp.startsWith("E")) {
                    ssid = ssid.substring(0, ssid.length() - length);
                    wlanInfo.isCutout = true;
                }
                ssid = StringUtils.hextoString(ssid, "UTF8");
            } else {
                ssid = StringUtils.hextoString(ssid, "GB2312");
            }
        }

        wlanInfo.setSsid(ssid);
        wlanInfo.setPassage(Integer.parseInt(subInfo[1]));
        wlanInfo.setEncryption(info[3]);
        return wlanInfo;
    }

    public BoxWifiInfo() {
    }

    /**
     * Reads in exactly writeToParcel's order; booleans come back from single bytes.
     */
    protected BoxWifiInfo(Parcel in) {
        id = in.readInt();
        ssid = in.readString();
        password = in.readString();
        encryption = in.readString();
        rssi = in.readInt();
        checked = in.readByte() != 0;
        isHide = in.readByte() != 0;
        isCurrent = in.readByte() != 0;
        passage = in.readInt();
        mac = in.readString();
        bridgeWifi = in.readString();
        ssidPassword = in.readString();
        band = in.readInt();
        isInputSSID = in.readByte() != 0;
        isCutout = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Non-ASCII SSIDs are returned hex-encoded with a "0x" prefix and cut to 30 characters.
     *
     * @return ssid
     */
    public String getReplaceSsid() {
        // Non-ASCII text is detected by comparing the char count with the default-charset byte
        // count. The 30-character cut includes "0x", which leaves 28 hex digits, or 14 bytes.
        if (ssid.length() != ssid.getBytes().length) {
            String hexString = "0x" + StringUtils.StringtoHex(ssid, "utf-8");
            return hexString.length() > 30 ? hexString.substring(0, 30) : hexString;
        }
        return ssid.replace("[0x2F]", "/");
    }

    private void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidReplace(String ssid) {
        setSsid(ssid);
    }

    /**
     * Turns '/' into the [0x2F] token that build and getReplaceSsid decode. replaceAll takes a
     * regex, but '/' has no special meaning there.
     */
    private String ssidReplace(String ssid) {
        return ssid.replaceAll("/", "[0x2F]");
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    /**
     * Levels: rssi up to 0 gives 0, 1 to 20 gives 1, 21 to 40 gives 2, 41 to 80 gives 3, and above
     * 80 gives 4; for example, 55 gives 3.
     */
    public int getSignal() {
        int signal = 0;
        if (rssi <= 0) {
            signal = 0;
        } else if (rssi > 0 && rssi <= 20) {
            signal = 1;
        } else if (rssi > 20 && rssi <= 40) {
            signal = 2;
        } else if (rssi > 40 && rssi <= 80) {
            signal = 3;
        } else if (rssi > 80) {
            signal = 4;
        }
        return signal;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public int getPassage() {
        return passage;
    }

    public void setPassage(int passage) {
        this.passage = passage;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public String getBridgeWifi() {
        return bridgeWifi;
    }

    public void setBridgeWifi(String bridgeWifi) {
        this.bridgeWifi = bridgeWifi;
    }


    public String getSsidPassword() {
        return ssidPassword;
    }

    private void setSsidPassword(String ssidPassword) {
        this.ssidPassword = ssidPassword;
    }

    /**
     * The SSID part follows getReplaceSsid's hex rule, and ssidReplace then escapes any '/'. The
     * password is appended with no separator, so "a/b" and "pw" give "a[0x2F]bpw".
     */
    public void setSsidPasswordReplace(String ssid, String password) {
        if (ssid.length() != ssid.getBytes().length) {
            String hexString = "0x" + StringUtils.StringtoHex(ssid, "utf-8");
            this.ssidPassword = ssidReplace(hexString.length() > 30 ? hexString.substring(0, 30) : hexString) + password;
        } else {
            this.ssidPassword = ssidReplace(ssid) + password;
        }
    }

    public int getBand() {
        return band;
    }

    public void setBand(int band) {
        this.band = band;
    }

    public boolean isInputSSID() {
        return isInputSSID;
    }

    public void setInputSSID(boolean inputSSID) {
        isInputSSID = inputSSID;
    }

    public boolean isCutout() {
        return isCutout;
    }

    public void setCutout(boolean cutout) {
        isCutout = cutout;
    }

    /**
     * Case-sensitive match; throws NullPointerException if encryption was never set.
     */
    public boolean isNone() {
        return getEncryption().contains("NONE");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.ssid);
        parcel.writeString(this.password);
        parcel.writeString(this.encryption);
        parcel.writeInt(this.rssi);
        parcel.writeByte((byte) (this.checked ? 1 : 0));
        parcel.writeByte((byte) (this.isHide ? 1 : 0));
        parcel.writeByte((byte) (this.isCurrent ? 1 : 0));
        parcel.writeInt(this.passage);
        parcel.writeString(this.mac);
        parcel.writeString(this.bridgeWifi);
        parcel.writeString(this.ssidPassword);
        parcel.writeInt(this.band);
        parcel.writeByte((byte) (this.isInputSSID ? 1 : 0));
        parcel.writeByte((byte) (this.isCutout ? 1 : 0));
    }

    @Override
    public String toString() {
        return "BoxWifiInfo{" +
                "id=" + id +
                ", ssid='" + (ssid != null ? ssid : "null") + '\'' +
                ", password='" + (password != null ? password : "null") + '\'' +
                ", encryption='" + (encryption != null ? encryption : "null") + '\'' +
                ", rssi=" + rssi +
                ", checked=" + checked +
                ", isHide=" + isHide +
                ", isCurrent=" + isCurrent +
                ", passage=" + passage +
                ", mac='" + (mac != null ? mac : "null") + '\'' +
                ", bridgeWifi='" + (bridgeWifi != null ? bridgeWifi : "null") + '\'' +
                ", ssidPassword='" + (ssidPassword != null ? ssidPassword : "null") + '\'' +
                ", band=" + band +
                ", isInputSSID=" + isInputSSID +
                ", isCutout=" + isCutout +
                '}';
    }
}
