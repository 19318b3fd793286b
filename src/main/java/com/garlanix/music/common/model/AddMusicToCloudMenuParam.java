/*
 * Request parameters that name a cloud music menu and describe one song to put in it, with the
 * token and account identifying the caller. Each field carries the key given in its QueryField
 * annotation, so the Java name and the key can differ: musicMenuId goes under menuId, and musicId
 * under id.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for adding one song to a cloud music menu.
 */
public class AddMusicToCloudMenuParam extends ParamMap {
    /**
     * There are only setters. Any field whose setter is not called stays null.
     */
    @QueryField("token")
    private String token;
    @QueryField("account")
    private String account;
    @QueryField("menuId")
    private String musicMenuId;
    @QueryField("id")
    private String musicId;
    @QueryField("name")
    private String musicName;
    @QueryField("singer")
    private String singerName;
    @QueryField("url")
    private String playUrl;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMusicMenuId(String musicMenuId) {
        this.musicMenuId = musicMenuId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
