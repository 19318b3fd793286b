/*
 * Command 303 with opt connect and the device id taken from info.getId, the same code that
 * BindBluetooth and DisconnectBluetooth use.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.BluetoothInfo;

public class ConnectBluetooth extends CmdParam {

    @QueryField
    String opt;
    @QueryField
    String deviceId;

    protected ConnectBluetooth(BluetoothInfo info) {
        super(303);
        this.opt = "connect";
        this.deviceId = info.getId();
    }

    public static ConnectBluetooth create(BluetoothInfo info) {
        return new ConnectBluetooth(info);
    }
}
