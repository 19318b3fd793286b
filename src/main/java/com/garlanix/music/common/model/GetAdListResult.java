/*
 * Gson fills the ad list from the JSON data array; the list is null, not empty, when that key is
 * absent.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ad list read from the "data" array.
 */
public class GetAdListResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("data")
    private List<ADInfo> adInfoList;

    public List<ADInfo> getAdInfoList() {
        return adInfoList;
    }
}
