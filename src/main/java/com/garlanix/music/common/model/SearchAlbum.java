/*
 * Holds one album hit from a search reply, filled by Gson from keys that match the field names,
 * except the three snake_case keys. It exposes id, name, description and picture through
 * SearchData for shared list display. It can be parcelled, with the constructor and writeToParcel
 * sharing one field order, and it converts to HameAlbumInfo.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchAlbum implements SearchData, Parcelable {
    @Expose
    private String id;

    @Expose
    private String name;

    @Expose
    private String pic;

    @Expose
    private String description;

    /**
     * When song_counts is absent this stays 0, and the same holds for xml_length below.
     */
    @Expose
    @SerializedName ("song_counts")
    private int songCounts;

    @Expose
    private String url;

    @Expose
    @SerializedName ("xml_length")
    private int xmlLength;

    @Expose
    @SerializedName ("create_date")
    private String createDate;


    /**
     * The order must mirror writeToParcel: id, name, pic, description, songCounts, url, xmlLength,
     * createDate. The ints use readInt, so putting a string and an int in each other's slot
     * misreads every later field.
     */
    protected SearchAlbum(Parcel in) {
        id = in.readString();
        name = in.readString();
        pic = in.readString();
        description = in.readString();
        songCounts = in.readInt();
        url = in.readString();
        xmlLength = in.readInt();
        createDate = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * The description stands in as the subtitle in list rows.
     */
    @Override
    public String getSubTitle() {
        return description;
    }

    @Override
    public String getPicUrl() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(description);
        dest.writeInt(songCounts);
        dest.writeString(url);
        dest.writeInt(xmlLength);
        dest.writeString(createDate);
    }

    public static final Creator<SearchAlbum> CREATOR = new Creator<SearchAlbum>() {
        @Override
        public SearchAlbum createFromParcel(Parcel in) {
            return new SearchAlbum(in);
        }

        @Override
        public SearchAlbum[] newArray(int size) {
            return new SearchAlbum[size];
        }
    };

    public int getSongCounts() {
        return songCounts;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getXmlLength() {
        return xmlLength;
    }

    /**
     * Copies only the id, title and cover; the description, url, counts and date are not carried
     * over.
     */
    public HameAlbumInfo transformToHameAlbumInfo() {
        final HameAlbumInfo hameAlbumInfo = new HameAlbumInfo();
        hameAlbumInfo.setId(getId());
        hameAlbumInfo.setTitle(getTitle());
        hameAlbumInfo.setCoverUrl(getPicUrl());

        return hameAlbumInfo;
    }
}
