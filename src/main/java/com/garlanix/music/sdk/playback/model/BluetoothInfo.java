/*
 * Gson model of one Bluetooth device; only the id field of the JSON is read.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Bluetooth device known to the speaker.
 */
public class BluetoothInfo {
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
