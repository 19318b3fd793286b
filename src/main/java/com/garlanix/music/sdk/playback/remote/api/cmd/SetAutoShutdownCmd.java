/*
 * Builds command code 100 carrying a time value.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import android.support.annotation.IntRange;

import com.garlanix.common.net.QueryField;

public class SetAutoShutdownCmd extends CmdParam {

    @QueryField
    private int time;

    /**
     * The 0 to 60 range is only an annotation; nothing here clamps the value, so create passes any
     * int straight through.
     */
    protected SetAutoShutdownCmd(@IntRange(from=0, to=60) int time) {
        super(100);
        this.time = time;
    }

    public static SetAutoShutdownCmd create(int time){
        return new SetAutoShutdownCmd(time);
    }

}
