/*
 * Supplies command code 15 as one shared instance that create returns on every call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class ResumeCmd extends CmdParam {

    private static ResumeCmd cmd = new ResumeCmd();

    private ResumeCmd() {
        super(15);
    }

    public static ResumeCmd create(){
        return cmd;
    }
}
