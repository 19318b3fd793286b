/*
 * Gson model of the sound-wave pairing reply, read from its code and mac fields; a missing mac
 * leaves getMac null, and a missing code reads as 0.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the sound-wave pairing query: code 0 and the MAC of the speaker that heard it.
 */
public class GetVoiceRecogResult {
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("mac")
    private String mac;

    public int getCode() {
        return code;
    }

    public String getMac() {
        return mac;
    }
}
