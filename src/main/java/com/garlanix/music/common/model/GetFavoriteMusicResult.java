/*
 * Gson result that maps the response's data array to a list of FavoriteMusicInfo, in addition to
 * the inherited RestfulResult fields.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavoriteMusicResult extends RestfulResult<DefaultCode> {


    @Expose
    @SerializedName("data")
    private List<FavoriteMusicInfo> dataList;

    /**
     * Null when the response lacks data, so callers must check before iterating.
     */
    public List<FavoriteMusicInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<FavoriteMusicInfo> dataList) {
        this.dataList = dataList;
    }

}
