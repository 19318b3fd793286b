/*
 * Adapts MusicDeviceManagerObserver with empty handlers, so subclasses override only what they
 * need, and turns raw playback and volume callbacks into four narrower hooks about the current
 * device. The last playlist id, track info, play status and volume seen are cached in fields. A
 * hook fires only when the incoming value differs from the cached one by Objects.equal, so
 * repeated identical updates are dropped. The caches are shared by onPlaybackInfoChanged,
 * onDeviceActivate and onVolumeChanged and are never reset, so after a device switch the new
 * device is compared against what the previous one last reported.
 */
package com.garlanix.music.sdk.playback;

import android.support.annotation.Nullable;

import com.garlanix.common.utils.Objects;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.VolumeInfo;

import java.util.List;
import java.util.Map;

public abstract class SimpleMusicDeviceManagerObserver implements MusicDeviceManagerObserver {

	/**
	 * Last values passed to the hooks. All are null until the first update and are overwritten
	 * only when a change is detected.
	 */
	private String mCurrentPlaybackId;
	private MusicInfo mCurrentMusicInfo;
	private PlayStatus mCurrentPlayStatus;
	private VolumeInfo mCurrentVolumeInfo;

	@Override
	public void onDeviceStatusChanged(MusicDeviceManager musicDeviceManager, MusicDevice musicDevice) {

	}

	@Override
	public void onScanDeviceStart(MusicDeviceManager musicDeviceManager) {

	}

	@Override
	public void onScanDeviceStop(MusicDeviceManager musicDeviceManager) {

	}

	@Override
	public void onDeviceDiscover(MusicDeviceManager musicDeviceManager, MusicDevice musicDevice) {

	}

	@Override
	public void onDeviceListChanged(MusicDeviceManager musicDeviceManager, Map<MusicDevice, List<MusicDevice>> allDeviceMap) {

	}

	@Override
	public void onDeviceLost(MusicDeviceManager musicPlayerManager, MusicDevice musicDevice) {

	}

	@Override
	public void onPlayError() {

	}

	@Override
	public void onAllDeviceLost() {

	}

	@Override
	public void onPlaybackInfoChanged(MusicDeviceManager musicDeviceManager, MusicDevice musicDevice) {
		// Updates for any device other than the current one are ignored entirely: no hook fires
		// and no cache changes.
		if (musicDeviceManager.isCurrentDevice(musicDevice)) {
			// Fires on every update for the current device, always before the deduplicated
			// playlist and music hooks below.
			onCurrentPlaybackInfoChanged(musicDeviceManager, musicDevice);

			PlaybackInfo playbackInfo = musicDevice.getPlaybackInfo();

			String playlistId = playbackInfo.getPlaylistId();
			if (!Objects.equal(mCurrentPlaybackId, playlistId)) {
				mCurrentPlaybackId = playlistId;
				onCurrentPlaylistChanged(musicDeviceManager, musicDevice, playlistId);
			}

			MusicInfo musicInfo = playbackInfo.getMusicInfo();
			PlayStatus playStatus = playbackInfo.getPlayStatus();
			// Track and status are checked together. If only the status changes, for example the
			// same track goes from playing to paused, onCurrentMusicChanged still fires and
			// carries the unchanged track.
			if (!Objects.equal(mCurrentMusicInfo, musicInfo) || !Objects.equal(mCurrentPlayStatus, playStatus)) {
				mCurrentMusicInfo = musicInfo;
				mCurrentPlayStatus = playStatus;
				onCurrentMusicChanged(musicDeviceManager, musicDevice, playbackInfo.getPlaylistId(), musicInfo, mCurrentPlayStatus);
			}
		}
	}

	@Override
	public void onDeviceActivate(MusicDeviceManager musicDeviceManager, MusicDevice newMusicDevice, @Nullable MusicDevice oldMusicDevice) {
		PlaybackInfo playbackInfo = newMusicDevice.getPlaybackInfo();

		// Unlike the other callbacks, the playback hooks here run for newMusicDevice without an
		// isCurrentDevice check; only the volume step below is gated on it.
		onCurrentPlaybackInfoChanged(musicDeviceManager, newMusicDevice);

		String playlistId = playbackInfo.getPlaylistId();
		// If the new device reports the same playlist id the old device last reported, no playlist
		// hook fires, because the cache survives the switch.
		if (!Objects.equal(mCurrentPlaybackId, playlistId)) {
			mCurrentPlaybackId = playlistId;
			onCurrentPlaylistChanged(musicDeviceManager, newMusicDevice, playlistId);
		}

		MusicInfo musicInfo = playbackInfo.getMusicInfo();
		PlayStatus playStatus = playbackInfo.getPlayStatus();
		if (!Objects.equal(mCurrentMusicInfo, musicInfo) || !Objects.equal(mCurrentPlayStatus, playStatus)) {
			mCurrentMusicInfo = musicInfo;
			mCurrentPlayStatus = playStatus;
			onCurrentMusicChanged(musicDeviceManager, newMusicDevice, playbackInfo.getPlaylistId(), musicInfo, mCurrentPlayStatus);
		}

		if (musicDeviceManager.isCurrentDevice(newMusicDevice)) {
			VolumeInfo volumeInfo = newMusicDevice.getVolumeInfo();
			if (!Objects.equal(volumeInfo, mCurrentVolumeInfo)) {
				mCurrentVolumeInfo = volumeInfo;
				onCurrentVolumeChanged(musicDeviceManager, newMusicDevice, mCurrentVolumeInfo);
			}
		}
	}

	@Override
	public void onVolumeChanged(MusicDeviceManager musicDeviceManager, MusicDevice musicDevice) {
		if (musicDeviceManager.isCurrentDevice(musicDevice)) {
			VolumeInfo volumeInfo = musicDevice.getVolumeInfo();
			if (!Objects.equal(volumeInfo, mCurrentVolumeInfo)) {
				mCurrentVolumeInfo = volumeInfo;
				onCurrentVolumeChanged(musicDeviceManager, musicDevice, mCurrentVolumeInfo);
			}
		}
	}

	/**
	 * Overridable hooks, empty by default. onCurrentMusicChanged receives the play status that was
	 * just cached, and onCurrentVolumeChanged receives the volume that was just cached.
	 */
	public void onCurrentPlaybackInfoChanged(MusicDeviceManager musicDeviceManager, MusicDevice currentDeviceInfo) {

	}

	public void onCurrentMusicChanged(MusicDeviceManager musicDeviceManager, MusicDevice currentMusicDevice, String playlistId, MusicInfo musicInfo, PlayStatus playStatus) {

	}

	public void onCurrentPlaylistChanged(MusicDeviceManager musicDeviceManager, MusicDevice currentMusicDevice, String playlistId) {

	}

	public void onCurrentVolumeChanged(MusicDeviceManager musicDeviceManager, MusicDevice currentMusicDevice, VolumeInfo volumeInfo) {

	}
}
