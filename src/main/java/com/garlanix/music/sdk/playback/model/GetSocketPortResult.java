/*
 * Gson model of the socket-port reply, read from the code and port fields of the JSON; either one
 * stays 0 when it is absent.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the socket-port query: code 0 and the port of the speaker's socket.
 */
public class GetSocketPortResult {
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("port")
    private int port;

    public int getCode() {
        return code;
    }

    public int getPort() {
        return port;
    }
}
