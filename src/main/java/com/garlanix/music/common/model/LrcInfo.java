/*
 * Gson fills name, url and lrc from JSON keys of the same names, and there are no setters. A key
 * missing from an entry leaves its field null, so readers should check each value for null.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of the recording material lists (lyric texts, background music) of the cloud: its
 * name, the address of a background music, the text of a lyric.
 */
public class LrcInfo {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("lrc")
    private String lrc;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLrc() {
        return lrc;
    }
}
