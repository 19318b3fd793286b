/*
 * One-method contract for reading a local playlist window by offset and limit. The caller supplies
 * the List and TotalcountInfo objects, and any exception may propagate.
 */
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.TotalcountInfo;

import java.util.List;

public interface LocalPlaylistHandler {

    boolean getPlaylistById(Context context, String playlistId, MusicInfo musicInfo,
                            int offset, int limit, TotalcountInfo totalcount, List<MusicInfo> musicInfoList) throws Exception;
}
