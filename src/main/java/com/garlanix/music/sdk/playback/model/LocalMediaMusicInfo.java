/*
 * Plain MusicInfo for a local media file: five strings (id, name, singer, logo and url) set
 * through setters and carried across Parcels in a fixed order. It always reports itself as
 * non-stream and gives no duration.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMediaMusicInfo implements MusicInfo {
    private String id;
    private String name;
    private String singerName;
    private String logo;
    private String url;

    public LocalMediaMusicInfo() {
    }

    /**
     * Android uses this Parcelable hook to rebuild instances from a Parcel through the public
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<LocalMediaMusicInfo>
            CREATOR = new Creator<LocalMediaMusicInfo>() {
        @Override
        public LocalMediaMusicInfo createFromParcel(Parcel parcel) {
            return new LocalMediaMusicInfo(parcel);
        }

        @Override
        public LocalMediaMusicInfo[] newArray(int i) {
            return new LocalMediaMusicInfo[i];
        }
    };

    /**
     * Reads the five strings in the same order writeToParcel writes them, so both methods must
     * change together.
     */
    public LocalMediaMusicInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.singerName = in.readString();
        this.logo = in.readString();
        this.url = in.readString();
    }

    @Override
    public String getPlaybackId() {
        return id;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        this.id = playbackId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSingerName() {
        return singerName;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    @Override
    public String getLogoUrl() {
        return logo;
    }

    @Override
    public void setLogoUrl(String logoUrl) {
        this.logo = logoUrl;
    }

    @Override
    public String getPlaybackUrl() {
        return url;
    }

    /**
     * Not part of MusicInfo, so code that holds only the interface cannot set the url.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isStream() {
        return false;
    }

    /**
     * Returns null, so any caller reading the duration through MusicInfo has to cope with no
     * value.
     */
    @Override
    public MusicTime getDurationTime() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.singerName);
        dest.writeString(this.logo);
        dest.writeString(this.url);
    }
}
