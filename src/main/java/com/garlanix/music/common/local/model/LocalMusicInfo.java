/*
 * Represents a phone-stored song in three roles at once: a DBFlow row in DynamicDatabase, a
 * MusicInfo the player can use, and a Parcelable that can pass between components. The column
 * fields are saved by BaseModel, while playbackId, canPlay and canSkip travel only in the parcel.
 * getPlaybackUrl turns the stored path into the media provider's URI on each call. equals and
 * hashCode rest only on the row id, so a song must be saved before it can equal another copy.
 */
package com.garlanix.music.common.local.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ForeignKey;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

/**
 * 本地歌曲: a song file on the phone (data is its path), optionally in a local playlist
 * (localMusicMenu). playbackId, canPlay and canSkip are not columns.
 */
@Table(database = DynamicDatabase.class)
public class LocalMusicInfo extends BaseModel implements MusicInfo {

    @Column
    @PrimaryKey(autoincrement = true)
    private Integer id;

    @Column
    private String name;

    @Column
    private String displayName;

    @Column
    private String singerName;

    @Column
    private String albumName;

    @Column
    private String data;

    @Column
    private String duration;

    @Column
    private long size;

    @Column
    private String format;

    @Column
    private String logoUrl;

    /**
     * Holds only the playlist's id, not the playlist itself; saveForeignKeyModel = false means
     * saving a song never saves its playlist.
     */
    @ForeignKey(saveForeignKeyModel = false)
    ForeignKeyContainer<LocalMusicMenu> localMusicMenu;

    private String playbackId;

    /**
     * Not stored, so both new objects and rows loaded from the table start with true here.
     */
    private boolean canPlay = true;

    private boolean canSkip;

    public LocalMusicInfo() {
    }

    protected LocalMusicInfo(Parcel in) {
        // readValue pairs with writeValue in writeToParcel and keeps a null id as null, which a
        // plain int read could not.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // Fields must be read in exactly the order writeToParcel writes them. The playlist link is
        // in neither method, so a song rebuilt from a parcel has no playlist.
        name = in.readString();
        displayName = in.readString();
        singerName = in.readString();
        albumName = in.readString();
        data = in.readString();
        duration = in.readString();
        size = in.readLong();
        format = in.readString();
        logoUrl = in.readString();
        playbackId = in.readString();
        // Each boolean travels as one byte: 1 for true, 0 for false.
        canPlay = in.readByte() != 0;
        canSkip = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LocalMusicInfo> CREATOR = new Parcelable.Creator<LocalMusicInfo>() {
        @Override
        public LocalMusicInfo createFromParcel(Parcel in) {
            return new LocalMusicInfo(in);
        }

        @Override
        public LocalMusicInfo[] newArray(int size) {
            return new LocalMusicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(singerName);
        dest.writeString(albumName);
        dest.writeString(data);
        dest.writeString(duration);
        dest.writeLong(size);
        dest.writeString(format);
        dest.writeString(logoUrl);
        dest.writeString(playbackId);
        dest.writeByte((byte) (canPlay ? 1 : 0));
        dest.writeByte((byte) (canSkip ? 1 : 0));
    }

    /** Puts this song in the given local playlist (by its id). */
    public void associateLocalMusicMenu(LocalMusicMenu menu) {
        // A new container replaces any earlier link, so the song points to one playlist at a time;
        // the change reaches the table only when the song is saved.
        localMusicMenu = new ForeignKeyContainer<>(LocalMusicMenu.class);
        localMusicMenu.put(LocalMusicMenu_Table.id, menu.getId());
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getSingerName() {
        return singerName;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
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
    public String getPlaybackId() {
        return playbackId;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        this.playbackId = playbackId;
    }

    /**
     * The file as the app's media provider lists it (content://<package>.media/file/<id>, filled by
     * MediaManager's scan): the form the phone's player, the recent plays (MediaManager.isMediaExist)
     * and the lists' play marks read; its path while the scan has not listed it.
     */
    @Override
    public String getPlaybackUrl() {
        // A null path, or a value that is already a content URI, is returned as it is, without any
        // query.
        if (data == null || data.startsWith("content")) {
            return data;
        }
        // The model has no Context of its own, so it uses FlowManager's. The provider query runs
        // synchronously on every call.
        Context context = FlowManager.getContext();
        // Asks only for file_uri where absolute_path equals data. For example, data
        // "/sdcard/a.mp3" with a matching row returns that row's file_uri; with no row,
        // "/sdcard/a.mp3" itself is returned.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + context.getPackageName() + ".media/info"),
                new String[]{"file_uri"}, "absolute_path = ? ", new String[]{data}, null);
        String url = data;
        if (cursor != null) {
            // When several rows share the path, only the first is used.
            if (cursor.moveToFirst()) {
                url = cursor.getString(0);
            }
            cursor.close();
        }
        return url;
    }

    @Override
    public boolean isStream() {
        return false;
    }

    @Override
    public MusicTime getDurationTime() {
        // A missing duration gives null rather than a parsed MusicTime, so callers must check for
        // it.
        return duration == null ? null : MusicTime.create(duration);
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean isCanSkip() {
        return canSkip;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    /** The same song as its row (id), as LocalMusicMenu compares; the lists' contains() rely on it. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two unsaved songs (null id) are never equal, even if every other field matches; only the
        // very same object is.
        return id != null && id.equals(((LocalMusicInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Uses the id's int value, or 0 when unsaved. Equal songs share an id and so share a hash,
        // which keeps this in line with equals.
        return id != null ? id : 0;
    }
}
