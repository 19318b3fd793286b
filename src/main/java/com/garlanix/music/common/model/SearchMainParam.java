/*
 * Search request parameters: a type string, the search word, a page number and a page size, each
 * under its QueryField key. Only the word can be read back.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

/**
 * Query parameters of the first page of a search; size is fixed at 20.
 */
public class SearchMainParam extends ParamMap {
    @QueryField("type")
    private String type;
    @QueryField("word")
    private String word;
    @QueryField("size")
    private int size=20;
    /**
     * page is 0 unless setPage is called.
     */
    @QueryField("page")
    private int page;

    public void setType(String type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
