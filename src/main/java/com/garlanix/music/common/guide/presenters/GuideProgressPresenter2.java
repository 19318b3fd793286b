/*
 * Drives a guide progress bar that advances once per second on a main-looper handler and reports a
 * percentage of MAX to the view. If the count reaches MAX before onCompleted is called, the view
 * gets onTimeOut. onStart connects the music device delegate and starts ticking, and onStop
 * disconnects and stops ticking. Service connect and disconnect events go to the view.
 */
package com.garlanix.music.common.guide.presenters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.garlanix.music.common.guide.views.ProgressFragmentView;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerDelegate;

/**
 * 向导进度条
 */

public class GuideProgressPresenter2 extends AbsMvpPresenter<ProgressFragmentView> {

    /**
     * Forwards service connect and disconnect to the view only while a view is attached.
     */
    private MusicDeviceManagerDelegate mMusicDeviceManagerDelegate;

    private Handler mHandler;
    /**
     * 120 one-second ticks, so the timeout comes after about two minutes.
     */
    private int MAX = 120;
    /**
     * Not reset in onStart, so after onStop and onStart the count resumes where it stopped.
     */
    private int mProgress = 0;

    //为 true 时进度暂停
    private boolean pauseProgress = false;


    public GuideProgressPresenter2(Context context) {
        super(context);
        mMusicDeviceManagerDelegate = new MusicDeviceManagerDelegate(context) {
            @Override
            protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
                if (getView() != null) {
                    getView().onDeviceConnected(musicDeviceManager);
                }
            }

            @Override
            protected void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {
                if (getView() != null) {
                    getView().onDeviceDisConnected(musicDeviceManager);
                }
            }
        };
        // Uses the main looper so ticks and view updates run on the main thread.
        mHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
        mMusicDeviceManagerDelegate.doConnect();
        // Posts without delay, so the first tick runs at once and moves the count to 1.
        mHandler.post(mProgressRunnable);

        Log.i("xiang", "onStart---->doConnect");
    }


    @Override
    public void onStop() {
        super.onStop();
        mMusicDeviceManagerDelegate.doDisconnect();
        // Removing the runnable breaks the self-rescheduling chain; the count is kept.
        mHandler.removeCallbacks(mProgressRunnable);
        Log.i("xiang", "onStop---->doDisconnect");
    }


    /**
     * Ends ticking before it reaches MAX and reports completion instead of a timeout.
     */
    public void onCompleted() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (getView() != null) {
            getView().onComplete();
        }
    }

    private void onTimeOut() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (getView() != null) {
            getView().onTimeOut();
        }
    }


    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pauseProgress) {
                mProgress++;
            }
            if (getView() != null) {
                // Integer division: 30 ticks gives 3000 / 120 = 25, 119 gives 99, and 120 gives
                // 100 just before the timeout.
                getView().onProgress((mProgress * 100) / MAX);
            }

            // While paused below MAX, the runnable keeps rescheduling and reports the same
            // percentage each second.
            if (MAX <= mProgress) {
                onTimeOut();
            } else {
                mHandler.postDelayed(mProgressRunnable, 1000);
            }
        }
    };
}
