/*
 * Describes one download as a DBFlow row in DynamicDatabase: where the file comes from, where it
 * is stored, what it shows and what state it has reached. Every field has a plain getter and
 * setter, and saving and loading come from BaseModel. progress lives only on the object, so a
 * record read back from the table starts at 0. Serializable lets a whole record be passed in a
 * Bundle or Intent.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 下载记录: one row of the DownloadModel table. progress (bytes received so far) is not a column.
 */
@Table(database = DynamicDatabase.class)
public class DownloadModel extends BaseModel implements Serializable {

    /**
     * An Integer rather than an int, so a new record can leave it null for the database to assign
     * on insert.
     */
    @Column
    @PrimaryKey(autoincrement = true)
    private Integer musicId;

    @Column
    private String path;

    @Column
    private String parentPath;

    @Column
    private String url;

    /**
     * downloadId and url are both kept, so a record can be matched either by the download's id or
     * by its source.
     */
    @Column
    private String downloadId;

    @Column
    private String name;

    @Column
    private String format;

    @Column
    private String displayName;

    @Column
    private String icon;

    @Column
    private long size;

    @Column
    private int state;

    @Column
    private String album;

    @Column
    private String singer;

    /**
     * duration is stored as text, not a number, so any parsing is left to the code that reads it.
     */
    @Column
    private String duration;

    private long progress;

    public Integer getMusicId() {
        return musicId;
    }

    public void setMusicId(Integer musicId) {
        this.musicId = musicId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
