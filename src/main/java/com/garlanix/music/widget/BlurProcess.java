package com.garlanix.music.widget;

import android.graphics.Bitmap;

/**
 * Contract for producing a blurred copy of a bitmap; the radius scales blur strength.
 */
interface BlurProcess {
    /**
     * @param bitmap
     *            要进行模糊处理的 Bitmap
     * @param blurRadius
     *            模糊系数。返回一个模糊处理好的 Bitmap
     */
    public Bitmap blur(Bitmap bitmap, float blurRadius);

}
