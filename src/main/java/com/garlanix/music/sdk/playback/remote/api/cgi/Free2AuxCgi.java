/*
 * Upload-audio request with action free2aux, name set and volume 1 when isOpen is true, else 0,
 * sent to the configured web port.
 */
package com.garlanix.music.sdk.playback.remote.api.cgi;

import com.garlanix.common.net.QueryField;

public class Free2AuxCgi extends UpLoadAudioCgiParam {

    @QueryField("name")
    private String name;
    @QueryField("volume")
    private int volume;

    protected Free2AuxCgi(boolean isOpen) {
        super("free2aux");
        this.name = "set";
        this.volume = isOpen ? 1 : 0;
    }

    public static Free2AuxCgi create(boolean isOpen){
        return new Free2AuxCgi(isOpen);
    }
}
