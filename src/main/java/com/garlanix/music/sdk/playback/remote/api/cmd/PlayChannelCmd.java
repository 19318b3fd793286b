/*
 * Builds command code 28 whose key is a channel's index, sent as text.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.ChannelInfo;

public class PlayChannelCmd extends CmdParam {

    @QueryField
    private String key;

    protected PlayChannelCmd(String key) {
        super(28);
        this.key = key;
    }

    /**
     * String.valueOf turns the index into text, so index 3 becomes key "3".
     */
    public static PlayChannelCmd create(ChannelInfo channelInfo){
        return new PlayChannelCmd(String.valueOf(channelInfo.getIndex()));
    }
}
