/*
 * Builds command code 116 with an inverted flag: isOpen true sends offawake 0, and false sends 1.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetOffawake extends CmdParam {

    @QueryField("offawake")
    private int offawake;

    private SetOffawake(boolean isOpen) {
        super(116);
        offawake = isOpen ? 0 : 1;
    }

    public static SetOffawake create(boolean isOpen) {
        return new SetOffawake(isOpen);
    }
}
