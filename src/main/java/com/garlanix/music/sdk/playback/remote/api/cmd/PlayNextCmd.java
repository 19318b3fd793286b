/*
 * Supplies command code 29 as one instance created at class load; every create call hands back
 * that same object.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class PlayNextCmd extends CmdParam {

    private static PlayNextCmd cmd = new PlayNextCmd();

    private PlayNextCmd() {
        super(29);
    }

    public static PlayNextCmd create(){
        return cmd;
    }
}
