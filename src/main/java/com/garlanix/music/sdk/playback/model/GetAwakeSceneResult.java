/*
 * Gson model of the wake-up scene reply; value holds the scene code and stays 0 if the field is
 * missing.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the wake-up scene query: the scene's code.
 */
public class GetAwakeSceneResult {
    @Expose
    @SerializedName("value")
    private int value;

    public int getValue() {
        return value;
    }
}
