package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.common.net.QueryField;

public class ADSLGofrom extends GofromParam {

    @QueryField("user")
    String user;

    @QueryField("pwd")
    String pass;

    @QueryField("dhcp")
    int dhcp = 0;

    public ADSLGofrom(String user, String pass) {
        super("Wanselect");
        this.user = user;
        this.pass = pass;
    }

    public static ADSLGofrom create(String user, String pass) {
        return new ADSLGofrom(user, pass);
    }

}
