/*
 * Builds command code 117 whose value is 1 when enabled and 0 when not; create forwards its flag
 * to the constructor.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetZigbeeCmd extends CmdParam {

    @QueryField
    private int value;

    protected SetZigbeeCmd(boolean enable) {
        super(117);
        this.value = enable ? 1 : 0;
    }

    public static SetZigbeeCmd create(boolean ebable){
        return new SetZigbeeCmd(ebable);
    }
}
