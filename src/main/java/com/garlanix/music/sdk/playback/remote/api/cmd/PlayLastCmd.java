/*
 * Supplies command code 30 as one instance created at class load; every create call hands back
 * that same object.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class PlayLastCmd extends CmdParam {

    private static PlayLastCmd cmd = new PlayLastCmd();

    private PlayLastCmd() {
        super(30);
    }

    public static PlayLastCmd create(){
        return cmd;
    }
}
