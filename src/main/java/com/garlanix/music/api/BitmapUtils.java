/*
 * Static helpers for bitmaps: wrapping one in a drawable, decoding a resource at a reduced
 * power-of-two sample size, and scaling to an exact size.
 */
package com.garlanix.music.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片工具
 */
public class BitmapUtils {

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 按目标尺寸采样解码资源图片，避免大图占用过多内存
     */
    public static Bitmap decodeSampledBitmapFromResource(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int inSampleSize = 1;
        // A non-positive width or height keeps sample size 1, which means a full-size decode.
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles the sample size while the halved image still covers the request. For
            // example, 2000x1500 asked at 400x300 goes to 2, then 4, and stops before 8 (250 <
            // 400), so it decodes at 500x375.
            while ((options.outWidth / (inSampleSize * 2)) >= reqWidth
                    && (options.outHeight / (inSampleSize * 2)) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * 缩放图片到指定宽高
     */
    public static Bitmap zoomBimtap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio is not kept: scaling 200x100 to
        // 100x100 uses factors 0.5 and 1.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
