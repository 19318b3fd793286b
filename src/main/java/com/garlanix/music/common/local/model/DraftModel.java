/*
 * Holds one draft as a DBFlow row in DynamicDatabase, with its file location, names, format, size,
 * time and duration. The class is a plain bean: each column has a getter and setter, and
 * inserting, updating and deleting come from BaseModel. Unlike DownloadModel, it is not
 * Serializable and has no field outside the table.
 */
package com.garlanix.music.common.local.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 草稿: a recording kept in the DraftModel table.
 */
@Table(database = DynamicDatabase.class)
public class DraftModel extends BaseModel {

    /**
     * A null id marks a draft not yet inserted; the database assigns the next value on the first
     * save.
     */
    @Column
    @PrimaryKey(autoincrement = true)
    private Integer id;

    @Column
    private String path;

    @Column
    private String parentPath;

    @Column
    private String name;

    @Column
    private String displayName;

    @Column
    private String format;

    @Column
    private long size;

    /**
     * time and duration are strings, so ordering by them in a query compares text, not values.
     */
    @Column
    private String time;

    @Column
    private String duration;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
