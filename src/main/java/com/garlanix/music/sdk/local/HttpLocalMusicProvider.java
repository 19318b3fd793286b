/*
 * Supplies local music to the HTTP actions: paged playlists and single entries as
 * MusicInfoResponse, raw files by playback id, and MusicInfo lookups by cloud id. The three
 * HTTP-facing getters may return null and may throw.
 */
package com.garlanix.music.sdk.local;

import android.support.annotation.Nullable;

import com.garlanix.music.sdk.local.model.MusicInfoResponse;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.io.File;
import java.util.List;

public interface HttpLocalMusicProvider {

    void onHttpPortChanged(int port);

    @Nullable
    MusicInfoResponse getHttpPlaylist(int page, int limit) throws Exception;

    @Nullable
    MusicInfoResponse getHttpMusicInfoByPlaybackId(String playbackId) throws Exception;

    @Nullable
    File getMusicFileByPlaybackId(String playbackId) throws Exception;

    MusicInfo getMusicInfoByCloudId(String cloudId);

    List<MusicInfo> getPlaylistByCloudId(String cloudId, int page, int limit);

    int getTotalCount();
}
