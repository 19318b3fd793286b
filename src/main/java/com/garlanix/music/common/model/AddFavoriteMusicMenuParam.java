/*
 * Collects the values for a request that adds a music menu to the favourites. Each field carries
 * the key given in its @QueryField annotation. There are setters only, so the object is filled and
 * then handed over as a ParamMap.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for adding a music menu to the favourites.
 */
public class AddFavoriteMusicMenuParam extends ParamMap {
    @QueryField("token")
    private String token;
    @QueryField("account")
    private String account;
    /**
     * The Java name musicMenuId differs from its key, menuId; the annotation, not the field name,
     * decides the key.
     */
    @QueryField("menuId")
    private String musicMenuId;
    @QueryField("title")
    private String title;
    @QueryField("pic")
    private String picUrl;
    @QueryField("type")
    private String menuType;
    @QueryField("description")
    private String description;
    /**
     * musicCounts is an int, so it is 0 when never set, while unset string fields stay null.
     */
    @QueryField("count")
    private int musicCounts;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMusicMenuId(String musicMenuId) {
        this.musicMenuId = musicMenuId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMusicCounts(int musicCounts) {
        this.musicCounts = musicCounts;
    }
}
