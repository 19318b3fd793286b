/*
 * Describes one channel entry. Gson maps its index, playlist id (key pid), name and lock flag (key
 * lock); isPlaying has no @Expose, so a Gson instance set to require it skips that field. The name
 * is stored raw and URL-decoded on read. Equality, hashing and the Parcel form cover all five
 * fields.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URLDecoder;

public class ChannelInfo implements Parcelable {

    @Expose
    private int index;

    @Expose
    @SerializedName("pid")
    private String playlistId;

    @Expose
    private String name;

    @Expose
    @SerializedName("lock")
    private boolean isLocked;

    private boolean isPlaying;

    public ChannelInfo() {
    }

    /**
     * Copies all five fields; the source must not be null.
     */
    public ChannelInfo(ChannelInfo channelInfo) {
        this.index = channelInfo.index;
        this.playlistId = channelInfo.playlistId;
        this.name = channelInfo.name;
        this.isLocked = channelInfo.isLocked;
        this.isPlaying = channelInfo.isPlaying;
    }

    protected ChannelInfo(Parcel in) {
        index = in.readInt();
        playlistId = in.readString();
        name = in.readString();
        isLocked = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * URL-decodes on each call, so "Jazz%20FM" or "Jazz+FM" becomes "Jazz FM". Null or empty names
     * come back unchanged. If decoding throws, as on a stray '%', the raw name is returned after
     * the stack trace is printed.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            try {
                return URLDecoder.decode(name, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    /**
     * Compares the raw stored name and includes isPlaying, so two entries for the same channel
     * stop being equal when only one is playing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelInfo that = (ChannelInfo) o;

        if (index != that.index) return false;
        if (isLocked != that.isLocked) return false;
        if (isPlaying != that.isPlaying) return false;
        if (playlistId != null ? !playlistId.equals(that.playlistId) : that.playlistId != null)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    /**
     * Built from the same five fields as equals; changing isPlaying on an object held in a
     * hash-based collection leaves it under the old hash.
     */
    @Override
    public int hashCode() {
        int result = index;
        result = 31 * result + (playlistId != null ? playlistId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (isLocked ? 1 : 0);
        result = 31 * result + (isPlaying ? 1 : 0);
        return result;
    }

    /**
     * Omits isPlaying and shows the name undecoded.
     */
    @Override
    public String toString() {
        return "ChannelInfo{" +
                "index=" + index +
                ", playlistId='" + playlistId + '\'' +
                ", name='" + name + '\'' +
                ", isLocked=" + isLocked +
                '}';
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor; booleans go out as one byte each.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeString(playlistId);
        parcel.writeString(name);
        parcel.writeByte((byte) (isLocked ? 1 : 0));
        parcel.writeByte((byte) (isPlaying ? 1 : 0));
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
