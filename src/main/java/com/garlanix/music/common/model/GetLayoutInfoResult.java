/*
 * Gson result that maps the response's data array to a list of LayoutInfo, in addition to the
 * inherited RestfulResult fields.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLayoutInfoResult extends RestfulResult<DefaultCode> {

    @SerializedName("data")
    @Expose
    private List<LayoutInfo> layoutInfoList;

    /**
     * Null when the response has no data key.
     */
    public List<LayoutInfo> getLayoutInfoList() {
        return layoutInfoList;
    }

    public void setLayoutInfoList(List<LayoutInfo> layoutInfoList) {
        this.layoutInfoList = layoutInfoList;
    }
}
