/*
 * Builds command code 32 carrying a track id and an optional playlist id.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class PlayMusicCmd extends CmdParam {

    @QueryField("id")
    private String musicId;
    @QueryField("listid")
    private String playlistId;

    private PlayMusicCmd() {
        super(32);
    }

    /**
     * This form delegates with a null playlist id, so listid stays null.
     */
    public static PlayMusicCmd create(String musicId) {
        return create(musicId, null);
    }

    public static PlayMusicCmd create(String musicId, String playlistId) {
        PlayMusicCmd cmd = new PlayMusicCmd();
        cmd.musicId = musicId;
        cmd.playlistId = playlistId;
        return cmd;
    }
}
