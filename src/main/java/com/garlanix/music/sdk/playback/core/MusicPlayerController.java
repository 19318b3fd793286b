/*
 * Defines the per-device playback and control operations that the device manager hands out through
 * getPlayerController and getCurrentPlayerController. Playback commands act on one device, and the
 * variants that take a CommonCallback report their outcome through it. getMusicDevice identifies
 * the device, and the manager compares it with equals to decide which device is active.
 */
package com.garlanix.music.sdk.playback.core;

import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.List;

public interface MusicPlayerController {

	/**
	 * 播放指定音乐
	 *
	 * @param musicInfo 播放的信息
	 */
	void startPlay(MusicInfo musicInfo);

	void startPlay(MusicInfo musicInfo, String startPlayReserve);

	/**
	 * 暂停播放
	 */
	void pausePlay();

	void resumePlay();

	/**
	 * 停止播放
	 */
	void stopPlay();

	/**
	 * 停止播放
	 *
	 * @param delayTime 延迟时间
	 * @param callback  是否设置成功的回调
	 */
	void stopPlayDelay(int delayTime, CommonCallback<Void> callback);

	/**
	 * 播放下一首
	 */
	void playNext(CommonCallback<Void> callback);

	/**
	 * 播放上一首
	 */
	void playLast(CommonCallback<Void> callback);

	/**
	 * 切换播放模式
	 */
	void changePlayMode(CommonCallback<Void> callback);

	void seekTo(int position);

	/**
	 * 设置音量
	 *
	 * @param volume 音量
	 */
	void setVolume(int volume);

	/**
	 * 设置高音
	 */
	void setVolumeTreble(int volume);

	/**
	 * 设置低音
	 */
	void setVolumeBass(int volume);

	/**
	 * 设置电台
	 */
	void setChannelInfo(ChannelInfo channelInfo, String channel, String album, CommonCallback<Void> callback);

	/**
	 * 播放电台列表
	 */
	void playChannel(ChannelInfo mChannelInfo);

	/**
	 * The manager calls this after it changes a remote device's location in place on the instance
	 * this controller holds.
	 */
	void notifyMusicDevice();

	MusicDevice getMusicDevice();

	void addChildren(MusicDevice childDevice);

	void removeChildren(MusicDevice childDevice);

	/**
	 * Declares a general checked Exception, so every caller must handle failure. The range of
	 * entries is chosen by start and end.
	 */
	List<MusicInfo> getPlaylistById(String id,int start, int end) throws Exception;
	void changeSoundChannel();

}
