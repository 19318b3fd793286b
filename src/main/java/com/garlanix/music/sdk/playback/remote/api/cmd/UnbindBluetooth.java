/*
 * Builds command code 303 for a Bluetooth device, sending the device's id with opt fixed to
 * "unbind".
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.BluetoothInfo;

public class UnbindBluetooth extends CmdParam{
    @QueryField
    String deviceId;
    @QueryField
    String opt = "unbind";
    protected UnbindBluetooth(BluetoothInfo bluetoothInfo) {
        super(303);
        // Only the id is read from bluetoothInfo, so a null argument throws here.
        deviceId = bluetoothInfo.getId();
    }

    public static UnbindBluetooth create(BluetoothInfo bluetoothInfo) {
        return new UnbindBluetooth(bluetoothInfo);
    }
}
