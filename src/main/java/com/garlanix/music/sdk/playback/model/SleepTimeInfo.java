/*
 * Sleep-timer state: an enable flag and an int value, each marked @Expose for Gson, and can be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must use
 * the same order, a byte for enable and then an int for value, or the value is read from the wrong
 * bytes. Equality and hashing use both fields.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SleepTimeInfo implements Parcelable {


    @Expose
    private boolean enable;
    @Expose
    private int value;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SleepTimeInfo that = (SleepTimeInfo) o;

        if (enable != that.enable) {
            return false;
        }
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // Example: enable true and value 5 give 31 * 1 + 5 = 36.
        int result = enable ? 1 : 0;
        result = 31 * result + value;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0. The constructor reads any nonzero byte as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.value);
    }

    /**
     * This constructor is protected, so other classes rebuild instances from a Parcel through
     * CREATOR.
     */
    protected SleepTimeInfo(Parcel in) {
        this.enable = in.readByte() != 0;
        this.value = in.readInt();
    }

    public static final Parcelable.Creator<SleepTimeInfo> CREATOR = new Parcelable.Creator<SleepTimeInfo>() {
        @Override
        public SleepTimeInfo createFromParcel(Parcel source) {
            return new SleepTimeInfo(source);
        }

        @Override
        public SleepTimeInfo[] newArray(int size) {
            return new SleepTimeInfo[size];
        }
    };
}
