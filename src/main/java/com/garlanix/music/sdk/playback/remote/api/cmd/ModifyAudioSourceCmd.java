/*
 * Command 34 that sends an integer mode; create takes an InputMode and stores its getMode value,
 * while subclasses may pass a raw int.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.InputMode;

public class ModifyAudioSourceCmd extends CmdParam {
    @QueryField
    int mode;

    protected ModifyAudioSourceCmd(int mode) {
        super(34);
        this.mode = mode;
    }

    public static ModifyAudioSourceCmd create(InputMode mode){
        return new ModifyAudioSourceCmd(mode.getMode());
    }
}
