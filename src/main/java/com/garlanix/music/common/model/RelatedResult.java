/*
 * Wraps the data list of a related-playlist reply on top of a DefaultCode result; getDate and
 * setDate read and replace that list.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RelatedResult extends RestfulResult<DefaultCode> {

    @Expose
    private List<RelatedInfo> data;

    public List<RelatedInfo> getDate() {
        return data;
    }

    public void setDate(List<RelatedInfo> data) {
        this.data = data;
    }
}
