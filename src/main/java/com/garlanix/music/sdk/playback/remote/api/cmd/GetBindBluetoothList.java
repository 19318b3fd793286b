/*
 * Command 301 with no fields; create returns a new instance each call, unlike the shared-instance
 * commands.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetBindBluetoothList extends CmdParam {

    protected GetBindBluetoothList() {
        super(301);
    }

    public static GetBindBluetoothList create() {
        return new GetBindBluetoothList();
    }
}
