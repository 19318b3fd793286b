/*
 * Request parameters for a further page of one layout block: the token, the block id, and the page
 * number and page size.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Parameters for the next page of one layout block.
 */
public class GetLayoutMoreInfoParam extends ParamMap {
    @QueryField("token")
    private String token;
    /**
     * id names the block to page through. page and size default to 0 when their setters are not
     * called.
     */
    @QueryField("id")
    private String id;
    @QueryField("page")
    private int page;
    @QueryField("size")
    private int size;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
