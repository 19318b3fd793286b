/*
 * Base class for device managers that keeps the application context and player config and is
 * itself an Android Observable of MusicDeviceManagerObserver. Subclasses register observers
 * through it and broadcast changes with notifyObservers, which delivers each callback on the main
 * thread.
 */
package com.garlanix.music.sdk.playback.core;

import android.content.Context;
import android.database.Observable;
import android.os.Handler;
import android.os.Looper;

import com.garlanix.music.sdk.playback.MusicPlayerConfig;

public abstract class AbsMusicDeviceManager extends Observable<MusicDeviceManagerObserver>
        implements MusicDeviceManager {
    private Context mContext;
    private MusicPlayerConfig mMusicPlayerConfig;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AbsMusicDeviceManager(Context context, MusicPlayerConfig musicPlayerConfig) {
        mContext = context.getApplicationContext();
        mMusicPlayerConfig = musicPlayerConfig;
    }

    public MusicPlayerConfig getMusicPlayerConfig() {
        return mMusicPlayerConfig;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Posts one runnable to the main looper that walks the observers from last to first. The lock
     * covers only the post, so the list is read later, when the runnable runs.
     */
    protected void notifyObservers(ObserverCallback observerCallback) {
        synchronized (mObservers) {
            mMainHandler.post(() -> {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    observerCallback.onObserverNotify(mObservers.get(i));
                }
            });
        }
    }

    public interface ObserverCallback {
        void onObserverNotify(MusicDeviceManagerObserver musicDeviceManagerObserver);
    }
}
