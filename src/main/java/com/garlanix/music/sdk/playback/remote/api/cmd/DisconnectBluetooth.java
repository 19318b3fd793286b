/*
 * Command 303 with opt dc and the device id taken from info.getId, the same code that the bind and
 * connect requests use.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.BluetoothInfo;

public class DisconnectBluetooth extends CmdParam {

    @QueryField
    String opt;
    @QueryField
    String deviceId;

    protected DisconnectBluetooth(BluetoothInfo info) {
        super(303);
        this.opt = "dc";
        this.deviceId = info.getId();
    }

    public static DisconnectBluetooth create(BluetoothInfo info) {
        return new DisconnectBluetooth(info);
    }
}
