package com.garlanix.music.sdk.playback.remote.api.goform;

import com.garlanix.common.net.QueryField;

public class AppGetCfgValue extends GofromParam {


    @QueryField("CfgValue")
    private String cfgValue;

    protected AppGetCfgValue(String cfgValue) {
        super("AppGetCfgValue");
        this.cfgValue = cfgValue;
    }

    public static AppGetCfgValue create(String cfgValue) {
        return new AppGetCfgValue(cfgValue);
    }
}
