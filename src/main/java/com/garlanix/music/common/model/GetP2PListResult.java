/*
 * Gson result that maps the response's data array to a list of P2PDeviceInfo.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetP2PListResult extends RestfulResult<DefaultCode> {

    @SerializedName("data")
    @Expose
    List<P2PDeviceInfo> list;

    public List<P2PDeviceInfo> getList() {
        return list;
    }

    public void setList(List<P2PDeviceInfo> list) {
        this.list = list;
    }
}
