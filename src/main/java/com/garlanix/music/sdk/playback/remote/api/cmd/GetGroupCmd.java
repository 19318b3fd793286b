/*
 * Command 54 with no fields; create returns one shared instance built when the class loads.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetGroupCmd extends CmdParam {

    private GetGroupCmd() {
        super(54);
    }

    private static GetGroupCmd cmd = new GetGroupCmd();

    public static GetGroupCmd create() {
        return cmd;
    }
}
