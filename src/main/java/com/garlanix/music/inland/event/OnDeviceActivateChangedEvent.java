/*
 * Reports a switch of the active music device, holding the manager, the newly active device and
 * the previous one; all three are fixed at construction and exposed read-only.
 */
package com.garlanix.music.inland.event;

import android.support.annotation.Nullable;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;

public class OnDeviceActivateChangedEvent {
  private MusicDeviceManager musicDeviceManager;
  private MusicDevice newMusicDevice;
  private MusicDevice oldMusicDevice;

  public OnDeviceActivateChangedEvent(MusicDeviceManager musicDeviceManager, MusicDevice newMusicDevice, @Nullable MusicDevice oldMusicDevice) {
    this.musicDeviceManager = musicDeviceManager;
    this.newMusicDevice = newMusicDevice;
    this.oldMusicDevice = oldMusicDevice;
  }

  public MusicDeviceManager getMusicDeviceManager() {
    return musicDeviceManager;
  }

  public MusicDevice getNewMusicDevice() {
    return newMusicDevice;
  }

  public MusicDevice getOldMusicDevice() {
    // May return null, since the constructor marks the previous device as nullable, even though
    // this getter carries no annotation.
    return oldMusicDevice;
  }
}
