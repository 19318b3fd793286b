/*
 * Builds a timer command whose method is "modify" and which carries the timer's command value.
 * TimerCmd supplies code 112 and the method field, and this class adds the value field.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.DeviceTimer;

public class ModifyTimerCmd extends TimerCmd {

    @QueryField("value")
    private String value;

    protected ModifyTimerCmd(DeviceTimer deviceTimer) {
        super("modify");
        value = deviceTimer.getCmdValue();
    }

    public static ModifyTimerCmd create(DeviceTimer deviceTimer){
        return new ModifyTimerCmd(deviceTimer);
    }
}
