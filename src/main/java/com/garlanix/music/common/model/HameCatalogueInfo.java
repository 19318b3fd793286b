/*
 * One node of a catalogue tree parsed by Gson: parent_id links it to its parent, and has_sub tells
 * whether it has children. As an ItemDataInfo it is a row that cannot be played, showing name,
 * description and logo, with no item action. A node can be turned into a HameAlbumInfo with
 * transformToAlbumInfo and opened as an album. The Parcelable side carries every field, including
 * expand, between components.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A node of a catalogue tree: it has sub-nodes, or it is a leaf opened as an album.
 */
public class HameCatalogueInfo implements Parcelable, ItemDataInfo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("parent_id")
    private String parentId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("logo")
    private String logo;
    /**
     * Defaults to false when the JSON has no has_sub key.
     */
    @Expose
    @SerializedName("has_sub")
    private boolean hasSub;
    @Expose
    @SerializedName("expand")
    private String expand;

    public HameCatalogueInfo() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public String getExpand() {
        return expand;
    }

    /**
     * The leaf as an album with the same id, name, picture and description.
     */
    public HameAlbumInfo transformToAlbumInfo() {
        // The album gets id, name as title, description as subTitle and logo as coverUrl, while
        // artistName stays null. The album row's subtitle is therefore the description, or null if
        // that is null too. A new object is built on each call.
        HameAlbumInfo albumInfo = new HameAlbumInfo();
        albumInfo.setId(id);
        albumInfo.setTitle(name);
        albumInfo.setSubTitle(description);
        albumInfo.setCoverUrl(logo);
        return albumInfo;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    @Override
    public String getItemSubTitle() {
        return description;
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
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, parentId, name, description, logo, hasSub, expand, and the Parcel
        // constructor must read the same order.
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(logo);
        // The boolean goes into the Parcel as one byte, 1 or 0, and reads back as true for any
        // non-zero byte.
        dest.writeByte(hasSub ? (byte) 1 : (byte) 0);
        dest.writeString(expand);
    }

    protected HameCatalogueInfo(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        name = in.readString();
        description = in.readString();
        logo = in.readString();
        hasSub = in.readByte() != 0;
        expand = in.readString();
    }

    public static final Creator<HameCatalogueInfo> CREATOR = new Creator<HameCatalogueInfo>() {
        @Override
        public HameCatalogueInfo createFromParcel(Parcel source) {
            return new HameCatalogueInfo(source);
        }

        @Override
        public HameCatalogueInfo[] newArray(int size) {
            return new HameCatalogueInfo[size];
        }
    };
}
