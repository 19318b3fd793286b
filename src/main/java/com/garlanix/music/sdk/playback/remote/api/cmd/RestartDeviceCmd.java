/*
 * Supplies command code 122 through one instance made at class load, so every create call returns
 * the same shared object.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class RestartDeviceCmd extends CmdParam {

    private static RestartDeviceCmd cmd = new RestartDeviceCmd();

    private RestartDeviceCmd() {
        super(122);
    }

    public static RestartDeviceCmd create(){
        return cmd;
    }
}
