/*
 * Builds command code 31 whose type field is the int returned by PlayMode.getMode().
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.PlayMode;

public class SetPlayModeCmd extends CmdParam {

    @QueryField("type")
    private int playModeCode;

    /**
     * The mode is read at construction, so a null playMode fails here rather than later.
     */
    protected SetPlayModeCmd(PlayMode playMode) {
        super(31);
        playModeCode = playMode.getMode();
    }

    public static SetPlayModeCmd create(PlayMode playMode){
        return new SetPlayModeCmd(playMode);
    }
}
