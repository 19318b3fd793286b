/*
 * Process-wide single MediaPlayer. Each play() releases the previous player and builds a new one
 * for the given path, so at most one sound plays at a time. pause and resume check isPlaying
 * first, so repeated calls have no further effect.
 */
package com.garlanix.music.inland.audio.operation;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 试听: 播放录好的文件或背景音乐。
 */
public class AuditionManager {

    private static final String TAG = "AuditionManager";
    private static AuditionManager sInstance;

    private MediaPlayer mMediaPlayer;

    public static synchronized AuditionManager getsInstance() {
        if (sInstance == null) {
            sInstance = new AuditionManager();
        }
        return sInstance;
    }

    public void play(String path) {
        stopMedia();
        // A null path only stops whatever was already playing.
        if (path == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepareAsync returns before the source is ready, so playback starts in the prepared
            // callback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play failed: " + path, e);
            player.release();
            return;
        }
        mMediaPlayer = player;
    }

    public void pauseMedia() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resumeMedia() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void stopMedia() {
        if (mMediaPlayer != null) {
            // The player is released rather than stopped because it is thrown away and a new one
            // is built for the next play.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
