/*
 * Command 114 with json fixed to object and the playback id sent under id; GetPlaylistCmd sends
 * array instead.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class GetMusicInfoCmd extends CmdParam {

    @QueryField
    private String json;
    @QueryField("id")
    private String playbackId;

    protected GetMusicInfoCmd(String playbackId) {
        super(114);
        this.json = "object";
        this.playbackId = playbackId;
    }

    public static GetMusicInfoCmd create(String playbackId) {
        return new GetMusicInfoCmd(playbackId);
    }

}
