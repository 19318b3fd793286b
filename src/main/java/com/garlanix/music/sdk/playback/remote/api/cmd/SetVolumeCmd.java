/*
 * Builds command code 39 carrying a volume under the name vol; the constructor is private, so
 * create is the only way in.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetVolumeCmd extends CmdParam {

    @QueryField("vol")
    private int volume;

    public static SetVolumeCmd create(int value){
        return new SetVolumeCmd(value);
    }

    private SetVolumeCmd(int volume){
        super(39);
        this.volume = volume;
    }
}
