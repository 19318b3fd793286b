/*
 * One-method contract for preparing a local track from a playlist id, a MusicInfo and a
 * LocalMediaMusicInfo. It returns a boolean and may throw any exception.
 */
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.playback.model.LocalMediaMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;

public interface LocalPreparePlaybackHandler {

    boolean onPrepareMusic(Context context, String playlistId, MusicInfo musicInfo, LocalMediaMusicInfo localMusicInfo) throws Exception;
}
