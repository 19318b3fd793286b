/*
 * Immutable event carrying the playlist id, the current track and its play status. The values are
 * fixed at construction and exposed only through getters.
 */
package com.garlanix.music.common.event;

import android.support.annotation.Nullable;

import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;

public class OnCurrentMusicInfoChangedEvent {
    private String playlistId;
    private MusicInfo musicInfo;
    private PlayStatus playStatus;

    public OnCurrentMusicInfoChangedEvent(String playlistId, @Nullable MusicInfo musicInfo, PlayStatus playStatus){
        this.playlistId = playlistId;
        this.musicInfo = musicInfo;
        this.playStatus = playStatus;
    }
    /**
     * May return null, since the constructor accepts a null MusicInfo.
     */
    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public String getPlaylistId() {
        return playlistId;
    }
}
