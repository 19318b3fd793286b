/*
 * A search response holding song, artist and album lists, one of which is picked by its tag.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchMore extends RestfulResult<DefaultCode> {
    @Expose
    private String tag;
    @Expose
    @SerializedName("songs")
    List<SearchMusic> musicList;
    @Expose
    @SerializedName("artists")
    List<SearchSinger> singerList;
    @Expose
    @SerializedName("albums")
    List<SearchAlbum> albumList;

    public <T extends SearchData> List<T> getList() {
        // artistlist gives singers, playlist gives albums, and any other tag, null included, gives
        // songs.
        return "artistlist".equals(tag) ? (List<T>) singerList : "playlist".equals(tag) ? (List<T>) albumList : (List<T>) musicList;
    }

}
