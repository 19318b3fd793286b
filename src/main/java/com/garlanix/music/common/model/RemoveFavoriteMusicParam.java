/*
 * Request parameters naming one favourite by musicId, which is sent under the key id, together
 * with the caller's token and account. Fields that are not set stay null.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for removing one song from the favourites.
 */
public class RemoveFavoriteMusicParam extends ParamMap {
    @QueryField("token")
    private String token;
    @QueryField("account")
    private String account;
    @QueryField("id")
    private String musicId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
