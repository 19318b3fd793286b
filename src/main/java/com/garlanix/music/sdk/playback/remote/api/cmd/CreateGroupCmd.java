/*
 * Command 55 with type 1, the group name and a slavers value that joins mac and child name with a
 * comma.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class CreateGroupCmd extends CmdParam {
    @QueryField
    private int type = 1;
    @QueryField
    private String name;
    @QueryField
    private String slavers;

    private CreateGroupCmd(String groupName, String mac, String childDeviceName) {
        super(55);
        this.name = groupName;
        // For mac m1 and name Kitchen this gives m1,Kitchen; a null argument appears as the text
        // null.
        this.slavers = mac + "," + childDeviceName;
    }

    public static CreateGroupCmd create(String groupName, String mac, String childDeviceName) {
        return new CreateGroupCmd(groupName, mac, childDeviceName);
    }
}
