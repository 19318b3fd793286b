// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer is not on Maven Central): the
// player interface the local playback controller drives; IjkMediaPlayer implements it.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public interface IMediaPlayer {

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}

	void setDataSource(String path) throws IOException;

	void setDataSource(Context context, Uri uri) throws IOException;

	String getDataSource();

	void prepareAsync();

	void start();

	void pause();

	void stop();

	void reset();

	void seekTo(long msec);

	boolean isPlaying();

	long getCurrentPosition();

	long getDuration();

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnSeekCompleteListener(OnSeekCompleteListener listener);
}
