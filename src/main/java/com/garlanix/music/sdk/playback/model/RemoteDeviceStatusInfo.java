/*
 * Carries one remote device's reported status (current input, automatic input-switching flags,
 * shutdown time, connection and sleep-timer details, power-port status and alexaStatus) as a
 * Parcelable nested inside RemoteDevice's parcel. The parcel constructor and writeToParcel move
 * eleven fields in one fixed order that differs from declaration order, so both must change
 * together. equals and hashCode cover all eleven fields, and getCurrentAutoInputMode folds the two
 * auto-switch flags into a single AutoInputMode.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.common.utils.ParcelableUtils;

public class RemoteDeviceStatusInfo implements Parcelable {
    private InputMode currentInputMode;
    private boolean isOutdoor;
    private boolean isPlayHelloWav;
    /**
     * Defaults to true for a new instance; the parcel constructor overwrites it with the
     * transmitted value.
     */
    private boolean isAdsl = true;
    private boolean isFree2AUX;
    /**
     * Has no accessor here; it gets a value only from a parcel and is read by
     * getCurrentAutoInputMode, equals and hashCode.
     */
    private boolean isFree2FiberOptic;
    private int autoShutDownTime;
    private ConnectInfo mConnectInfo;
    private int powerPortStatus;
    private SleepTimeInfo sleepTimeInfo;
    private int alexaStatus = 0;

    public boolean isAdsl() {
        return isAdsl;
    }

    public void setAdsl(boolean adsl) {
        isAdsl = adsl;
    }

    public RemoteDeviceStatusInfo() {
    }

    /**
     * Reads in writeToParcel's order, where isAdsl comes after autoShutDownTime rather than in
     * declaration order; reordering either side misaligns every later field.
     */
    protected RemoteDeviceStatusInfo(Parcel in) {
        currentInputMode = ParcelableUtils.readEnum(in, InputMode.class);
        isOutdoor = in.readByte() != 0;
        isPlayHelloWav = in.readByte() != 0;
        isFree2AUX = in.readByte() != 0;
        isFree2FiberOptic = in.readByte() != 0;
        autoShutDownTime = in.readInt();
        isAdsl = in.readByte() != 0;
        mConnectInfo = in.readParcelable(ConnectInfo.class.getClassLoader());
        powerPortStatus = in.readInt();
        sleepTimeInfo = in.readParcelable(SleepTimeInfo.class.getClassLoader());
        alexaStatus = in.readInt();
    }

    public static final Creator<RemoteDeviceStatusInfo> CREATOR = new Creator<RemoteDeviceStatusInfo>() {
        @Override
        public RemoteDeviceStatusInfo createFromParcel(Parcel in) {
            return new RemoteDeviceStatusInfo(in);
        }

        @Override
        public RemoteDeviceStatusInfo[] newArray(int size) {
            return new RemoteDeviceStatusInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public InputMode getCurrentInputMode() {
        return currentInputMode;
    }

    /**
     * AUX wins when both flags are set: isFree2AUX true gives AUX regardless of isFree2FiberOptic,
     * fiber optic alone gives FiberOptic, and neither gives NoSwitch.
     */
    public AutoInputMode getCurrentAutoInputMode(){
        return isFree2AUX ? AutoInputMode.AUX : isFree2FiberOptic ? AutoInputMode.FiberOptic : AutoInputMode.NoSwitch;
    }

    public void setCurrentInputMode(InputMode currentInputMode) {
        this.currentInputMode = currentInputMode;
    }

    public boolean isOutdoor() {
        return isOutdoor;
    }

    public void setOutdoor(boolean outdoor) {
        isOutdoor = outdoor;
    }

    public boolean isPlayHelloWav() {
        return isPlayHelloWav;
    }

    public void setPlayHelloWav(boolean playHelloWav) {
        isPlayHelloWav = playHelloWav;
    }

    public boolean isFree2AUX() {
        return isFree2AUX;
    }

    public void setFree2AUX(boolean free2AUX) {
        isFree2AUX = free2AUX;
    }

    public int getAutoShutDownTime() {
        return autoShutDownTime;
    }

    public void setAutoShutDownTime(int autoShutDownTime) {
        this.autoShutDownTime = autoShutDownTime;
    }

    public ConnectInfo getConnectInfo() {
        return mConnectInfo;
    }

    public void setConnectInfo(ConnectInfo mConnectInfo) {
        this.mConnectInfo = mConnectInfo;
    }

    public int getPowerPortStatus() {
        return powerPortStatus;
    }

    public void setPowerPortStatus(int powerPortStatus) {
        this.powerPortStatus = powerPortStatus;
    }

    public SleepTimeInfo getSleepTimeInfo() {
        return sleepTimeInfo;
    }

    public void setSleepTimeInfo(SleepTimeInfo sleepTimeInfo) {
        this.sleepTimeInfo = sleepTimeInfo;
    }

    /**
     * Each boolean is one byte, 1 for true; the nested ConnectInfo and SleepTimeInfo go through
     * writeParcelable, which also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeEnum(dest, currentInputMode);
        dest.writeByte((byte) (isOutdoor ? 1 : 0));
        dest.writeByte((byte) (isPlayHelloWav ? 1 : 0));
        dest.writeByte((byte) (isFree2AUX ? 1 : 0));
        dest.writeByte((byte) (isFree2FiberOptic ? 1 : 0));
        dest.writeInt(autoShutDownTime);
        dest.writeByte((byte) (isAdsl ? 1 : 0));
        dest.writeParcelable(mConnectInfo, flags);
        dest.writeInt(powerPortStatus);
        dest.writeParcelable(sleepTimeInfo, flags);
        dest.writeInt(alexaStatus);
    }

    public int getAlexaStatus() {
        return alexaStatus;
    }

    public void setAlexaStatus(int alexaStatus) {
        this.alexaStatus = alexaStatus;
    }

    /**
     * Checks primitives first, then the enum by identity, then the two nested objects with
     * null-safe equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteDeviceStatusInfo that = (RemoteDeviceStatusInfo) o;

        if (isOutdoor != that.isOutdoor) return false;
        if (isPlayHelloWav != that.isPlayHelloWav) return false;
        if (isAdsl != that.isAdsl) return false;
        if (isFree2AUX != that.isFree2AUX) return false;
        if (isFree2FiberOptic != that.isFree2FiberOptic) return false;
        if (autoShutDownTime != that.autoShutDownTime) return false;
        if (powerPortStatus != that.powerPortStatus) return false;
        if (alexaStatus != that.alexaStatus) return false;
        if (currentInputMode != that.currentInputMode) return false;
        if (mConnectInfo != null ? !mConnectInfo.equals(that.mConnectInfo) : that.mConnectInfo != null)
            return false;
        return sleepTimeInfo != null ? sleepTimeInfo.equals(that.sleepTimeInfo) : that.sleepTimeInfo == null;

    }

    /**
     * Mixes the same eleven fields as equals, with booleans as 1 or 0 and null references as 0, so
     * equal instances share a hash.
     */
    @Override
    public int hashCode() {
        int result = currentInputMode != null ? currentInputMode.hashCode() : 0;
        result = 31 * result + (isOutdoor ? 1 : 0);
        result = 31 * result + (isPlayHelloWav ? 1 : 0);
        result = 31 * result + (isAdsl ? 1 : 0);
        result = 31 * result + (isFree2AUX ? 1 : 0);
        result = 31 * result + (isFree2FiberOptic ? 1 : 0);
        result = 31 * result + autoShutDownTime;
        result = 31 * result + (mConnectInfo != null ? mConnectInfo.hashCode() : 0);
        result = 31 * result + powerPortStatus;
        result = 31 * result + (sleepTimeInfo != null ? sleepTimeInfo.hashCode() : 0);
        result = 31 * result + alexaStatus;
        return result;
    }

    /**
     * Lists only part of the state: isFree2FiberOptic, connection, power-port, sleep-timer and
     * alexaStatus values do not appear.
     */
    @Override
    public String toString() {
        return "RemoteDeviceStatusInfo{" +
                "currentInputMode=" + currentInputMode +
                ", isOutdoor=" + isOutdoor +
                ", isPlayHelloWav=" + isPlayHelloWav +
                ", isAdsl=" + isAdsl +
                ", isFree2AUX=" + isFree2AUX +
                ", autoShutDownTime=" + autoShutDownTime +
                '}';
    }
}
