/*
 * Contract for a playable track: accessors for id, name, singer, logo and url, plus a stream flag
 * and a duration, all Parcelable.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcelable;

public interface MusicInfo extends Parcelable {
    String getPlaybackId();

    void setPlaybackId(String playbackId);

    String getName();

    void setName(String name);

    String getSingerName();

    void setSingerName(String singerName);

    String getLogoUrl();

    void setLogoUrl(String logoUrl);

    String getPlaybackUrl();

    boolean isStream();

    MusicTime getDurationTime();
}
