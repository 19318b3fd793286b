/*
 * Carries the query parameters of a further search request. Each field is sent under the name in
 * its QueryField annotation, so the from field goes out as type and searchType goes out as
 * moreType.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

public class SearchMoreParam extends ParamMap {
    @QueryField("type")
    private String from;
    @QueryField("word")
    private String word;
    /**
     * Requests 20 items unless changed; there is no setter, and page starts at 0.
     */
    @QueryField("size")
    private int size=20;
    @QueryField("page")
    private int page;
    @QueryField("moreType")
    private String searchType;


    public String getType() {
        return from;
    }

    public void setType(String type) {
        this.from = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getMoreType() {
        return searchType;
    }

    public void setMoreType(String moreType) {
        this.searchType = moreType;
    }
}
