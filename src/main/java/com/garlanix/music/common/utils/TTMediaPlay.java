/*
 * A singleton player for raw audio resources that reports the remaining time and completion to a
 * single static observer. Each play creates a new MediaPlayer, and a Handler on the main looper
 * posts a tick once a second while playback runs. A phone-state listener registered at creation
 * pauses playback when a call rings or is answered, and resumes it when the line goes idle. The
 * isPlaying field records whether playback is wanted, separate from the player's own state, and
 * gates both new playback and resuming after a call.
 */
package com.garlanix.music.common.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class TTMediaPlay implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;
    private boolean telephony = false;
    private Handler mHandler;

    private TTMediaPlay(Context context) {
        // The tick Runnable runs on the main looper, so observer callbacks arrive on the main
        // thread.
        mHandler = new Handler(context.getApplicationContext().getMainLooper());
        mMobliePhoneStateListener = new MobliePhoneStateListener();
        TelephonyManager telManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        telManager.listen(mMobliePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    private Runnable proRun = new Runnable() {

        @Override
        public void run() {
            // The tick reschedules itself every 1000 ms only while the player reports that it is
            // playing, so it stops by itself after a pause. Example: duration 200000 ms and
            // position 65000 ms give 135 s, shown as "02:15".
            if (mediaPlayer.isPlaying()) {
                int pos = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                if (mObservers != null)
                    mObservers.pos(TimeToString(pos / 1000));
                mHandler.postDelayed(proRun, 1000);
            }
        }
    };
    private static TTMediaPlay ttMediaplay;

    public static TTMediaPlay initMediaPlay(Context context) {
        if (ttMediaplay == null) {
            synchronized (TTMediaPlay.class) {
                if (ttMediaplay == null) {
                    ttMediaplay = new TTMediaPlay(context);
                }
            }
        }
        return ttMediaplay;
    }

    public void resume() {
        if (mediaPlayer != null) {
            isPlaying = true;
            mediaPlayer.start();
            mHandler.removeCallbacks(proRun);
            mHandler.post(proRun);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            isPlaying = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    private void playRawFile(Context context, int id) {
        // A call made while the flag is set is ignored, so a second sound does not interrupt the
        // current one; completion, error, pause or stop clears the flag.
        if (!isPlaying) {
            isPlaying = true;
            try {
                if (mediaPlayer != null) {
                    // The previous player is released before the next is created, so only one
                    // MediaPlayer is held at a time.
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(context, id);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.start();
                mHandler.removeCallbacks(proRun);
                mHandler.post(proRun);
            } catch (Exception e) {
                isPlaying = false;
                if (mediaPlayer != null) {
                    mediaPlayer = null;
                }
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        isPlaying = false;
        // The observer is told of completion before the player is released and cleared.
        sendMessage(1);
        mHandler.removeCallbacks(proRun);
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        isPlaying = false;
        // Returning false makes MediaPlayer go on to call onCompletion, which does the
        // notification and cleanup.
        return false;
    }

    public void onStop() {
        if (mediaPlayer != null) {
            isPlaying = false;
            if (mediaPlayer.isPlaying()) {
                mHandler.removeCallbacks(proRun);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Completion is reported to the observer even when nothing was playing.
        sendMessage(1);
    }

    private void sendMessage(int id) {

        if (mObservers != null) {
            if (id == 0) {
                mObservers.error();
            } else if (id == 1) {
                mObservers.ompletion();
            }
        }
    }

    private String TimeToString(int time) {
        long m, s;
        String minuteText = "", secondText = "";
        long timehs;
        // Only minutes and seconds within the hour are shown: 3725 s becomes 125 s, so m = 2 and s
        // = 5, giving "02:05".
        timehs = time % 3600;
        m = timehs / 60; // 分钟
        s = timehs % 60; // 秒
        minuteText = m + "";
        secondText = s + "";
        if (m < 10) {
            minuteText = "0" + m;
        }
        if (s < 10) {
            secondText = "0" + s;
        }
        return minuteText + ":" + secondText;
    }

    public interface TTSObserver {
        void ompletion();

        void error();

        void pos(String str);
    }

    private static TTSObserver mObservers;

    public void playRawFile(Context context, int id, TTSObserver observer) {
        // The observer is kept in a static field, so each call replaces it for every user of the
        // singleton.
        mObservers = observer;
        ttMediaplay.playRawFile(context, id);
    }

    private MobliePhoneStateListener mMobliePhoneStateListener;

    private class MobliePhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // telephony records that this class itself paused playback for a call, so
                    // going idle resumes only playback that the call interrupted, not a pause made
                    // elsewhere.
                    if (isPlaying) {
                        telephony = true;
                        pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (telephony) {
                        telephony = false;
                        // resume restarts playback only if a player still exists.
                        resume();
                    }
                    break;
                default:
                    break;
            }

        }

    }
}
