/*
 * Base for command code 112 that carries a method string; ModifyTimerCmd passes "modify" as that
 * method.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class TimerCmd extends CmdParam {

    @QueryField("method")
    private String method;

    protected TimerCmd(String method) {
        super(112);
        this.method = method;
    }
}
