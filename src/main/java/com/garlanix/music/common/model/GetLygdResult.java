/*
 * Parses the data array into LyMusicInfo entries and can convert them into MusicMenuData objects
 * that carry playlist id, name, picture and counts.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetLygdResult extends RestfulResult<DefaultCode> {

    @SerializedName("data")
    @Expose
    private List<LyMusicInfo> musicMenuDataList;

    public List<LyMusicInfo> getLyMusicInfoList() {
        return musicMenuDataList;
    }

    public void setLyMusicInfoList(List<LyMusicInfo> musicMenuDataList) {
        this.musicMenuDataList = musicMenuDataList;
    }

    /**
     * Returns null, not an empty list, when the source list is null or empty. Otherwise it returns
     * one MusicMenuData per entry, in the same order.
     */
    public List<MusicMenuData> convertToMusicMenuDataList() {
        List<MusicMenuData> result = null;
        if (musicMenuDataList != null && musicMenuDataList.size() != 0) {
            result = new ArrayList<>();
            for (LyMusicInfo info : musicMenuDataList) {
                MusicMenuData musicMenuData = new MusicMenuData();
                musicMenuData.setId(info.getPlaylistid());
                musicMenuData.setTitle(info.getPlaylistname());
                // canNotDelete is called on every converted entry.
                musicMenuData.canNotDelete();
                // The playlist's music_count goes into the collects-count field, and playtimes
                // fills the play count.
                musicMenuData.setCollectsCounts(info.getMusic_count());
                musicMenuData.setPicUrl(info.getPic());
                musicMenuData.setPlayCounts(info.getPlaytimes());
                result.add(musicMenuData);
            }
        }
        return result;
    }
}
