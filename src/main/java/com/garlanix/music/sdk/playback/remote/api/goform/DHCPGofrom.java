package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.common.net.QueryField;

public class DHCPGofrom extends GofromParam {

    @QueryField("dhcp")
    int dhcp = 1;

    public DHCPGofrom() {
        super("Wanselect");
    }

    public static DHCPGofrom create() {
        return new DHCPGofrom();
    }
}
