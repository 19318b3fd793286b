/*
 * Builds a request for the control path whose cmd query value is the number given to the
 * constructor.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

/**
 * A device command: GET /control?cmd=N&... on the device's own port.
 */
public class CmdParam extends RemoteDeviceParam {

    @QueryField("cmd")
    private int cmd;

    public CmdParam(int cmd) {
        super("control");
        this.cmd = cmd;
    }
}
