/*
 * Contract a device activity fulfils for its screens: it hands out the device manager delegate,
 * opens an album's playlist and plays a song.
 */
package com.garlanix.music.common.controller.base;

import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerDelegate;
import com.garlanix.music.sdk.playback.model.MusicInfo;

/**
 * What the screens of a device activity ask of it: the music service, opening a playlist, and
 * playing a song on the current device.
 */
public interface DeviceActivityInterface {

    MusicDeviceManagerDelegate getMusicDeviceManagerDelegate();

    void showPlaylistFragment(HameAlbumInfo albumInfo);

    /**
     * Plays musicInfo on the current device; playlistId is the list it is played in ("" for none).
     */
    void playMusicInfo(MusicInfo musicInfo, String playlistId);
}
