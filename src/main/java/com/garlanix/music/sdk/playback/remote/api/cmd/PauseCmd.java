/*
 * Supplies command code 14 as one shared instance, built when the class loads; create returns that
 * same object on every call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class PauseCmd extends CmdParam {

    private static PauseCmd cmd = new PauseCmd();

    private PauseCmd() {
        super(14);
    }

    public static PauseCmd create(){
        return cmd;
    }
}
