package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

public class GofromParam extends RemoteDeviceParam {

    public GofromParam(String path) {
        // The device's web port can be pointed elsewhere with the system property music.speaker.webport.
        super(Integer.getInteger("music.speaker.webport", 80), "goform/" + path);
    }
}
