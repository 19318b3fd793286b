/*
 * Base for command code 125 that carries an opt string; subclasses such as
 * SetSeveralConversationsCmd pass "set" as opt.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SeveralConversationsCmd extends CmdParam {

    @QueryField("opt")
    private String opt;

    protected SeveralConversationsCmd(String opt) {
        super(125);
        this.opt = opt;
    }
}
