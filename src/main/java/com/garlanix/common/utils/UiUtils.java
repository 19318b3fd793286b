/*
 * Reads the current resources' display metrics for screen size and converts dip to pixels.
 */
package com.garlanix.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion.
 */
public class UiUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int transformDip2Px(Context context, float dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds: 10 dip at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dip * metrics.density + 0.5f);
    }
}
