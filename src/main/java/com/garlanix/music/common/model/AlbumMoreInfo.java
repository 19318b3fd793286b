/*
 * Holds an album's per-user flags and counters as a plain mutable object. Callers set fields one
 * by one, add deltas to the collect count, or overwrite every field from a newer instance through
 * update. Because update returns this, the refreshed object can be used in place.
 */
package com.garlanix.music.common.model;

/**
 * 专辑扩展信息
 */
public class AlbumMoreInfo {
    /**
     * 是否喜欢
     */
    private boolean isNice;
    /**
     * 是否收藏
     */
    private boolean isCollect;
    /**
     * 收藏数
     */
    private int collectCount;
    /**
     * 播放次数
     */
    private int playCount;
    /**
     * 专辑喜欢数
     */
    private int niceCount;
    /**
     * 专辑歌曲数目
     */
    private int trackCount;


    public AlbumMoreInfo(){

    }
    public boolean isNice() {
        return isNice;
    }

    /**
     * Leaves trackCount at its default of zero, so call setTrackCount afterwards once the track
     * count is known.
     */
    public AlbumMoreInfo(boolean isNice, boolean isCollect, int collectCount, int playCount, int niceCount) {
        this.isNice = isNice;
        this.isCollect = isCollect;
        this.collectCount = collectCount;
        this.playCount = playCount;
        this.niceCount = niceCount;
    }


    public void setNice(boolean nice) {
        isNice = nice;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Adds the argument instead of replacing the value, so a negative delta lowers the count: a
     * count of 10 with -1 becomes 9.
     */
    public void addCollectCount(int collectCount) {
        this.collectCount += collectCount;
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

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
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
     * Overwrites all six fields from newMoreInfo, so the object keeps its identity for anyone
     * holding the reference. A null argument throws NullPointerException at the first getter.
     */
    public AlbumMoreInfo update(AlbumMoreInfo newMoreInfo) {
        isNice = newMoreInfo.isNice();
        isCollect = newMoreInfo.isCollect();
        collectCount = newMoreInfo.getCollectCount();
        playCount = newMoreInfo.getPlayCount();
        niceCount = newMoreInfo.getNiceCount();
        trackCount = newMoreInfo.getTrackCount();
        return this;
    }
}
