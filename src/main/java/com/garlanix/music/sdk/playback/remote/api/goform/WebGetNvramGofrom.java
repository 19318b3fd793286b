package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.common.net.QueryField;

public class WebGetNvramGofrom extends GofromParam {

    @QueryField("name")
    String name;

    private WebGetNvramGofrom(String name) {
        super("webgetnvram");
        this.name = name;
    }

    public static WebGetNvramGofrom create(String name) {
        return new WebGetNvramGofrom(name);
    }
}
