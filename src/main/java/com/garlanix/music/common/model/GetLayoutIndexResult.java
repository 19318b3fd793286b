/*
 * Gson result for a layout-index call, holding the LayoutIndex entries from the layout key and the
 * lygd_id string.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLayoutIndexResult extends RestfulResult<DefaultCode> {

    @SerializedName("layout")
    @Expose
    private List<LayoutIndex> layoutIndexList;

    @SerializedName("lygd_id")
    @Expose
    private String lygd_id;

    public List<LayoutIndex> getLayoutIndexList() {
        return layoutIndexList;
    }

    public void setLayoutIndexList(List<LayoutIndex> layoutIndexList) {
        this.layoutIndexList = layoutIndexList;
    }

    public String getLygd_id() {
        return lygd_id;
    }

    public void setLygd_id(String lygd_id) {
        this.lygd_id = lygd_id;
    }

    /**
     * Prints only the layout list; lygd_id and the inherited result fields are left out, so log
     * lines built from it will not show them.
     */
    @Override
    public String toString() {
        return "GetLayoutIndexResult{" +
                "layoutIndexList=" + layoutIndexList +
                '}';
    }
}
