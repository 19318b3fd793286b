/*
 * Holds volume, treble and bass. setVolume clamps volume into the range minVolume..maxVolume. Gson
 * reads volume from the JSON key "volume2", plus treble and bass. The bounds carry no @Expose and
 * are set by the constructor, the setters or a Parcel. equals and hashCode ignore the bounds,
 * while toString and the Parcel round-trip include them.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.utils.Objects;

public class VolumeInfo implements Parcelable {

    @Expose
    @SerializedName("volume2")
    private int volume;
    private int minVolume;
    private int maxVolume;

    @Expose
    private int treble;
    @Expose
    private int bass;

    public VolumeInfo copy() {
        return Objects.copy(this);
    }


    /**
     * volume starts at 0 here and is not clamped into the new bounds until setVolume is called.
     */
    public VolumeInfo(int minVolume, int maxVolume) {
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        // With bounds 0..15, setVolume(20) stores 15, setVolume(-3) stores 0 and setVolume(7)
        // stores 7. The lower bound is checked first.
        if (volume < minVolume) {
            this.volume = minVolume;
        } else if (volume > maxVolume) {
            this.volume = maxVolume;
        } else {
            this.volume = volume;
        }
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    /**
     * Changing a bound does not re-clamp the stored volume.
     */
    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public int getMinVolume() {
        return minVolume;
    }

    public void setMinVolume(int minVolume) {
        this.minVolume = minVolume;
    }

    public int getTreble() {
        return treble;
    }

    public void setTreble(int treble) {
        this.treble = treble;
    }

    public int getBass() {
        return bass;
    }

    public void setBass(int bass) {
        this.bass = bass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VolumeInfo that = (VolumeInfo) o;

        // Two instances with different bounds but the same volume, treble and bass are equal.
        if (volume != that.volume) {
            return false;
        }
        if (treble != that.treble) {
            return false;
        }
        return bass == that.bass;
    }

    @Override
    public int hashCode() {
        // Example: volume 10, treble 2 and bass 3 give (10 * 31 + 2) * 31 + 3 = 9675.
        int result = volume;
        result = 31 * result + treble;
        result = 31 * result + bass;
        return result;
    }

    @Override
    public String toString() {
        return "VolumeInfo{" +
                "volume=" + volume +
                ", maxVolume=" + maxVolume +
                ", minVolume=" + minVolume +
                ", treble=" + treble +
                ", bass=" + bass +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // maxVolume is written before minVolume, and the constructor reads them in that same
        // order.
        parcel.writeInt(this.volume);
        parcel.writeInt(this.maxVolume);
        parcel.writeInt(this.minVolume);
        parcel.writeInt(this.treble);
        parcel.writeInt(this.bass);
    }

    protected VolumeInfo(Parcel in) {
        this.volume = in.readInt();
        this.maxVolume = in.readInt();
        this.minVolume = in.readInt();
        this.treble = in.readInt();
        this.bass = in.readInt();
    }

    public static final Parcelable.Creator<VolumeInfo> CREATOR = new Parcelable.Creator<VolumeInfo>() {
        @Override
        public VolumeInfo createFromParcel(Parcel source) {
            return new VolumeInfo(source);
        }

        @Override
        public VolumeInfo[] newArray(int size) {
            return new VolumeInfo[size];
        }
    };
}
