/*
 * Builds command code 57 naming one device by its MAC address; create stores its childMac argument
 * in the mac field unchanged.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class RemoveFromGroupCmd extends CmdParam {

    @QueryField
    private String mac;

    private RemoveFromGroupCmd(String mac) {
        super(57);
        this.mac = mac;
    }

    public static RemoveFromGroupCmd create(String childMac){
        return new RemoveFromGroupCmd(childMac);
    }
}
