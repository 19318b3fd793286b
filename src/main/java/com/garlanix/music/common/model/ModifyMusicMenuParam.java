/*
 * Request parameters for changing an existing cloud menu. The menu is picked by musicMenuId, sent
 * under id, with token and account for the caller.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for renaming or re-describing a cloud music menu.
 */
public class ModifyMusicMenuParam extends ParamMap {
    @QueryField("token")
    private String token;
    @QueryField("account")
    private String account;
    @QueryField("id")
    private String musicMenuId;
    /**
     * name, pic and description carry the new values. Any that is not set stays null, and nothing
     * here requires at least one of them.
     */
    @QueryField("name")
    private String name;
    @QueryField("pic")
    private String pic;
    @QueryField("description")
    private String description;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMusicMenuId(String musicMenuId) {
        this.musicMenuId = musicMenuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
