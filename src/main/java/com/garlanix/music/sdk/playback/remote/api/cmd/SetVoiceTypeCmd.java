/*
 * Builds command code 133 naming a speaker string, stored unchanged; each create call returns a
 * fresh instance.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetVoiceTypeCmd extends CmdParam {

    @QueryField
    private String speaker;

    protected SetVoiceTypeCmd(String speaker) {
        super(133);
        this.speaker = speaker;
    }

    public static SetVoiceTypeCmd create(String speaker) {
        return new SetVoiceTypeCmd(speaker);
    }
}
