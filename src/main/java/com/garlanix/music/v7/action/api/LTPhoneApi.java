package com.garlanix.music.v7.action.api;

import android.os.Environment;
import android.os.StatFs;

/**
 * 手机本身的状态(存储空间)。
 */
public class LTPhoneApi {

    /**
     * 外部存储上的可用空间是否放得下 size 字节。
     */
    public static boolean sdCardSpaceIsEnough(long size) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes() > size;
    }
}
