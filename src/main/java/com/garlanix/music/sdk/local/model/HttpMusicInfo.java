/*
 * Gson model for one song as exchanged over HTTP, with four exposed string fields and plain
 * getters and setters.
 */
package com.garlanix.music.sdk.local.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HttpMusicInfo {
    /**
     * Read and written under the JSON key song_id rather than the field name.
     */
    @SerializedName("song_id")
    @Expose
    private String cloudId;
    @Expose
    @SerializedName("songName")
    private String name;
    /**
     * Has no SerializedName, so Gson uses the field name artistName as the JSON key.
     */
    @Expose
    private String artistName;
    @Expose
    @SerializedName("url")
    private String playUrl;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
