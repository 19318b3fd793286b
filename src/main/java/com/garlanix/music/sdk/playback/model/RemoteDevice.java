/*
 * Describes a speaker found on the network through SSDP, adding to MusicDevice the SSDP location,
 * the raw HAME header and capability and status data parsed from it or set later. build() turns a
 * discovery header into an instance or null. getIp() and getPort() split the stored location, and
 * the input-mode list together with the status object answer capability questions. Instances
 * travel as Parcelables: the parcel constructor calls the superclass first and then reads its own
 * fields in the exact order writeToParcel writes them after super.writeToParcel.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.support.annotation.Nullable;

import com.garlanix.common.utils.Objects;
import com.garlanix.common.utils.ParcelableUtils;
import com.garlanix.music.sdk.playback.discover.ssdp.SSDPHeader;

import java.util.Date;
import java.util.List;

public class RemoteDevice extends MusicDevice implements Cloneable{
    /**
     * Neither date nor mPlatform is written to the parcel, so both are null in an instance rebuilt
     * from one.
     */
    private Date date;
    private String mPlatform;

    /**
     * Superclass fields must be consumed first because writeToParcel writes them first; the reads
     * below mirror that method's order one for one.
     */
    protected RemoteDevice(Parcel in) {
        super(in);
        firmwareVersion = in.readString();
        location = in.readString();
        hameData = in.readString();
        inputModeList = ParcelableUtils.readEnumList(in, InputMode.class);
        hasBassTreble = in.readByte() != 0;
        odm = in.readString();
        remoteDeviceStatusInfo = in.readParcelable(RemoteDeviceStatusInfo.class.getClassLoader());
        isSupportAutoShutdown = in.readByte() != 0;
        isSupportCoaxial = in.readByte() != 0;
        isSupportFiberOptic = in.readByte() != 0;
        isRecord = in.readByte() != 0;
    }

    /**
     * Returns null when the location, the HAME header or the UUID is missing or empty; the UUID is
     * only checked, not stored. HAME is split on colons. The last segment becomes the name. With
     * at least five segments, segment 3 sets fiber-optic support, and with at least six, segment 4
     * sets coaxial support; each is true only for the text 1. For a:b:c:1:0:Spk the name is Spk,
     * fiber optic is true and coaxial is false.
     */
    @Nullable
    public static RemoteDevice build(SSDPHeader header) {
        RemoteDevice remoteDevice = new RemoteDevice();
        //解析location
        String location = header.getLocation();
        if (location == null || location.length() == 0) {
            return null;
        } else {
            remoteDevice.location = location;
        }
        //解析HAME
        String hameData = header.getHeader("HAME");
        if (hameData == null || hameData.length() == 0) {
            return null;
        } else {
            remoteDevice.hameData = hameData;
            // String.split drops trailing empty segments, so a value ending in a colon takes its
            // name from the segment before it.
            String[] temp = hameData.split(":");
            remoteDevice.setName(temp[temp.length - 1]);
            if (temp.length >= 5){
                remoteDevice.isSupportFiberOptic = "1".equals(temp[3]);
                if (temp.length >= 6){
                    remoteDevice.isSupportCoaxial = "1".equals(temp[4]);
                }
            }
        }
        String uuid = header.getUUID();
        if (uuid == null || uuid.length() == 0) {
            return null;
        }
        remoteDevice.setMac(header.getMac());
        return remoteDevice;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public RemoteDevice() {
    }

    /**
     * hameData解析的数据。
     */
    private String hameData;

    /**
     * 方案商
     */
    private String odm;
    /**
     * 该设备的固件版本号
     */
    private String firmwareVersion;
    private List<InputMode> inputModeList;
    private boolean hasBassTreble;

    public String getOdm() {
        return odm;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * 设备的SSDP Location。
     */
    private String location;

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public boolean hasBassTreble() {
        return hasBassTreble;
    }

    public void setHasBassTreble(boolean hasBassTreble) {
        this.hasBassTreble = hasBassTreble;
    }

    private RemoteDeviceStatusInfo remoteDeviceStatusInfo;
    private boolean isSupportAutoShutdown;

    public String getIp() {
        String ip = "";
        if (location != null) {
            if (location.contains(":")) {
                ip = location.substring(0, location.lastIndexOf(":"));
            }
            if (ip.startsWith("http://")) {
                ip = ip.substring(7, ip.length());
            }
        }
        return ip;
    }

    /**
     * Delegates to inputModeList.contains, so it depends on the list having been set through
     * setInputModeList or read from a parcel.
     */
    public boolean isInputModeSupport(InputMode inputMode) {
        return inputModeList.contains(inputMode);
    }

    public List<InputMode> getInputModeList() {
        return inputModeList;
    }

    /**
     * True when AUX appears in the input-mode list or the fiber-optic flag, from HAME or its
     * setter, is set.
     */
    public boolean isSupportAutoChangeInputMode(){
        return isSupportAux() || isSupportFiberOptic();
    }

    public void setInputModeList(List<InputMode> inputModeList) {
        this.inputModeList = inputModeList;
    }

    public RemoteDeviceStatusInfo getRemoteDeviceStatusInfo() {
        return remoteDeviceStatusInfo;
    }

    public void setRemoteDeviceStatusInfo(RemoteDeviceStatusInfo remoteDeviceStatusInfo) {
        this.remoteDeviceStatusInfo = remoteDeviceStatusInfo;
    }

    public boolean isSupportAutoShutdown() {
        return isSupportAutoShutdown;
    }

    public void setSupportAutoShutdown(boolean supportAutoShutdown) {
        isSupportAutoShutdown = supportAutoShutdown;
    }

    /**
     * Takes the text after the last colon and cuts it at the first slash, so the location in the
     * getIp example yields 8080. Returns an empty string for a null or colon-free location.
     */
    public String getPort() {
        String port = "";
        if (location != null) {
            if (location.contains(":")) {
                port = location.substring(location.lastIndexOf(":") + 1);
            }
            if (port.contains("/")) {
                port = port.substring(0, port.indexOf("/"));
            }
        }
        return port;
    }

    /**
     * Parses getPort(); an empty or non-numeric port leaves the result at -1 because the exception
     * is swallowed.
     */
    public int getPortInt() {
        int portInt = -1;
        try {
            portInt = Integer.valueOf(getPort());
        } catch (Exception e) {
            // not a number: stays -1
        }
        return portInt;
    }

    public String getmPlatform() {
        return mPlatform;
    }

    public void setmPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    private boolean isRecord;

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    @Override
    public RemoteDevice copy() {
        return Objects.copy(this);
    }

    /**
     * Copies through clone(), which Cloneable permits; if CloneNotSupportedException is thrown
     * anyway, the trace is printed and null is returned.
     */
    @Override
    public RemoteDevice objClone() {
        RemoteDevice remoteDevice = null;
        try {
            remoteDevice = (RemoteDevice) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return remoteDevice;
    }

    @Override
    public String toString() {
        return "RemoteDevice{" +
                "date=" + date +
                ", location='" + location + '\'' +
                ", hameData='" + hameData + '\'' +
                "} " + super.toString();
    }

    private boolean isSupportCoaxial;
    private boolean isSupportFiberOptic;

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSupportCoaxial() {
        return isSupportCoaxial;
    }

    public void setSupportCoaxial(boolean supportCoaxial) {
        isSupportCoaxial = supportCoaxial;
    }

    public boolean isSupportFiberOptic() {
        return isSupportFiberOptic;
    }

    public boolean isSupportAux() {
        return isInputModeSupport(InputMode.AUX);
    }

    public void setSupportFiberOptic(boolean supportFiberOptic) {
        isSupportFiberOptic = supportFiberOptic;
    }

    /**
     * The order after super.writeToParcel must match the parcel constructor; each boolean travels
     * as one byte, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firmwareVersion);
        dest.writeString(location);
        dest.writeString(hameData);
        ParcelableUtils.writeEnumList(dest, inputModeList);
        dest.writeByte((byte) (hasBassTreble ? 1 : 0));
        dest.writeString(odm);
        dest.writeParcelable(remoteDeviceStatusInfo, flags);
        dest.writeByte((byte) (isSupportAutoShutdown ? 1 : 0));
        dest.writeByte((byte) (isSupportCoaxial ? 1 : 0));
        dest.writeByte((byte) (isSupportFiberOptic ? 1 : 0));
        dest.writeByte((byte) (isRecord ? 1 : 0));
    }

    public static final Creator<RemoteDevice> CREATOR = new Creator<RemoteDevice>() {
        @Override
        public RemoteDevice createFromParcel(Parcel in) {
            return new RemoteDevice(in);
        }

        @Override
        public RemoteDevice[] newArray(int size) {
            return new RemoteDevice[size];
        }
    };
}
