/*
 * Holds one playback status snapshot that Gson fills from JSON keys such as "from", "id",
 * "progress" and "songer". When devicePlayFrom is Local, the four identity getters read each
 * other's fields: the id and singer fields are swapped, and so are the playlist and name fields.
 * Progress and duration getters substitute MusicTime.create(0) for a null field. equals, hashCode
 * and toString use the raw fields, not the swapped getter values.
 */
package com.garlanix.music.sdk.playback.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemotePlayStatusInfo {

    @SerializedName("from")
    @Expose
    private DevicePlayFrom devicePlayFrom;

    @SerializedName("id")
    @Expose
    private String musicId;

    @SerializedName("playlist_id")
    @Expose
    private String playlistId;

    @SerializedName("PlayLoopType")
    @Expose
    private String playLoopType;

    @SerializedName("progress")
    @Expose
    private MusicTime progressTime;

    @SerializedName("duration")
    @Expose
    private MusicTime durationTime;

    @SerializedName("song_name")
    @Expose
    private String musicName;

    @SerializedName("songer")
    @Expose
    private String singerName;

    @Expose
    private int status;

    /**
     * For local playback the id and singer name are swapped
     */
    public String getMusicId() {
        // TextUtils.isEmpty treats null and "" alike. For Local with singerName "abc" and musicId
        // "x" this returns "abc". With singerName null or "" it falls back to "x".
        if (DevicePlayFrom.Local == devicePlayFrom) {
            return !TextUtils.isEmpty(singerName) ? singerName : musicId;
        }

        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    /**
     * Invert the name and id
     */
    public String getPlaylistId() {
        // This mirrors getMusicId. For Local with a non-empty musicName, that name is returned as
        // the playlist id. Otherwise playlistId is returned.
        if (DevicePlayFrom.Local == devicePlayFrom) {
            return !TextUtils.isEmpty(musicName) ? musicName : playlistId;
        }

        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getMusicName() {
        // For Local this returns playlistId as is, with no emptiness fallback, so it can be null
        // or "".
        if (DevicePlayFrom.Local == devicePlayFrom) {
            return playlistId;
        }

        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSingerName() {
        // For Local this returns musicId as is, with no fallback.
        if (DevicePlayFrom.Local == devicePlayFrom) {
            return musicId;
        }

        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlayLoopType() {
        return playLoopType;
    }

    public void setPlayLoopType(String playLoopType) {
        this.playLoopType = playLoopType;
    }

    public MusicTime getProgressTime() {
        // The zero default is only returned; the field stays null, so changes made to the returned
        // object are not kept here.
        return progressTime == null ? MusicTime.create(0) : progressTime;
    }

    public void setProgressTime(MusicTime progressTime) {
        this.progressTime = progressTime;
    }

    public MusicTime getDurationTime() {
        return durationTime == null ? MusicTime.create(0) : durationTime;
    }

    public void setDurationTime(MusicTime durationTime) {
        this.durationTime = durationTime;
    }

    public DevicePlayFrom getDevicePlayFrom() {
        return devicePlayFrom;
    }

    public void setDevicePlayFrom(DevicePlayFrom devicePlayFrom) {
        this.devicePlayFrom = devicePlayFrom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RemotePlayStatusInfo that = (RemotePlayStatusInfo) o;

        // Raw fields are compared, so a null progressTime is not equal to an explicit zero
        // MusicTime, although both getters report zero.
        if (status != that.status) {
            return false;
        }
        if (devicePlayFrom != that.devicePlayFrom) {
            return false;
        }
        if (musicId != null ? !musicId.equals(that.musicId) : that.musicId != null) {
            return false;
        }
        if (playlistId != null ? !playlistId.equals(that.playlistId) : that.playlistId != null) {
            return false;
        }
        if (playLoopType != null ? !playLoopType.equals(that.playLoopType) : that.playLoopType != null) {
            return false;
        }
        if (progressTime != null ? !progressTime.equals(that.progressTime) : that.progressTime != null) {
            return false;
        }
        if (durationTime != null ? !durationTime.equals(that.durationTime) : that.durationTime != null) {
            return false;
        }
        if (musicName != null ? !musicName.equals(that.musicName) : that.musicName != null) {
            return false;
        }
        return singerName != null ? singerName.equals(that.singerName) : that.singerName == null;
    }


    @Override
    public int hashCode() {
        // This mixes the same nine fields that equals compares, so objects that are equal also
        // hash alike.
        int result = devicePlayFrom != null ? devicePlayFrom.hashCode() : 0;
        result = 31 * result + (musicId != null ? musicId.hashCode() : 0);
        result = 31 * result + (playlistId != null ? playlistId.hashCode() : 0);
        result = 31 * result + (playLoopType != null ? playLoopType.hashCode() : 0);
        result = 31 * result + (progressTime != null ? progressTime.hashCode() : 0);
        result = 31 * result + (durationTime != null ? durationTime.hashCode() : 0);
        result = 31 * result + (musicName != null ? musicName.hashCode() : 0);
        result = 31 * result + (singerName != null ? singerName.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }

    @Override
    public String toString() {
        return "RemotePlayStatusInfo{" +
                "devicePlayFrom=" + devicePlayFrom +
                ", musicId='" + musicId + '\'' +
                ", playlistId='" + playlistId + '\'' +
                ", playLoopType='" + playLoopType + '\'' +
                ", progressTime=" + progressTime +
                ", durationTime=" + durationTime +
                ", musicName='" + musicName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", status=" + status +
                '}';
    }
}
