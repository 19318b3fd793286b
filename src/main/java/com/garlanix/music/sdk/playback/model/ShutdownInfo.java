/*
 * Gson model for a shutdown setting: JSON "support" fills isSupport and "time" fills time, which
 * default to false and 0 when the keys are absent.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShutdownInfo {

    @Expose
    @SerializedName("support")
    private boolean isSupport;
    @Expose
    private int time;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
