/*
 * Adds a list of CommentInfo entries to the common result.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CommentResult extends RestfulResult<DefaultCode>{
    @Expose
    private List<CommentInfo> data;

    /**
     * Never returns null: a missing list yields a new empty one on each call, so items added to it
     * are not kept.
     */
    public List<CommentInfo> getData() {
        return data == null ? new ArrayList<CommentInfo>() : data;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
    }
}
