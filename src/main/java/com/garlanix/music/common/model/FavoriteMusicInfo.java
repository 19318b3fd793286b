/*
 * Wraps a cloud favourite, filled by Gson or rebuilt from a Parcel, and serves it to playback code
 * as a MusicInfo. The MusicInfo singer is stored in description and the logo in picUrl, so the two
 * sets of accessors share storage. For playback or the stream test, transtoCloudMusic turns it
 * into a CloudMusicInfo. Equality and hashing use the id alone, so entries with the same id
 * collapse in sets and maps whatever their other fields hold.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;

import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A song of the user's cloud favourites; two entries are the same song when their ids are equal.
 * The singer is kept as the description.
 */
public class FavoriteMusicInfo implements MusicInfo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("pic")
    private String picUrl;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Defaults to 0 when the JSON has no type key, so such an entry reads as a song.
     */
    @Expose
    @SerializedName("type")
    private int musicType;
    /**
     * A raw value handed to MusicTime.create; it is 0 when the key is absent.
     */
    @Expose
    @SerializedName("duration")
    private int duration;

    public FavoriteMusicInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0: a song; other values: a radio.
     */
    public int getMusicType() {
        return musicType;
    }

    /**
     * The favourite as a catalogue song, to be played.
     */
    public CloudMusicInfo transtoCloudMusic() {
        // Builds a fresh object on every call, and musicType is not copied into it.
        CloudMusicInfo info = new CloudMusicInfo();
        info.setId(id);
        info.setName(name);
        info.setSingerName(description);
        info.setLogoLarge(picUrl);
        info.setUrl(url);
        // The copy gets a new MusicTime built from the same raw duration.
        info.setDurationTime(getDurationTime());
        return info;
    }

    @Override
    public String getPlaybackId() {
        return id;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        // id and playback id are one field, so setting either changes equals and hashCode. Do not
        // change it while the object is in a HashSet or used as a HashMap key.
        this.id = playbackId;
    }

    @Override
    public String getSingerName() {
        return description;
    }

    @Override
    public void setSingerName(String singerName) {
        this.description = singerName;
    }

    @Override
    public String getLogoUrl() {
        return picUrl;
    }

    @Override
    public void setLogoUrl(String logoUrl) {
        this.picUrl = logoUrl;
    }

    @Override
    public String getPlaybackUrl() {
        return url;
    }

    @Override
    public boolean isStream() {
        // Builds a whole CloudMusicInfo on each call just to ask it, so the answer depends only on
        // the fields transtoCloudMusic copies.
        return transtoCloudMusic().isStream();
    }

    @Override
    public MusicTime getDurationTime() {
        return MusicTime.create(duration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FavoriteMusicInfo that = (FavoriteMusicInfo) o;
        // Two null ids count as equal, which matches hashCode returning 0 for a null id.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Reordering or adding a field on one side only shifts every later value.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeInt(musicType);
        dest.writeInt(duration);
    }

    protected FavoriteMusicInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        picUrl = in.readString();
        description = in.readString();
        url = in.readString();
        musicType = in.readInt();
        duration = in.readInt();
    }

    public static final Creator<FavoriteMusicInfo> CREATOR = new Creator<FavoriteMusicInfo>() {
        @Override
        public FavoriteMusicInfo createFromParcel(Parcel source) {
            return new FavoriteMusicInfo(source);
        }

        @Override
        public FavoriteMusicInfo[] newArray(int size) {
            return new FavoriteMusicInfo[size];
        }
    };
}
