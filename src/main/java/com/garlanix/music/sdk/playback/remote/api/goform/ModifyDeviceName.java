package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.common.net.QueryField;

public class ModifyDeviceName extends GofromParam {

    @QueryField("mssid_0")
    public String mssid;

    public ModifyDeviceName(String name) {
        super("wirelessName");
        mssid = name;
    }

    public static ModifyDeviceName create(String name) {
        return new ModifyDeviceName(name);
    }

}
