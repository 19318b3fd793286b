/*
 * Builds command code 136 with no fields; unlike StopCmd, each create call makes a new instance.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class StopAwakenCmd extends CmdParam {

    protected StopAwakenCmd() {
        super(136);
    }

    public static StopAwakenCmd create() {
        return new StopAwakenCmd();
    }

}
