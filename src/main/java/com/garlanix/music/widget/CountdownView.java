/*
 * TextView that shows a one-minute countdown as "(mm:ss)" while it is disabled. Disabling it
 * starts a chain of one-second messages on a main-looper Handler; each tick lowers time and
 * redraws the text. At zero the view re-enables itself, which removes pending ticks and resets it
 * to 60 and "(00:00)". The handler holds the view only through a weak reference.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CountdownView extends TextView {

    private static final int WHAT_COUNT_DOWN = 1;
    /**
     * Seconds left; set back to 60 on every re-enable.
     */
    private int time = 60;
    SimpleDateFormat formatter = new SimpleDateFormat("(mm:ss)");
    private CountDownHandler mCountDownHandler;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Formatting in GMT makes time * 1000 read as minutes and seconds from zero, e.g. 59 gives
        // "(00:59)".
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        mCountDownHandler = new CountDownHandler(this);

    }

    /**
     * setEnabled(false) starts a tick chain only when none is already pending.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            if (!mCountDownHandler.hasMessages(WHAT_COUNT_DOWN)) {
                startCountDown();
            }
        } else {
            stopCountDown();
        }

    }

    private void startCountDown() {
        // The first tick is immediate: disabling at 60 shows "(00:59)" at once, and 59 further
        // one-second ticks reach zero.
        time--;
        setText(formatter.format(time * 1000));
        if (time <= 0) {
            // This goes through the setEnabled override, which calls stopCountDown.
            setEnabled(true);
        } else {
            mCountDownHandler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1000);
        }
    }


    /**
     * Messages already queued are removed so nothing keeps ticking after an early re-enable.
     */
    private void stopCountDown() {
        mCountDownHandler.removeMessages(WHAT_COUNT_DOWN);
        time = 60;
        setText("(00:00)");
    }



    private static class CountDownHandler extends Handler {

        /**
         * The weak reference lets the view be collected while a message is still queued; that tick
         * is then dropped.
         */
        private WeakReference<CountdownView> reference;

        public CountDownHandler(CountdownView button) {
            // The main looper makes each tick update the view on the UI thread.
            super(Looper.getMainLooper());
            reference = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_COUNT_DOWN) {
                CountdownView button = reference.get();
                if (button != null) {
                    button.startCountDown();
                }
            }
        }
    }
}
