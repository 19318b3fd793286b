/*
 * Response type that reads the "offawake" flag. isOpenAwake returns the flag's negation, and
 * isNotAwake tests whether the inherited code is 0.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffawakeStatus extends DefaultResponse<Boolean> {
    @Expose
    @SerializedName("offawake")
    private boolean awake;

    public boolean isOpenAwake() {
        return !awake;
    }

    public boolean isNotAwake() {
        return super.getCode() == 0;
    }
}
