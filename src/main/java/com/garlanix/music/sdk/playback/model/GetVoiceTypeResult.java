/*
 * Holds an integer code and a speaker string read by Gson; code stays 0 and speaker stays null
 * when their keys are missing.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;

public class GetVoiceTypeResult {

    @Expose
    private int code;

    @Expose
    private String speaker;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }
}
