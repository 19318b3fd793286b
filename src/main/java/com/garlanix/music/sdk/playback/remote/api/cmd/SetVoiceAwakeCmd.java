/*
 * Builds command code 116, the same code SetOffawake uses, from a turnOff flag: true sends
 * offawake 1, and false sends 0.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetVoiceAwakeCmd extends CmdParam {

    @QueryField
    public int offawake;

    protected SetVoiceAwakeCmd(int offawake) {
        super(116);
        this.offawake = offawake;
    }

    public static SetVoiceAwakeCmd create(boolean turnOff){
        return new SetVoiceAwakeCmd(turnOff ? 1 : 0);
    }

}
