/*
 * Builds command code 9 carrying a treble level under the name vol, mirroring SetBassCmd, which
 * uses code 8.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetTrebleCmd extends CmdParam {

    @QueryField("vol")
    private int volume;

    public static SetTrebleCmd create(int value){
        return new SetTrebleCmd(value);
    }

    protected SetTrebleCmd(int volume) {
        super(9);
        this.volume = volume;
    }
}
