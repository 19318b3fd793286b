/*
 * Holds the mac value that Gson reads from a bound device's JSON; it is null when the key is
 * absent.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A device bound to the user's cloud account.
 */
public class CloudDeviceInfo {
    @Expose
    @SerializedName("mac")
    private String mac;

    public String getMac() {
        return mac;
    }
}
