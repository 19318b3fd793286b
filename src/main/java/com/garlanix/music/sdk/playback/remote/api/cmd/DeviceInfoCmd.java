/*
 * Command 36 with no fields; create returns the same instance on every call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class DeviceInfoCmd extends CmdParam {

    private DeviceInfoCmd() {
        super(36);
    }

    private static DeviceInfoCmd cmd = new DeviceInfoCmd();

    public static DeviceInfoCmd create() {
        return cmd;
    }
}
