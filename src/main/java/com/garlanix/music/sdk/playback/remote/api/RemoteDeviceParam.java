/*
 * Carries a request's URL path and port; the one-argument constructor stores -1, which
 * RemoteDeviceClient replaces with the device's own port.
 */
package com.garlanix.music.sdk.playback.remote.api;

import com.garlanix.common.net.ParamMap;

public class RemoteDeviceParam extends ParamMap {

    private int port;
    private String urlPath;

    public RemoteDeviceParam(String urlPath) {
        this(-1, urlPath);
    }

    public RemoteDeviceParam(int port, String urlPath){
        this.port = port;
        this.urlPath = urlPath;
    }

    public String getUrlPath(){
        return urlPath;
    }

    public int getPort() {
        return port;
    }
}
