/*
 * Download-record menus from the server: a list of OnlineDownloadInfo entries, a total count and
 * an optional error_type. As in the other menu results, an error_type that is present overrides
 * the code and message resource inherited from RestfulResult.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownRecordMenuResult extends RestfulResult<DefaultCode> {

    @Expose
    @SerializedName("error_type")
    private DownRecordMenuErrorType errorType;

    @Expose
    @SerializedName("total")
    private int total;

    /**
     * Gson leaves this null when the JSON has no data key, so callers should check it before
     * iterating.
     */
    @Expose
    @SerializedName("data")
    private List<OnlineDownloadInfo> data;

    @Override
    public int getResultCodeInt() {
        return errorType == null ? super.getResultCodeInt() : errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        return errorType == null ? super.getResultMessageRes() : errorType.getResId();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OnlineDownloadInfo> getData() {
        return data;
    }

    public void setData(List<OnlineDownloadInfo> data) {
        this.data = data;
    }
}
