/*
 * Runs audio uploads as a started service. startUpload packs a LocalMusicInfo into an intent with
 * the upload action, and onStartCommand reads it back and passes it to UploadAudioManager. The
 * callback posts an UploadAudioEvent, 2 on success or 3 on failure, and then stops the service.
 * The upload runs on the manager's executor thread, so the callbacks and stopSelf are called from
 * that thread, not from the main thread.
 */
package com.garlanix.music.inland.audio.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.event.UploadAudioEvent;

import org.greenrobot.eventbus.EventBus;

public class UploadAudioService extends Service {

    public static final String ACTION_UPLOAD_MY_DRAFT = "com.garlanix.music.upload_my_draft";
    public static final String EXTRA_MUSIC_INFO = "musicInfo";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("UploadTrace", "UploadAudioService onCreate");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("UploadTrace", "UploadAudioService onStartCommand");
        // Intent may be null when the system restarts the service after it was killed, in which
        // case there is no action to handle.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_UPLOAD_MY_DRAFT.equals(action)) {
            LocalMusicInfo localMusicInfo = intent.getParcelableExtra(EXTRA_MUSIC_INFO);
            UploadAudioManager.getInstance(this).startUploadAudio(localMusicInfo, new UploadCallback() {
                // UploadAudioTask never calls onUploadProgress, so nothing is done here.
                @Override
                public void onUploadProgress(ProgressData data) {
                }

                @Override
                public void onUploadSuccess() {
                    Log.i("UploadTrace", "------onUploadSuccess-------");
                    EventBus.getDefault().post(new UploadAudioEvent(2));
                    // Both outcomes post their event first and then end the service.
                    UploadAudioService.this.stopSelf();
                }

                @Override
                public void onUploadFail(int code, String msg) {
                    Log.i("UploadTrace", "------onUploadFail-------");
                    EventBus.getDefault().post(new UploadAudioEvent(3));
                    UploadAudioService.this.stopSelf();
                }
            });
        }
        // The default Service return value lets the system restart the service with a null intent,
        // which the null check above allows for.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Entry point for callers. The info travels as a parcelable extra under EXTRA_MUSIC_INFO.
     */
    public static void startUpload(Context context, LocalMusicInfo info) {
        Intent intent = new Intent(context, UploadAudioService.class);
        intent.setAction(ACTION_UPLOAD_MY_DRAFT);
        intent.putExtra(EXTRA_MUSIC_INFO, info);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("UploadTrace", "uploadAudioService  onDestroy");
    }
}
