/*
 * Carries per-album extras parsed by Gson from snake_case keys: the is_nice and is_collect flags
 * as ints, plus collect, play and nice counts. getAlbumMoreInfo bundles them into an
 * AlbumMoreInfo.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAlbumMoreResult extends RestfulResult<DefaultCode> {

    @SerializedName("is_nice")
    @Expose
    private int isNice;

    @SerializedName("is_collect")
    @Expose
    private int isCollect;

    @SerializedName("collect_times")
    @Expose
    private int collectCount;

    @SerializedName("play_times")
    @Expose
    private int playCount;

    @SerializedName("nice_times")
    @Expose
    private int niceCount;

    /**
     * The flag is the raw int from JSON, and only exactly 1 reads as true, so 0, 2 or -1 all give
     * false.
     */
    public boolean isNice() {
        return isNice == 1;
    }

    /**
     * Stores true as 1 and false as 0, so the value isNice reads back matches the one passed in.
     */
    public void setNice(boolean nice) {
        isNice = nice ? 1 : 0;
    }

    public boolean isCollect() {
        return isCollect == 1;
    }

    public void setCollect(boolean collect) {
        isCollect = collect ? 1 : 0;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getNiceCount() {
        return niceCount;
    }

    public void setNiceCount(int niceCount) {
        this.niceCount = niceCount;
    }

    /**
     * Builds a new AlbumMoreInfo on each call from the boolean views and the three int counts,
     * which are passed by value, so later setter calls do not alter an object already returned.
     */
    public AlbumMoreInfo getAlbumMoreInfo() {
        return new AlbumMoreInfo(isNice(), isCollect(), collectCount, playCount, niceCount);
    }
}
