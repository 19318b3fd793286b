/*
 * Builds command code 13, the code StopCmd uses, plus an after field holding the given time; each
 * call makes a new instance.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class StopDelayCmd extends CmdParam {

    @QueryField("after")
    private int time;

    protected StopDelayCmd(int time) {
        super(13);
        this.time = time;
    }

    public static StopDelayCmd create(int time){
        return new StopDelayCmd(time);
    }
}
