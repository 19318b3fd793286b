/*
 * Declares one operation that returns a blurred bitmap for a given scale.
 */
package com.garlanix.music.blur;

import android.graphics.Bitmap;

/**
 * android 图片模糊化方法
 */
public interface BlurProcess {
    Bitmap blur(Bitmap bitmap, float scale);
}
