/*
 * Request parameters for a new cloud music menu: the caller's token and account, plus the menu's
 * name and description, each under its QueryField key.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for creating a cloud music menu.
 */
public class CreateMusicMenuParam extends ParamMap {
    @QueryField("token")
    private String token;
    @QueryField("account")
    private String account;
    /**
     * No menu id is carried here. name and description stay null when their setters are not
     * called.
     */
    @QueryField("name")
    private String name;
    @QueryField("description")
    private String description;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
