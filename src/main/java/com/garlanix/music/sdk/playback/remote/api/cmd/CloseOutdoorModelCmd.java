/*
 * Command 109 with fixed status 0 and type 2 and no caller input; create builds a new instance
 * each time.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class CloseOutdoorModelCmd extends CmdParam {
   @QueryField("status")
    int status = 0;
   @QueryField("type")
    int type = 2;

    protected CloseOutdoorModelCmd() {
        super(109);
    }

    public static CloseOutdoorModelCmd create(){
        return new CloseOutdoorModelCmd();
    }
}
