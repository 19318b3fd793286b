/*
 * Defines the callbacks through which the device manager reports discovery, loss, activation,
 * regrouping, volume, playback, status, and scan start and stop. Each device-related callback
 * receives the reporting manager. onAllDeviceLost and onPlayError carry no arguments.
 */
package com.garlanix.music.sdk.playback.core;

import android.support.annotation.Nullable;

import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.List;
import java.util.Map;

public interface MusicDeviceManagerObserver {

	/**
	 * 找到新设备
	 *
	 * @param musicDevice 新设备
	 */
	void onDeviceDiscover(MusicDeviceManager mDeviceManager, MusicDevice musicDevice);

	/**
	 * 失去连接
	 *
	 * @param musicDevice 断开的设备
	 */
	void onDeviceLost(MusicDeviceManager mDeviceManager, MusicDevice musicDevice);

	/**
	 * 激活设备
	 *
	 * @param activateMusicDevice 激活的设备
	 * @param preMusicDevice      原设备
	 */
	void onDeviceActivate(MusicDeviceManager mDeviceManager, MusicDevice activateMusicDevice, @Nullable MusicDevice preMusicDevice);

	/**
	 * 设备列表变化
	 */
	void onDeviceListChanged(MusicDeviceManager mDeviceManager, Map<MusicDevice, List<MusicDevice>> allDevice);

	/**
	 * Sent after a loss leaves the manager with no prepared devices.
	 */
	void onAllDeviceLost();

	void onPlayError();

	/**
	 * 音量变化
	 */
	void onVolumeChanged(MusicDeviceManager mDeviceManager, MusicDevice musicDevice);

	/**
	 * 播放 信息变化相信，seek， 播放进度相关
	 */
	void onPlaybackInfoChanged(MusicDeviceManager mDeviceManager, MusicDevice musicDevice);

	/**
	 * 设备状态变化
	 */
	void onDeviceStatusChanged(MusicDeviceManager mDeviceManager, MusicDevice musicDevice);

	/**
	 * Passed on from device discovery when a scan starts, with onScanDeviceStop as its pair.
	 */
	void onScanDeviceStart(MusicDeviceManager mDeviceManager);

	void onScanDeviceStop(MusicDeviceManager mDeviceManager);

}
