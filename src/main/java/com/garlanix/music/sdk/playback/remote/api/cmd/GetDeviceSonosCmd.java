/*
 * Command 98 that sends the caller's sourceType under the query name resourceTag; create passes it
 * unchanged, including null.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class GetDeviceSonosCmd extends CmdParam {

    /**
     * The query name resourceTag differs from the field name.
     */
    @QueryField("resourceTag")
    private String sourceType;

    protected GetDeviceSonosCmd( String sourceType) {
        super(98);
        this.sourceType = sourceType;
    }

    public static GetDeviceSonosCmd create(String sourceType) {
        return new GetDeviceSonosCmd(sourceType);
    }
}
