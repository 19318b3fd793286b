/*
 * Displays one shared volume overlay for a music device as a toast-type window, with a title and a
 * seek bar. The first show() call creates the instance, and every call loads the device and posts
 * display and delayed-hide messages to this Handler. Adding and removing the view both happen in
 * handleMessage, and the isShowing flag keeps each from running twice. Dragging the seek bar
 * cancels the pending hide, and releasing it sends the chosen volume to the device manager and
 * restarts the hide timer.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanix.music.common.R;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerDelegate;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.VolumeInfo;

/**
 * Shared volume overlay shown in a window; it hides itself after a delay
 * unless the user is dragging the seek bar.
 */
public class VolumeToast extends Handler {

    private static final int WHAT_DISPLAY = 1;
    private static final int WHAT_DISAPPEAR = 2;
    /**
     * Milliseconds the overlay stays up after the latest show() call or seek-bar release.
     */
    private static int sDelayedTime = 2000;

    private View mView;
    private TextView mTitleTextView;
    private SeekBar mSeekBar;
    private int width;
    private boolean isShowing;
    /**
     * Created by the first show() and reused after that, so its view keeps the context passed on
     * that first call.
     */
    private static VolumeToast instance;

    private MusicDevice mMusicDevice;

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than display and disappear are ignored.
        int what = msg.what;
        switch (what) {
            case WHAT_DISPLAY:
                doDisplay();
                break;
            case WHAT_DISAPPEAR:
                doDisappear();
                break;
        }
    }

    public VolumeToast(Context context) {
        width = context.getResources().getDimensionPixelOffset(R.dimen.volume_toast_width);
        // Inflated without a parent because the window manager becomes the view's container.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_volume_toast, null);
        mTitleTextView = mView.findViewById(R.id.title_text_view);
        mSeekBar = mView.findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending hide so the overlay stays visible while the user drags.
                removeMessages(WHAT_DISAPPEAR);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in device volume units because the maximum comes from VolumeInfo.
                // For example, with a maximum of 15, a release at 7 sends volume 7.
                int volume = seekBar.getProgress();
                MusicDeviceManagerDelegate.changeVolume(mView.getContext(), mMusicDevice, volume);
                sendEmptyMessageDelayed(WHAT_DISAPPEAR, sDelayedTime);
            }
        });
    }

    public void setMusicDevice(MusicDevice musicDevice) {
        mMusicDevice = musicDevice;
        // The device and its VolumeInfo are dereferenced directly, so the device must not be null.
        mTitleTextView.setText(mMusicDevice.getName());
        VolumeInfo volumeInfo = musicDevice.getVolumeInfo();
        mSeekBar.setMax(volumeInfo.getMaxVolume());
        mSeekBar.setProgress(volumeInfo.getVolume());
    }

    private void doDisplay() {
        // Keeps the view from being added to the window manager while it is already attached.
        if (!isShowing) {
            isShowing = true;
            WindowManager windowManager = (WindowManager) mView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.addView(mView, getWindowManagerParams());
            }
        }
    }

    private void doDisappear() {
        // Skips removal when the view was never added or is already gone.
        if (isShowing) {
            isShowing = false;
            WindowManager windowManager = (WindowManager) mView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.removeView(mView);
            }
        }
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTitleTextView.setText(resId);
    }

    /**
     * Builds a centered, translucent, toast-type window whose height wraps its content. It uses
     * toast animations, never takes focus and keeps the screen on while shown.
     */
    private WindowManager.LayoutParams getWindowManagerParams() {
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        windowManagerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowManagerParams.width = width;
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        windowManagerParams.format = PixelFormat.TRANSLUCENT;
        windowManagerParams.windowAnimations = android.R.style.Animation_Toast;
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        windowManagerParams.gravity = Gravity.CENTER;
        return windowManagerParams;
    }

    /**
     * Changes only the seek bar range and position. It sends nothing to the device.
     */
    public void setProgress(int maxVolume, int volume) {
        mSeekBar.setMax(maxVolume);
        mSeekBar.setProgress(volume);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public static void show(Context context, MusicDevice musicDevice) {
        if (instance == null) {
            instance = new VolumeToast(context);
        }
        instance.setMusicDevice(musicDevice);
        // When the overlay is already visible, removing the old hide makes the delay below count
        // from now.
        if (instance.isShowing) {
            instance.removeMessages(WHAT_DISAPPEAR);
        } else {
            instance.sendEmptyMessage(WHAT_DISPLAY);
        }
        // For example, two calls made 1500 ms apart leave the overlay up until 2000 ms after the
        // second call.
        instance.sendEmptyMessageDelayed(WHAT_DISAPPEAR, sDelayedTime);
    }
}
