/*
 * Gson result that maps the response's data array to a list of DeviceTypeInfo, in addition to the
 * fields it inherits from RestfulResult.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDeviceTypeListResult extends RestfulResult<DefaultCode> {

    @Expose
    @SerializedName("data")
    private List<DeviceTypeInfo> deviceTypeList;

    /**
     * Null when the response has no data key, so check it before iterating.
     */
    public List<DeviceTypeInfo> getDeviceTypeList() {
        return deviceTypeList;
    }

    public void setDeviceTypeList(List<DeviceTypeInfo> deviceTypeList) {
        this.deviceTypeList = deviceTypeList;
    }
}
