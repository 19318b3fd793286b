/*
 * Blurs a private copy of a bitmap through the native call.
 */
package com.garlanix.music.blur;

import android.graphics.Bitmap;

import com.garlanix.music.api.HMI;

/**
 * 用本地库（HMI.blurBitMap）模糊图片
 */
public class NativeBlurProcess implements BlurProcess {

    /**
     * 返回模糊后的副本，原图不变；radius 为模糊半径
     */
    @Override
    public Bitmap blur(Bitmap original, float radius) {
        // The native call writes into a mutable ARGB_8888 copy, which leaves the original
        // untouched.
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        // radius is truncated, so 2.9 blurs with 2.
        HMI.blurBitMap(bitmap, (int) radius);
        return bitmap;
    }
}
