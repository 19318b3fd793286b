/*
 * An album that Gson parses from the keys id, title, sub_title, artist_name and cover_url,
 * presented through ItemDataInfo as a list row. The row title is the album title and the icon is
 * the cover; the subtitle falls back to the artist. isPlayable is false and hasItemOperate is
 * true, so callers get an entry that cannot be played but still offers an item action. The id
 * doubles as the playback id, and the Parcelable side lets the album be handed between components.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An album (a playlist of the catalogues): opened as a list of songs, not played by itself.
 */
public class HameAlbumInfo implements Parcelable, ItemDataInfo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("sub_title")
    private String subTitle;
    @Expose
    @SerializedName("artist_name")
    private String artistName;
    @Expose
    @SerializedName("cover_url")
    private String coverUrl;

    public HameAlbumInfo() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public String getItemTitle() {
        return title;
    }

    @Override
    public String getItemSubTitle() {
        // A non-null subTitle wins. With subTitle null and artistName "Artist A", the row shows
        // "Artist A"; with both null, it shows null.
        return subTitle != null ? subTitle : artistName;
    }

    @Override
    public String getItemIcon() {
        return coverUrl;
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
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five strings in this order. The Parcel constructor reads them back in the same
        // order, so both sides must change together.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(artistName);
        dest.writeString(coverUrl);
    }

    protected HameAlbumInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        artistName = in.readString();
        coverUrl = in.readString();
    }

    public static final Creator<HameAlbumInfo> CREATOR = new Creator<HameAlbumInfo>() {
        @Override
        public HameAlbumInfo createFromParcel(Parcel source) {
            return new HameAlbumInfo(source);
        }

        @Override
        public HameAlbumInfo[] newArray(int size) {
            return new HameAlbumInfo[size];
        }
    };
}
