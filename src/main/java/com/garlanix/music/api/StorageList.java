/*
 * Derives each mounted storage volume's root from the app's per-volume files directories.
 */
package com.garlanix.music.api;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机上已挂载的存储卷（内置存储与外置 SD 卡）
 */
public class StorageList {
    private Context mContext;

    public StorageList(Context context) {
        mContext = context;
    }

    /**
     * 各存储卷的根目录
     */
    public List<String> getVolumnPaths() {
        List<String> paths = new ArrayList<String>();
        // Gives one entry per volume; an entry is null while its volume is unavailable.
        File[] dirs = mContext.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            // A path like "/storage/emulated/0/Android/data/pkg/files" is cut to
            // "/storage/emulated/0". A match at index 0, or no match, keeps the whole path.
            int index = path.indexOf("/Android/");
            if (index > 0) {
                path = path.substring(0, index);
            }
            // Two directories on one volume give the same root, which is listed only once.
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }
}
