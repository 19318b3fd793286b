/*
 * Command 118 with no fields; create builds a new instance each call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetZigbeeCmd extends CmdParam {
    protected GetZigbeeCmd() {
        super(118);
    }

    public static GetZigbeeCmd create(){
        return new GetZigbeeCmd();
    }
}
