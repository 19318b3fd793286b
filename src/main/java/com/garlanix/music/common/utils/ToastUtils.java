/*
 * Shows LENGTH_SHORT toasts from either text or a string resource.
 */
package com.garlanix.music.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A string resource, formatted with formatArgs when there are any.
     */
    public static void show(Context context, int resId, Object... formatArgs) {
        // Without formatArgs the resource is read as is, so a % in it is never treated as a format
        // sign.
        show(context, formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs));
    }
}
