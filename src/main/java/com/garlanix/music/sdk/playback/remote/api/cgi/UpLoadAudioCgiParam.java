package com.garlanix.music.sdk.playback.remote.api.cgi;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

/**
 * All upload_audio.cgi requests go to the web port (80; setting music.speaker.webport), whatever port the device reports.
 */
public class UpLoadAudioCgiParam extends RemoteDeviceParam {

    @QueryField
    protected String action;

    protected UpLoadAudioCgiParam(String action) {
        super(Integer.getInteger("music.speaker.webport", 80), "cgi-bin/upload_audio.cgi");
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String cmd) {
        this.action = cmd;
    }
}
