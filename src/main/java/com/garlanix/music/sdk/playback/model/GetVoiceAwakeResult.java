/*
 * Holds one flag that Gson reads from the offawake key; it stays false when the key is missing.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetVoiceAwakeResult {

    /**
     * true:唤醒关闭
     */
    @Expose
    @SerializedName("offawake")
    private boolean isTurnoff;

    public boolean isTurnoff() {
        return isTurnoff;
    }

    public void setTurnoff(boolean turnoff) {
        isTurnoff = turnoff;
    }

}
