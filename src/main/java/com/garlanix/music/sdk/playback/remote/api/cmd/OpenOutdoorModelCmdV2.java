/*
 * Builds command code 111, as OpenOutdoorModelCmd does, with type 2. It also carries ssid,
 * password, security and channel fields, which are filled in by create.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class OpenOutdoorModelCmdV2 extends CmdParam {

    @QueryField("type")
    private int type = 2;
    public static long newVersion = 20170428115231L;

    @QueryField
    private String ssid;
    @QueryField
    private String password;
    @QueryField
    private String security;
    /**
     * A primitive, so it would be 0 if unset, but create always assigns it.
     */
    @QueryField
    private int channel;

    protected OpenOutdoorModelCmdV2() {
        super(111);
    }

    /**
     * The strings are stored exactly as given, null included.
     */
    public static OpenOutdoorModelCmdV2 create(String ssid, String password, String security, int channel) {
        OpenOutdoorModelCmdV2 openOutdoorModelCmdV2 = new OpenOutdoorModelCmdV2();
        openOutdoorModelCmdV2.ssid = ssid;
        openOutdoorModelCmdV2.password = password;
        openOutdoorModelCmdV2.security = security;
        openOutdoorModelCmdV2.channel = channel;
        return openOutdoorModelCmdV2;
    }

}
