/*
 * One-method contract for local play-next: it takes the play mode, playlist id and current track,
 * and answers with a boolean and through a CommonCallback.
 */
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayMode;

public interface LocalPlayNextHandler {

    boolean playNext(Context context, PlayMode playMode, String playlistId, MusicInfo musicInfo, CommonCallback<Void> callback);
}
