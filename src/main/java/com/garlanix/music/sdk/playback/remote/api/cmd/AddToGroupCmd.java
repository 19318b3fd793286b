/*
 * Builds command 55 with type 2 and the parent's mac and ip under those query names.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

/**
 * CreateGroupCmd uses the same code 55 with type 1, so the type field is the only fixed value that
 * sets the two apart.
 */
public class AddToGroupCmd extends CmdParam {
    @QueryField
    private int type = 2;
    @QueryField("mac")
    private String parentMac;
    @QueryField("ip")
    private String parentIp;

    private AddToGroupCmd(String parentMac, String parentIp) {
        super(55);
        this.parentMac = parentMac;
        this.parentIp = parentIp;
    }

    public static AddToGroupCmd create(String parentMac, String parentIp) {
        return new AddToGroupCmd(parentMac, parentIp);
    }
}
