/*
 * Builds command code 135 carrying a search text, stored unchanged; create returns a new instance
 * on every call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class VoiceSearchCmd extends CmdParam {

    @QueryField
    private String text;

    protected VoiceSearchCmd(String text) {
        super(135);
        this.text = text;
    }

    public static VoiceSearchCmd create(String text){
        return new VoiceSearchCmd(text);
    }
}
