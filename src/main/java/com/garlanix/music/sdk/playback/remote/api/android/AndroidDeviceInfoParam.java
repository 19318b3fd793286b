/*
 * Request for path device/info with port -1, so the client uses the device's port; create returns
 * a new instance.
 */
package com.garlanix.music.sdk.playback.remote.api.android;

import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

public class AndroidDeviceInfoParam extends RemoteDeviceParam {

    public AndroidDeviceInfoParam(){
        super("device/info");
    }


    public static AndroidDeviceInfoParam create() {
        return new AndroidDeviceInfoParam();
    }
}
