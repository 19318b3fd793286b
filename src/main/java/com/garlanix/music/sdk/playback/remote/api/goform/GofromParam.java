package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

public class GofromParam extends RemoteDeviceParam {

    public GofromParam(String path) {
        super(80, "goform/" + path);
    }
}
