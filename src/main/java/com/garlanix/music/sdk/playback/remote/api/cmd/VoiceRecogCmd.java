/*
 * Builds command code 138 with no fields; each create call returns a new instance.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class VoiceRecogCmd extends CmdParam {

    protected VoiceRecogCmd() {
        super(138);
    }

    public static VoiceRecogCmd create() {
        return new VoiceRecogCmd();
    }

}
