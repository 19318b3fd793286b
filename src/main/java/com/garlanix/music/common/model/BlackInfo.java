/*
 * Carries three string fields that are exposed to Gson and moves them across Android parcels.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class BlackInfo implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String black_id;
    @Expose
    private String type;

    public BlackInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, black_id, type must match the reads in the Parcel constructor. Parcel
        // values carry no names, so a mismatch silently swaps fields.
        dest.writeString(this.id);
        dest.writeString(this.black_id);
        dest.writeString(this.type);
    }

    protected BlackInfo(Parcel in) {
        this.id = in.readString();
        this.black_id = in.readString();
        this.type = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a parcel.
     */
    public static final Creator<BlackInfo> CREATOR = new Creator<BlackInfo>() {
        @Override
        public BlackInfo createFromParcel(Parcel source) {
            return new BlackInfo(source);
        }

        @Override
        public BlackInfo[] newArray(int size) {
            return new BlackInfo[size];
        }
    };
}
