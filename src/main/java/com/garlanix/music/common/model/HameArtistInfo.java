/*
 * A singer that Gson parses from id, name and logo, shown through ItemDataInfo with the name as
 * title and the logo as icon. It reports no subtitle, cannot be played and has no item action, so
 * it is only opened. Its id is also given as the playback id, and the Parcelable side lets it be
 * handed between components.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A singer of the catalogues: opened as a page of its songs and albums.
 */
public class HameArtistInfo implements Parcelable, ItemDataInfo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("logo")
    private String logo;

    public HameArtistInfo() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    @Override
    public String getItemSubTitle() {
        // Always null, so the row has no second line.
        return null;
    }

    @Override
    public String getItemIcon() {
        return logo;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public String getPlaybackId() {
        return id;
    }

    @Override
    public boolean hasItemOperate() {
        // Unlike an album, an artist row offers no item action.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, logo, and the Parcel constructor must read in exactly this order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
    }

    protected HameArtistInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        logo = in.readString();
    }

    public static final Creator<HameArtistInfo> CREATOR = new Creator<HameArtistInfo>() {
        @Override
        public HameArtistInfo createFromParcel(Parcel source) {
            return new HameArtistInfo(source);
        }

        @Override
        public HameArtistInfo[] newArray(int size) {
            return new HameArtistInfo[size];
        }
    };
}
