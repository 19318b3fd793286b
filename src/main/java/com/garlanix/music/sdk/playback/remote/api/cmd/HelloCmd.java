/*
 * Command 0 with no fields; create returns one shared instance built at class load.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class HelloCmd extends CmdParam {

    private HelloCmd() {
        super(0);
    }

    private static HelloCmd cmd = new HelloCmd();

    public static HelloCmd create() {
        return cmd;
    }

}
