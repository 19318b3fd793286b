/*
 * Builds command code 111 with a fixed type of 2 and no other fields; each create call returns a
 * new instance.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class OpenOutdoorModelCmd extends CmdParam {

    @QueryField("type")
    int type = 2;

    protected OpenOutdoorModelCmd() {
        super(111);
    }

    public static OpenOutdoorModelCmd create() {
        return new OpenOutdoorModelCmd();
    }

}
