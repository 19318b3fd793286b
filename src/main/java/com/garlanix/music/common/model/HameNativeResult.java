/*
 * Result carrying a list of CommentInfo under data, with HameNativeCode as its code type.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HameNativeResult extends RestfulResult<HameNativeCode> {

    @Expose
    private List<CommentInfo> data;

    /**
     * Never returns null: a missing list yields a new empty ArrayList that is not stored, so
     * adding to it does not change this result.
     */
    public List<CommentInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
    }
}
