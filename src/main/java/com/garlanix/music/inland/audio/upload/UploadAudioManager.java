/*
 * Keeps the playlist id that uploaded recordings go into, and queues upload jobs. One process-wide
 * instance caches the id in memory and persists it under a single key in a private
 * SharedPreferences file. Each startUploadAudio call first posts a start event. It then hands an
 * UploadAudioTask to a single-thread executor, so uploads run one at a time, in submission order,
 * off the caller's thread.
 */
package com.garlanix.music.inland.audio.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.event.UploadAudioEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class UploadAudioManager {
    private Context mContext;
    private final static String ShardPreference_name = "audio_record_gd_id";
    private final static String KEY = "uploadId";

    private static volatile UploadAudioManager sInstance;
    private String mUploadId;
    private ExecutorService mPool = Executors.newSingleThreadExecutor();
    private SharedPreferences mSharedPreference;

    private UploadAudioManager(Context context) {
        mContext = context.getApplicationContext();
        mSharedPreference = mContext.getSharedPreferences(ShardPreference_name, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; the application
     * context of the first caller is the one kept.
     */
    public static UploadAudioManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UploadAudioManager.class) {
                if (sInstance == null) {
                    sInstance = new UploadAudioManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setUploadGDId(String id) {
        mUploadId = id;
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(KEY, id);
        // commit writes synchronously, so the id is on disk when this returns.
        editor.commit();
    }

    public String getUploadGDId() {
        if (mUploadId == null) {
            mUploadId = mSharedPreference.getString(KEY, null);
        }
        return mUploadId;
    }

    public void startUploadAudio(LocalMusicInfo info, UploadCallback callback) {
        // The id is captured when the task is built, so a later setUploadGDId does not change an
        // upload that is already queued.
        if (mUploadId == null) {
            mUploadId = mSharedPreference.getString(KEY, null);
        }
        // 更新同步状态
        EventBus.getDefault().post(new UploadAudioEvent(1));
        UploadAudioTask task = new UploadAudioTask(mContext, callback, mUploadId, info);
        mPool.execute(task);
    }

}
