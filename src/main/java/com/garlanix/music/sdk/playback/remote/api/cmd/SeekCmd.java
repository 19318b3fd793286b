/*
 * Builds command code 27 carrying a MusicTime as its time field.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.MusicTime;

public class SeekCmd extends CmdParam {

    /**
     * Holds the MusicTime object itself, not text; how it becomes a query value is decided outside
     * this class.
     */
    @QueryField("time")
    private MusicTime musicTime;

    private SeekCmd(MusicTime musicTime) {
        super(27);
        this.musicTime = musicTime;
    }

    public static SeekCmd create(MusicTime musicTime) {
        return new SeekCmd(musicTime);
    }
}
