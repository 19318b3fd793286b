/*
 * Timer request with action get and no extra fields; create builds a new instance each call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetAllTimerCmd extends TimerCmd {

    protected GetAllTimerCmd() {
        super("get");
    }

    public static GetAllTimerCmd create() {
        return new GetAllTimerCmd();
    }
}
