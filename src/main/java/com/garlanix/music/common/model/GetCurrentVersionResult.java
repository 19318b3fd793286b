/*
 * Gson target for a version check that exposes the updateinfo array as a list of UpdateInfo;
 * unlike the sibling results it does not extend RestfulResult.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.music.sdk.playback.model.UpdateInfo;

import java.util.List;

public class GetCurrentVersionResult {
    //APP信息
    @Expose
    @SerializedName("updateinfo")
    public List<UpdateInfo> list;

    /**
     * Returns null when the JSON had no updateinfo key, because Gson leaves an absent field unset.
     */
    public List<UpdateInfo> getList() {
        return list;
    }
}
