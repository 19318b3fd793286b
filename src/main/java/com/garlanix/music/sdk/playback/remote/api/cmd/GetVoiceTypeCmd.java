/*
 * Command 134 with no fields; create returns a new instance each call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetVoiceTypeCmd extends CmdParam {
    protected GetVoiceTypeCmd() {
        super(134);
    }

    public static GetVoiceTypeCmd create(){
        return new GetVoiceTypeCmd();
    }
}
