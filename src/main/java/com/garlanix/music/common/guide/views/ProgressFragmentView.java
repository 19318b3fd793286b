/*
 * Callbacks a presenter uses to report a progress step to its screen: integer progress,
 * completion, timeout, and a device connecting or disconnecting.
 */
package com.garlanix.music.common.guide.views;

import com.garlanix.music.common.mvp.MvpView;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;

public interface ProgressFragmentView extends MvpView {
	void onComplete();

	void onTimeOut();

	void onProgress(int progress);

	void onDeviceConnected(MusicDeviceManager musicDeviceManager);

  void onDeviceDisConnected(MusicDeviceManager musicDeviceManager);
}
