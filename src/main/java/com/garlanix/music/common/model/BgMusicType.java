/*
 * Gson reads a background music class from the JSON keys id and name. There are no setters, so the
 * values come only from parsing and stay null when a key is absent.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class of background music for recordings; its id is the bgclassid of the music list.
 */
public class BgMusicType {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
