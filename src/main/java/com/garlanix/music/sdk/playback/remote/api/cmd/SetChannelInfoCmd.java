/*
 * Builds command code 25, which stores an id and a name for the channel slot given by a
 * ChannelInfo's index.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.common.utils.StringUtils;
import com.garlanix.music.sdk.playback.model.ChannelInfo;

public class SetChannelInfoCmd extends CmdParam {

    @QueryField
    private int index;
    @QueryField
    private String id;
    @QueryField
    private String name;

    /**
     * The name is cut by StringUtils.subStringByte with the fixed arguments 30 and 11; the index
     * and id are kept as given.
     */
    protected SetChannelInfoCmd(int index, String id, String name) {
        super(25);
        this.index = index;
        this.id = id;
        // the device only accepts a limited byte length for the name
        this.name = StringUtils.subStringByte(name, 30, 11);
    }

    /**
     * Only the index is read from channelInfo; the id and name come from the separate arguments.
     */
    public static SetChannelInfoCmd create(ChannelInfo channelInfo, String id, String name){
        return new SetChannelInfoCmd(channelInfo.getIndex(), id, name);
    }

}
