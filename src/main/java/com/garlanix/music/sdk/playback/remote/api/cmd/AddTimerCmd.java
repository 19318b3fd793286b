/*
 * Timer request with action add whose value comes from the timer's getCmdValue; a null timer
 * throws when it is constructed.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.DeviceTimer;

public class AddTimerCmd extends TimerCmd {

    @QueryField("value")
    String value;

    protected AddTimerCmd(DeviceTimer deviceTimer) {
        super("add");
        this.value = deviceTimer.getCmdValue();
    }

    public static AddTimerCmd create(DeviceTimer deviceTimer) {
        return new AddTimerCmd(deviceTimer);
    }
}
