/*
 * Parses a color string with Color.parseColor and returns the given default when the string is
 * null, empty or not a recognized color.
 */
package com.garlanix.common.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

public class ColorUtils {
    @ColorInt
    public static int parseColor(String colorString, @ColorInt int defaultColor){
        if (!TextUtils.isEmpty(colorString)){
            try{
                defaultColor = Color.parseColor(colorString);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return defaultColor;
    }
}
