/*
 * Blurs a copy of the image's pixels in two separable passes: rows into a scratch array, then
 * columns back. Each pixel's channels become a weighted average of its neighbours.
 */
package com.garlanix.music.blur;

import android.graphics.Bitmap;

/**
 * Stack blur（纯 Java 实现）：对图片的像素做横向、纵向两遍加权平均
 */
public class StackBlurManager {
    private final Bitmap mImage;

    public StackBlurManager(Bitmap image) {
        mImage = image;
    }

    /**
     * 返回模糊后的新图片，原图不变
     */
    public Bitmap processNatively(int radius) {
        int w = mImage.getWidth();
        int h = mImage.getHeight();
        // Needs w*h ints of memory, plus an equal scratch array during the blur.
        int[] pix = new int[w * h];
        mImage.getPixels(pix, 0, w, 0, 0, w, h);
        // A radius below 1 skips blurring and returns an unchanged copy.
        if (radius >= 1) {
            blur(pix, w, h, radius);
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    private static void blur(int[] pix, int w, int h, int radius) {
        int[] tmp = new int[pix.length];
        pass(pix, tmp, w, h, radius, true);
        // tmp holds the row result; the column pass writes back into pix, the array the new bitmap
        // is built from.
        pass(tmp, pix, w, h, radius, false);
    }

    /**
     * 一遍模糊：每个像素取左右（或上下）radius 内像素的三角形加权平均，权重 radius+1-距离
     */
    private static void pass(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] a = new int[len];
        int[] r = new int[len];
        int[] g = new int[len];
        int[] b = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                // Channels are unpacked once per line so the window loop reads plain ints instead
                // of unpacking each neighbour again.
                int c = src[horizontal ? line * w + i : i * w + line];
                a[i] = (c >>> 24) & 0xff;
                r[i] = (c >> 16) & 0xff;
                g[i] = (c >> 8) & 0xff;
                b[i] = c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                long sa = 0, sr = 0, sg = 0, sb = 0, sw = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Positions past either end repeat the edge pixel, so borders are not darkened
                    // by missing neighbours.
                    int j = Math.min(len - 1, Math.max(0, i + k));
                    // With radius 2 the weights are 1, 2, 3, 2, 1, summing to 9.
                    int weight = radius + 1 - Math.abs(k);
                    sa += a[j] * weight;
                    sr += r[j] * weight;
                    sg += g[j] * weight;
                    sb += b[j] * weight;
                    sw += weight;
                }
                // Each channel is the weighted sum divided by the weight total, truncated. For
                // example, red values 100, 100, 200, 100, 100 with weights 1, 2, 3, 2, 1 give
                // 1200/9 = 133.
                dst[horizontal ? line * w + i : i * w + line] = (int) ((sa / sw) << 24 | (sr / sw) << 16 | (sg / sw) << 8 | (sb / sw));
            }
        }
    }
}
