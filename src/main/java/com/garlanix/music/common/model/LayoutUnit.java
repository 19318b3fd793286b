/*
 * A block id and its content version as read by Gson. The JSON key ver maps to version, and both
 * stay null when absent.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A block of a layout: its id and the version of its content.
 */
public class LayoutUnit {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("ver")
    private String version;

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
