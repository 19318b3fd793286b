/*
 * Command 303 with opt bind, the Bluetooth device id from info.getId and the caller's pin; Connect
 * and Disconnect reuse code 303 with other opt values.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.BluetoothInfo;

public class BindBluetooth extends CmdParam {

    @QueryField
    String opt;
    @QueryField
    String deviceId;
    @QueryField
    String pin;

    /**
     * A null info throws here; pin is stored exactly as given.
     */
    protected BindBluetooth(BluetoothInfo info, String pin) {
        super(303);
        this.opt = "bind";
        this.deviceId = info.getId();
        this.pin = pin;
    }

    public static BindBluetooth create(BluetoothInfo info, String pin) {
        return new BindBluetooth(info, pin);
    }
}
