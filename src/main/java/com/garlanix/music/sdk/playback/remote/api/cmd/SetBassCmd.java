/*
 * Builds command code 8 carrying a bass level under the name vol, using the int passed to create
 * unchanged.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetBassCmd extends CmdParam {

    @QueryField("vol")
    private int volume;

    public static SetBassCmd create(int value){
        return new SetBassCmd(value);
    }

    protected SetBassCmd(int volume) {
        super(8);
        this.volume = volume;
    }
}
