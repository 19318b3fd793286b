/*
 * Gson result that maps the response's data array to a list of ODMInfo.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetODMListResult extends RestfulResult<DefaultCode> {

    /**
     * Package-private, unlike the private lists in the sibling results, so classes in this package
     * can reach it directly.
     */
    @SerializedName("data")
    @Expose
    List<ODMInfo> odmInfoList;

    public List<ODMInfo> getOdmInfoList() {
        return odmInfoList;
    }

    public void setOdmInfoList(List<ODMInfo> odmInfoList) {
        this.odmInfoList = odmInfoList;
    }
}
