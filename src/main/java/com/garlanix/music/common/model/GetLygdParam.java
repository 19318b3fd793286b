/*
 * Request parameters for one page of the user's recorded songs: token and account, page number,
 * page size and an order string.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for one page of the user's recorded songs.
 */
public class GetLygdParam extends ParamMap {
    @QueryField("token")
    private String token;
    @QueryField("account")
    private String account;
    @QueryField("page")
    private int page;
    @QueryField("size")
    private int size;
    /**
     * order is passed as a String with no check here. It stays null when setOrder is not called,
     * while page and size default to 0.
     */
    @QueryField("order")
    private String order;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
