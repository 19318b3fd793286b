/*
 * Conversations request with action get and no other fields; create builds a new instance each
 * call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetSeveralConversationsCmd extends SeveralConversationsCmd {

    protected GetSeveralConversationsCmd() {
        super("get");
    }

    public static GetSeveralConversationsCmd create() {
        return new GetSeveralConversationsCmd();
    }
}
