/*
 * Wraps a WeekType so it can be shown as a selectable list item and passed in a Parcel.
 * allWeekList builds the seven choices in enum order. Equality and hash follow the wrapped day, so
 * two wraps of the same day match in lists and sets, and the parcel carries only the day's
 * ordinal.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.music.common.R;

import java.util.ArrayList;

/**
 * A day of the week as a choice of a list (named from week_list).
 */
public class WeekTypeWrap implements Selectable, Parcelable {
    private WeekType weekType;

    private WeekTypeWrap(WeekType weekType) {
        this.weekType = weekType;
    }

    public static WeekTypeWrap create(WeekType weekType) {
        return new WeekTypeWrap(weekType);
    }

    /**
     * Every day, Monday first.
     */
    public static ArrayList<WeekTypeWrap> allWeekList() {
        ArrayList<WeekTypeWrap> list = new ArrayList<>();
        for (WeekType type : WeekType.values()) {
            list.add(create(type));
        }
        return list;
    }

    public WeekType getWeekType() {
        return weekType;
    }

    @Override
    public String getDescribe(Context context) {
        // Looks the name up by index, so week_list must hold at least seven entries in
        // Monday-first order. A shorter array throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.week_list)[weekType.getIndex()];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WeekTypeWrap && ((WeekTypeWrap) o).weekType == weekType;
    }

    @Override
    public int hashCode() {
        return weekType.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal, which createFromParcel turns back with values()[ordinal]. If
        // WeekType constants were reordered between writing and reading, a different day would
        // come back.
        dest.writeInt(weekType.ordinal());
    }

    public static final Creator<WeekTypeWrap> CREATOR = new Creator<WeekTypeWrap>() {
        @Override
        public WeekTypeWrap createFromParcel(Parcel source) {
            // An ordinal outside 0 to 6 from a corrupt parcel throws
            // ArrayIndexOutOfBoundsException here.
            return new WeekTypeWrap(WeekType.values()[source.readInt()]);
        }

        @Override
        public WeekTypeWrap[] newArray(int size) {
            return new WeekTypeWrap[size];
        }
    };
}
