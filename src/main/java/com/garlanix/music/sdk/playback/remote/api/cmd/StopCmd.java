/*
 * Supplies command code 13 as one instance built at class load and returned by every create call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class StopCmd extends CmdParam {

    private static StopCmd cmd = new StopCmd();

    private StopCmd() {
        super(13);
    }

    public static StopCmd create(){
        return cmd;
    }
}
