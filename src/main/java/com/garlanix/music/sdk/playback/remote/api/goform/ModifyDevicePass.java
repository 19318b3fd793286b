package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.common.net.QueryField;

public class ModifyDevicePass extends GofromParam {

    @QueryField("passphrase")
    private String password;

    @QueryField("App")
    private String app;

    private ModifyDevicePass(String newPass, String pass) {
        super("wirelessPass");
        password = newPass;
        app = pass;
    }

    public static ModifyDevicePass create(String newPass, String pass) {
        return new ModifyDevicePass(newPass, pass);
    }

}
