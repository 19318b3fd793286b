/*
 * Goform request built with AppSsidList; it has no create factory, so callers use the public
 * constructor.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.music.sdk.playback.remote.api.goform.GofromParam;

public class GetDeviceWifi extends GofromParam {

    public GetDeviceWifi() {
        super("AppSsidList");
    }

}
