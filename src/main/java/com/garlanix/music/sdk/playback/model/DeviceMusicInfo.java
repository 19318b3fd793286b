/*
 * Describes one track played on the device through the MusicInfo interface, and can cross
 * component boundaries as a Parcel. Identity rests only on playbackId: equals and hashCode ignore
 * every other field. isStream passes that same id to HMIJni.isStream. No duration is supplied, so
 * getDurationTime returns null.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.music.api.HMIJni;

public class DeviceMusicInfo implements MusicInfo {

    /**
     * Reads playbackId, name, singerName and logoUrl in the same order that writeToParcel writes
     * them.
     */
    protected DeviceMusicInfo(Parcel in) {
        playbackId = in.readString();
        name = in.readString();
        singerName = in.readString();
        logoUrl = in.readString();
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public DeviceMusicInfo() {
    }

    public static final Parcelable.Creator<DeviceMusicInfo> CREATOR = new Parcelable.Creator<DeviceMusicInfo>() {
        @Override
        public DeviceMusicInfo createFromParcel(Parcel in) {
            return new DeviceMusicInfo(in);
        }

        @Override
        public DeviceMusicInfo[] newArray(int size) {
            return new DeviceMusicInfo[size];
        }
    };

    private String playbackId;
    private String name;
    private String singerName;
    private String logoUrl;
    private String playbackUrl;

    @Override
    public String getPlaybackId() {
        return playbackId;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        this.playbackId = playbackId;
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
        return logoUrl;
    }

    @Override
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public String getPlaybackUrl() {
        return playbackUrl;
    }

    @Override
    public boolean isStream(){
       // The result comes from HMIJni.isStream, given the current playbackId, which may be null.
       return HMIJni.isStream(getPlaybackId());
    }

    @Override
    public MusicTime getDurationTime() {
        // Always null, so callers must handle a missing duration.
        return null;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playbackId);
        dest.writeString(name);
        dest.writeString(singerName);
        dest.writeString(logoUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceMusicInfo that = (DeviceMusicInfo) o;

        // Two tracks with the same playbackId are equal even if their names differ; two null ids
        // are also equal.
        return playbackId != null ? playbackId.equals(that.playbackId) : that.playbackId == null;
    }

    @Override
    public int hashCode() {
        // Hashes only playbackId, matching equals; a null id hashes to 0.
        return playbackId != null ? playbackId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DeviceMusicInfo{" +
          "playbackId='" + playbackId + '\'' +
          ", name='" + name + '\'' +
          ", singerName='" + singerName + '\'' +
          ", logoUrl='" + logoUrl + '\'' +
          '}';
    }
}
