/*
 * Command 201 with no fields; create returns one shared instance built when the class loads.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetSocketPortCmd extends CmdParam {

    protected GetSocketPortCmd() {
        super(201);
    }

    private static GetSocketPortCmd cmd = new GetSocketPortCmd();

    public static GetSocketPortCmd create() {
        return cmd;
    }
}
