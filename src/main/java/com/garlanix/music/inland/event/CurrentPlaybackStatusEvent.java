/*
 * Carries the current playback's id, status, playlist id and URL; all four are set once in the
 * constructor, and there are no setters.
 */
package com.garlanix.music.inland.event;

import android.support.annotation.Nullable;

import com.garlanix.music.sdk.playback.model.PlayStatus;

public class CurrentPlaybackStatusEvent {
  private String playbackId;
  private PlayStatus playStatus;
  private String playlistId;
  private String playbackUrl;

  public CurrentPlaybackStatusEvent(String playbackId, PlayStatus playStatus, String playlistId, String playbackUrl) {
    this.playbackId = playbackId;
    this.playStatus = playStatus;
    this.playlistId = playlistId;
    this.playbackUrl = playbackUrl;
  }

  @Nullable
  public String getPlaybackId() {
    return playbackId;
  }

  /**
   * Unlike the other three getters, this one is not annotated nullable; it returns whatever the
   * constructor was given.
   */
  public PlayStatus getPlayStatus() {
    return playStatus;
  }

  @Nullable
  public String getPlaylistId() {
    return playlistId;
  }

  @Nullable
  public String getPlaybackUrl() {
    return playbackUrl;
  }
}
