/*
 * Upload-audio request with action free2GQ, name set and volume 1 when isOpen is true, else 0,
 * using the inherited path and port.
 */
package com.garlanix.music.sdk.playback.remote.api.cgi;

import com.garlanix.common.net.QueryField;

public class Free2GQCgi extends UpLoadAudioCgiParam {

    @QueryField("name")
    private String name;
    @QueryField("volume")
    private int volume;

    protected Free2GQCgi(boolean isOpen) {
        super("free2GQ");
        this.name = "set";
        this.volume = isOpen ? 1 : 0;
    }

    public static Free2GQCgi create(boolean isOpen){
        return new Free2GQCgi(isOpen);
    }
}
