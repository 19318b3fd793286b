/*
 * Gathers the values for a request that adds one song to the favourites, each field tagged with
 * its @QueryField key. It has setters only, so it is filled once and then handed over as a
 * ParamMap.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for adding one song to the favourites.
 */
public class AddFavoriteMusicParam extends ParamMap {
    /**
     * All fields are strings, so any field left unset stays null.
     */
    @QueryField("token")
    private String token;
    @QueryField("account")
    private String account;
    /**
     * musicId goes out under the key id and picUrl under pic; renaming a field does not change its
     * key, only the annotation does.
     */
    @QueryField("id")
    private String musicId;
    @QueryField("name")
    private String name;
    @QueryField("pic")
    private String picUrl;
    @QueryField("description")
    private String description;
    @QueryField("url")
    private String url;
    @QueryField("singerId")
    private String singerId;
    @QueryField("singerName")
    private String singerName;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
