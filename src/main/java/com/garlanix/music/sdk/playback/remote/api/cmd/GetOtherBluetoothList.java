/*
 * Command 302 with no fields; create builds a new instance on each call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetOtherBluetoothList extends CmdParam {

    protected GetOtherBluetoothList() {
        super(302);
    }

    public static GetOtherBluetoothList create() {
        return new GetOtherBluetoothList();
    }
}
