/*
 * Holds one answer of the phone's local server. It is built only through setters and written out
 * as JSON: the song list goes under the name songs, the other fields under their own names. Every
 * field is marked @Expose, so it is still written by a Gson that skips unmarked fields.
 */
package com.garlanix.music.sdk.local.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The phone server's answer to /list and /info: code 0, type 1001, the total number of songs,
 * the number in this answer and the songs. The songs go under "songs", as in the speaker's own
 * U-disk /list and /info answers that the same firmware reads.
 */
public class MusicInfoResponse {
    @Expose
    private int code;
    @Expose
    private int type;
    @Expose
    private int total;
    @Expose
    private int count;
    @Expose
    @SerializedName("songs")
    private List<HttpMusicInfo> httpMusicInfoList;

    public void setCode(int code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHttpMusicInfoList(List<HttpMusicInfo> httpMusicInfoList) {
        this.httpMusicInfoList = httpMusicInfoList;
    }
}
