/*
 * A shutdown delay in minutes, offered as a choice, described through string resources and passed
 * as a Parcelable; zero reads as never shutting down.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

import com.garlanix.music.common.R;

public class ShutDownTime implements Selectable, Parcelable {
    private int time;
    private String describe;


    /**
     * IntRange 0 to 60 is a lint hint only; nothing here rejects values outside it.
     */
    public ShutDownTime(@IntRange(from = 0, to = 60) int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.time);
        // describe is not set by the public constructor, so it stays null unless it is restored
        // from a parcel that carried a value.
        dest.writeString(this.describe);
    }

    protected ShutDownTime(Parcel in) {
        this.time = in.readInt();
        this.describe = in.readString();
    }

    public static final Parcelable.Creator<ShutDownTime> CREATOR = new Parcelable.Creator<ShutDownTime>() {
        @Override
        public ShutDownTime createFromParcel(Parcel source) {
            return new ShutDownTime(source);
        }

        @Override
        public ShutDownTime[] newArray(int size) {
            return new ShutDownTime[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShutDownTime that = (ShutDownTime) o;

        // Equality and hashCode use only time, so two instances with the same minutes match even
        // if describe differs.
        return time == that.time;

    }

    @Override
    public String toString() {
        return "ShutDownTime{" +
                "time=" + time +
                ", describe='" + describe + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return time;
    }

    @Override
    public String getDescribe(Context context) {
        // Example: time 0 gives the never_shutdown text, while 30 formats minutes_stop with 30 as
        // its argument.
        if (time == 0) {
            return context.getString(R.string.never_shutdown);
        }
        return context.getString(R.string.minutes_stop, time);
    }
}
