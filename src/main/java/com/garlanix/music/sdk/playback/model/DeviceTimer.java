/*
 * Represents one device timer entry: Gson binds it from JSON, it passes between components as a
 * Parcel, and getCmdValue turns it into pipe-separated command text. The stored name is
 * URL-encoded text; getName decodes it and getNameSimple re-encodes it within a length limit. The
 * week field is a bit mask converted by WeekFlagSerializer. A timer's identity is its index alone.
 */
package com.garlanix.music.sdk.playback.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.serializer.WeekFlagSerializer;
import com.garlanix.common.utils.ParcelableUtils;
import com.garlanix.common.utils.StringUtils;

import java.net.URLDecoder;

public class DeviceTimer implements Parcelable {

    public DeviceTimer(){}

    /**
     * The field order must match writeToParcel. duration is a Long that may be null and goes
     * through ParcelableUtils on both sides.
     */
    protected DeviceTimer(Parcel in) {
        index = in.readInt();
        enable = in.readByte() != 0;
        duration = ParcelableUtils.readObject(in, Long.class);
        type = in.readInt();
        weekFlag = in.readInt();
        name = in.readString();
        id = in.readString();
        time = in.readString();
    }

    public static final Creator<DeviceTimer> CREATOR = new Creator<DeviceTimer>() {
        @Override
        public DeviceTimer createFromParcel(Parcel in) {
            return new DeviceTimer(in);
        }

        @Override
        public DeviceTimer[] newArray(int size) {
            return new DeviceTimer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeByte((byte) (enable ? 1 : 0));
        ParcelableUtils.writeObject(dest, duration);
        dest.writeInt(type);
        dest.writeInt(weekFlag);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(time);
    }

    @Expose
    private int index;

    /**
     * Defaults to true. Gson runs the public no-argument constructor, so a reply without a status
     * key leaves the timer enabled.
     */
    @Expose
    @SerializedName("status")
    private boolean enable = true;

    @Expose
    private Long duration;

    @Expose
    private int type;

    @Expose
    @JsonAdapter(WeekFlagSerializer.class)
    @SerializedName("week")
    private int weekFlag;

    @Expose
    private String name;

    @Expose
    private String id;

    @Expose
    private String time;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        // Null stays null. A name that fails URL decoding, such as one with a malformed %
        // sequence, is returned undecoded.
        if(name == null)
            return name;
        try {
           return URLDecoder.decode(name, "utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    public String getNameSimple(){
        String n = getName();
        if(n != null){
            // Removes every '|' so the name cannot add fields to the pipe-separated command built
            // in getCmdValue.
            if(n.contains("|")){
                n = n.replace("|", "");
            }
            n = StringUtils.urlEncodeByMaxLength(n, 128, true);
        }
        return n;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    /**
     * True when any bit of the given mask is also set here; with several bits it asks whether at
     * least one is set.
     */
    public boolean isWeekSet(int weekFlag) {
        return (this.weekFlag & weekFlag) != 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceTimer that = (DeviceTimer) o;
        // Timers with the same index are equal regardless of their other fields; hashCode returns
        // index to match.
        return index == that.index;
    }

    public String getCmdValue(){
        // Joins eight fields with '|': index; 1 or 0 for enable; duration, printed as null when
        // unset; type, or 0 when no weekday bit is set; the seven-digit week string; the cleaned
        // name; id; and time.
        return new StringBuilder().append(index).append("|")
                .append(enable  ? 1 : 0).append("|")
                .append(duration).append("|")
                .append(weekFlag != 0 ? type : 0).append("|")
                .append(getWeekFlagStr()).append("|")
                .append(getNameSimple()).append("|")
                .append(id).append("|")
                .append(time).toString();
    }

    @SuppressLint("DefaultLocale")
    public String getWeekFlagStr(){
        // Writes the mask in binary, reads those digits as a decimal number and zero-pads it to
        // seven places: weekFlag 5 gives 101, then 0000101. A mask of 1024 or more, or a negative
        // one, gives a digit string too large for parseInt, which throws NumberFormatException.
        return String.format("%07d", Integer.parseInt(Integer.toBinaryString(weekFlag)));
    }

    @Override
    public int hashCode() {
        return index;
    }
}
