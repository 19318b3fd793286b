/*
 * Holds one snapshot of player state (current track, play status, progress, duration, play mode
 * and playlist id) and carries it across process boundaries as a Parcelable. Callers start from
 * createStop() or the empty constructor and fill fields through setters. Getters for status,
 * progress and duration substitute defaults for null, so readers need no null checks, while equals
 * and hashCode compare the raw fields. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR ties the two together.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.garlanix.common.utils.Objects;
import com.garlanix.common.utils.ParcelableUtils;

/**
 * 播放信息类，包含了播放的音乐信息，播放状态，进度时间，播放模式等信息
 */
public class PlaybackInfo implements Parcelable {

    /**
     * Starts as Stop, but a setter or a parcel can make it null; getPlayStatus maps null back to
     * Stop.
     */
    private PlayStatus playStatus = PlayStatus.Stop;

    private MusicInfo musicInfo;
    private MusicTime progressTime;
    private MusicTime durationTime;
    private PlayMode playMode;
    private String playlistId;
    /**
     * Builds the idle state: Sequence play mode, Stop status and every other field null, so
     * progress and duration read as zero through their getters and isDurationTimeNull() returns
     * true. Unlike the no-arg constructor, this leaves playMode non-null.
     */
    public static PlaybackInfo createStop(){
        final PlaybackInfo playbackInfo = new PlaybackInfo();
        playbackInfo.playMode = PlayMode.Sequence;
        playbackInfo.playStatus = PlayStatus.Stop;
        playbackInfo.musicInfo = null;
        playbackInfo.progressTime = null;
        playbackInfo.durationTime = null;
        playbackInfo.playlistId = null;
        return playbackInfo;
    }

    public PlaybackInfo() {
    }

    /**
     * Reads track, status, progress, duration, mode and playlist id in the same order
     * writeToParcel writes them; changing one side without the other shifts every later read.
     */
    protected PlaybackInfo(Parcel in) {
        musicInfo = in.readParcelable(MusicInfo.class.getClassLoader());
        playStatus = ParcelableUtils.readEnum(in, PlayStatus.class);
        progressTime = in.readParcelable(MusicTime.class.getClassLoader());
        durationTime = in.readParcelable(MusicTime.class.getClassLoader());
        playMode = ParcelableUtils.readEnum(in, PlayMode.class);
        playlistId = in.readString();
    }


    public PlaybackInfo copy() {
        return Objects.copy(this);
    }

    public
    @Nullable
    MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public PlayStatus getPlayStatus() {
        return playStatus == null ? PlayStatus.Stop : playStatus;
    }

    public void setPlayStatus(PlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    /**
     * A null progress yields MusicTime.create(0), built on each call rather than stored, so the
     * field itself stays null.
     */
    public MusicTime getProgressTime() {
        return progressTime == null ? MusicTime.create(0) : progressTime;
    }

    public void setProgressTime(MusicTime progressTime) {
        this.progressTime = progressTime;
    }

    public MusicTime getDurationTime() {
        return durationTime == null ? MusicTime.create(0) : durationTime;
    }

    /**
     * Lets callers tell an unknown duration from a real zero, since getDurationTime() hides null
     * behind MusicTime.create(0).
     */
    public boolean isDurationTimeNull() {
        return durationTime == null;
    }

    public void setDurationTime(MusicTime durationTime) {
        this.durationTime = durationTime;
    }

    /**
     * Unlike status and the times, this returns the raw value, which is null for an instance from
     * the no-arg constructor until it is set.
     */
    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * Compares raw fields, not getter results: a null progressTime and a stored
     * MusicTime.create(0) compare unequal, even though getProgressTime() returns a zero time for
     * both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackInfo that = (PlaybackInfo) o;

        if (musicInfo != null ? !musicInfo.equals(that.musicInfo) : that.musicInfo != null)
            return false;
        if (playStatus != that.playStatus) return false;
        if (progressTime != null ? !progressTime.equals(that.progressTime) : that.progressTime != null)
            return false;
        if (durationTime != null ? !durationTime.equals(that.durationTime) : that.durationTime != null)
            return false;
        if (playMode != that.playMode) return false;
        return playlistId != null ? playlistId.equals(that.playlistId) : that.playlistId == null;

    }

    /**
     * Combines the same six fields that equals checks, with null counted as 0 and the usual
     * multiply-by-31 step, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = musicInfo != null ? musicInfo.hashCode() : 0;
        result = 31 * result + (playStatus != null ? playStatus.hashCode() : 0);
        result = 31 * result + (progressTime != null ? progressTime.hashCode() : 0);
        result = 31 * result + (durationTime != null ? durationTime.hashCode() : 0);
        result = 31 * result + (playMode != null ? playMode.hashCode() : 0);
        result = 31 * result + (playlistId != null ? playlistId.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the parcel constructor; flags are passed through to
     * the nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(musicInfo, i);
        ParcelableUtils.writeEnum(parcel, playStatus);
        parcel.writeParcelable(progressTime, i);
        parcel.writeParcelable(durationTime, i);
        ParcelableUtils.writeEnum(parcel, playMode);
        parcel.writeString(playlistId);
    }
    public static final Creator<PlaybackInfo> CREATOR = new Creator<PlaybackInfo>() {
        @Override
        public PlaybackInfo createFromParcel(Parcel in) {
            return new PlaybackInfo(in);
        }

        @Override
        public PlaybackInfo[] newArray(int size) {
            return new PlaybackInfo[size];
        }
    };

    /**
     * playlistId is left out of this text, though equals compares it.
     */
    @Override
    public String toString() {
        return "PlaybackInfo{" +
                "musicInfo=" + musicInfo +
                ", playStatus=" + playStatus +
                ", progressTime=" + progressTime +
                ", durationTime=" + durationTime +
                ", playMode=" + playMode +
                '}';
    }
}
