/*
 * A lazily created, process-wide singleton that lists storage volume paths. It calls
 * StorageManager's getVolumePaths through reflection and falls back to the primary external
 * storage directory when that yields nothing.
 */
package com.garlanix.music.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

public class StorageListManager {
    private StorageManager mStorageManager;
    private String TAG = "StorageList";
    private Method mMethodGetPaths;
    private static StorageListManager mStorageListManager;

    /**
     * The method is looked up once, at construction; with a null context both fields stay null.
     */
    private StorageListManager(Context mContext) {
        if (mContext != null) {
            mStorageManager = (StorageManager) mContext
                    .getSystemService(Context.STORAGE_SERVICE);
            try {
                mMethodGetPaths = mStorageManager.getClass().getMethod(
                        "getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Double-checked creation: only the context from the first call is used, and contexts passed
     * in later calls are ignored.
     */
    public static StorageListManager getManager(Context context) {
        if (mStorageListManager == null) {
            synchronized (StorageListManager.class) {
                if (mStorageListManager == null) {
                    mStorageListManager = new StorageListManager(context);
                }
            }
        }
        return mStorageListManager;
    }

    public String[] getVolumnPaths() {
        String[] paths = null;
        try {
            paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A reflection failure (including a null method left by a failed lookup) or an empty
        // result is replaced by a one-element array holding the external storage directory, so
        // this never returns null or an empty array.
        if (paths == null || paths.length <= 0) {
            paths = new String[]{Environment.getExternalStorageDirectory()
                    .toString()};

        }
        return paths;
    }
}
