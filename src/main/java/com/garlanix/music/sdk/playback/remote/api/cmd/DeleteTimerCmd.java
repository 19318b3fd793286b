/*
 * Timer request with action del that sends the timer's getIndex value under index; a null timer
 * throws when it is constructed.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.DeviceTimer;

public class DeleteTimerCmd extends TimerCmd {
    @QueryField("index")
    private int index;

    private DeleteTimerCmd(DeviceTimer deviceTimer) {
        super("del");
        this.index = deviceTimer.getIndex();
    }

    public static DeleteTimerCmd create(DeviceTimer deviceTimer) {
        return new DeleteTimerCmd(deviceTimer);
    }
}
