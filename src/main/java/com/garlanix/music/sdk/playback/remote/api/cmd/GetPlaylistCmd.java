/*
 * Command 144 with json fixed to array and the playlist id sent under id; GetMusicInfoCmd sends
 * object instead.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class GetPlaylistCmd extends CmdParam {

    @QueryField
    private String json ;
    @QueryField("id")
    private String playlistId;

    protected GetPlaylistCmd(String playlistId) {
        super(144);
        this.json = "array";
        this.playlistId = playlistId;
    }

    public static GetPlaylistCmd create(String playlistId) {
        return new GetPlaylistCmd(playlistId);
    }

}
