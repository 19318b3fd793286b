/*
 * Command 115 with no fields and a new instance per create, the same code as GetOffawake.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetVoiceAwakeCmd extends CmdParam {
    protected GetVoiceAwakeCmd() {
        super(115);
    }

    public static GetVoiceAwakeCmd create() {
        return new GetVoiceAwakeCmd();
    }
}
