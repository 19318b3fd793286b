/*
 * Represents one artist from search results. It maps name to the title, nickname to the subtitle
 * and pic to the picture URL, and can be passed as a Parcelable or converted to a HameArtistInfo.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SearchSinger implements SearchData, Parcelable {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String nickname;
    @Expose
    private String pic;

    public static final Creator<SearchSinger> CREATOR = new Creator<SearchSinger>() {
        @Override
        public SearchSinger createFromParcel(Parcel in) {
            return new SearchSinger(in);
        }

        @Override
        public SearchSinger[] newArray(int size) {
            return new SearchSinger[size];
        }
    };

    /**
     * The field order here, id, name, nickname, pic, must match writeToParcel.
     */
    protected SearchSinger(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickname = in.readString();
        pic = in.readString();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubTitle() {
        // The nickname is returned as stored and may be null.
        return nickname;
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
        dest.writeString(nickname);
        dest.writeString(pic);
    }

    public HameArtistInfo transformToHameArtistInfo() {
        // Copies id, name and picture URL through the SearchData getters; the nickname is not
        // carried over.
        HameArtistInfo hameAlbumInfo = new HameArtistInfo();
        hameAlbumInfo.setId(getId());
        hameAlbumInfo.setName(getTitle());
        hameAlbumInfo.setLogo(getPicUrl());
        return hameAlbumInfo;
    }
}
