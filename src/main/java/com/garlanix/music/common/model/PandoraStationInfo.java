/*
 * Holds one Pandora station as a MusicInfo so the shared playback code can treat it like a track.
 * Gson fills id, name and token from the stationId, stationName and stationToken keys, and the
 * station id also serves as the playback id. It crosses process boundaries as a Parcelable, where
 * the constructor must read fields in the same order writeToParcel writes them. Equality and
 * hashing use the id alone, so two objects for the same station match in sets and lists even when
 * their names differ.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;

public class PandoraStationInfo implements MusicInfo {

    /**
     * Not exposed to Gson and not written to the parcel, so it holds a value only after
     * setPlaybackUrl and is null after Gson parsing or unparcelling.
     */
    private String playbackUrl;

    @Expose
    @SerializedName ("stationId")
    private String id;

    @Expose
    @SerializedName ("stationName")
    private String name;

    @Expose
    @SerializedName ("stationToken")
    private String token;

    /**
     * Has no SerializedName, so Gson reads it from the allowDelete key; when the key is absent the
     * value stays false.
     */
    @Expose
    private boolean allowDelete;

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public PandoraStationInfo() {
    }

    /**
     * Reads id, name, token and then one byte, matching writeToParcel; any byte other than 1 gives
     * false.
     */
    protected PandoraStationInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        token = in.readString();
        allowDelete = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(token);
        dest.writeByte((byte) (allowDelete ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the station id rather than a separate field, so isStream and any caller keyed by
     * playback id see the station id.
     */
    @Override
    public String getPlaybackId() {
        return id;
    }

    @Override
    public void setPlaybackId(String playbackId) {

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSingerName() {
        return null;
    }

    @Override
    public void setSingerName(String singerName) {

    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public void setLogoUrl(String logoUrl) {

    }

    @Override
    public String getPlaybackUrl() {
        return playbackUrl;
    }

    /**
     * Delegates the decision to HMIJni, passing the station id.
     */
    @Override
    public boolean isStream() {
        return HMIJni.isStream(getPlaybackId());
    }

    @Override
    public MusicTime getDurationTime() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PandoraStationInfo that = (PandoraStationInfo) o;
        // Two null ids count as equal, which matches hashCode returning 0 for a null id.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public static final Parcelable.Creator<PandoraStationInfo> CREATOR = new Parcelable.Creator<PandoraStationInfo>() {
        @Override
        public PandoraStationInfo createFromParcel(Parcel in) {
            return new PandoraStationInfo(in);
        }

        @Override
        public PandoraStationInfo[] newArray(int size) {
            return new PandoraStationInfo[size];
        }
    };
}
