/*
 * Request that writes the USEAP config value through AppSetCfgValue, taking the number it sends
 * from the given DeviceWifiMode.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.DeviceWifiMode;
import com.garlanix.music.sdk.playback.remote.api.goform.GofromParam;

/**
 * Switches the device between its own access point (1) and station mode (0): sets the USEAP
 * config value that RemoteDeviceSettingController.getDeviceWifiMode reads back through
 * goform/AppGetCfgValue?CfgValue=USEAP, on the same goform interface (port 80).
 */
public class UseApCmd extends GofromParam {

    /**
     * Fixed to USEAP, so every instance changes the same key; only value differs between them.
     */
    @QueryField("CfgValue")
    private String cfgValue = "USEAP";

    @QueryField("value")
    private int value;

    protected UseApCmd(DeviceWifiMode deviceWifiMode) {
        super("AppSetCfgValue");
        // The mode's getMode supplies the number that is sent; a null mode throws here.
        this.value = deviceWifiMode.getMode();
    }

    public static UseApCmd create(DeviceWifiMode deviceWifiMode) {
        return new UseApCmd(deviceWifiMode);
    }
}
