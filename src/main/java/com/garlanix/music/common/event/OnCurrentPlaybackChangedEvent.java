/*
 * Immutable event wrapping the PlaybackInfo passed at construction, exposed through a single
 * getter.
 */
package com.garlanix.music.common.event;

import com.garlanix.music.sdk.playback.model.PlaybackInfo;

public class OnCurrentPlaybackChangedEvent {
    private PlaybackInfo playbackInfo;

    public OnCurrentPlaybackChangedEvent(PlaybackInfo playbackInfo){
        this.playbackInfo = playbackInfo;
    }

    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }
}
