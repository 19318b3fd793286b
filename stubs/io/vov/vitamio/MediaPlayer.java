// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (Vitamio is not on Maven Central): the calls the radio
// player makes, handed on to android.media.MediaPlayer, which does the real streaming and playback.
package io.vov.vitamio;

import android.content.Context;
import android.media.AudioManager;

import java.io.IOException;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	private final android.media.MediaPlayer player = new android.media.MediaPlayer();

	public MediaPlayer(Context context) {
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Vitamio's switch for adaptive (HLS) streams; the framework player adapts HLS streams by itself, so there is
	 * nothing to switch.
	 */
	public void setAdaptiveStream(boolean adaptive) {
	}

	public void setDataSource(String path) throws IOException {
		player.setDataSource(path);
	}

	public void prepareAsync() {
		player.prepareAsync();
	}

	public void start() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public void stop() {
		player.stop();
	}

	public void reset() {
		player.reset();
	}

	public void release() {
		player.release();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		player.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				listener.onPrepared(MediaPlayer.this);
			}
		});
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		player.setOnErrorListener(listener == null ? null : new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				return listener.onError(MediaPlayer.this, what, extra);
			}
		});
	}
}
