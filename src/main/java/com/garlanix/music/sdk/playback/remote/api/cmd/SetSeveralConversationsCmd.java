/*
 * Builds the "set" variant of command code 125 through SeveralConversationsCmd, adding an enable
 * flag.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetSeveralConversationsCmd extends SeveralConversationsCmd {

    @QueryField("enable")
    int enable;

    protected SetSeveralConversationsCmd(int enable) {
        super("set");
        this.enable = enable;
    }

    /**
     * true becomes 1 and false becomes 0 in the enable field.
     */
    public static SetSeveralConversationsCmd create(boolean isEnable) {
        return new SetSeveralConversationsCmd(isEnable ? 1 : 0);
    }
}
