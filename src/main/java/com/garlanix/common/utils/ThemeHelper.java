/*
 * Resolves theme attributes with reference following, so an attribute pointing at another resource
 * yields that resource's id or string.
 */
package com.garlanix.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Values that the current theme gives to attributes.
 */
public class ThemeHelper {

    /**
     * The resource id the theme sets for attr (0 when the theme does not set it).
     */
    public static int getResourcedId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId;
    }

    /**
     * The string the theme gives to attr (a string or a reference to one).
     */
    public static String getString(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return null;
        }
        // A non-zero resourceId means the value came from a resource, read here as a string;
        // otherwise the inline string, if any, is used.
        if (value.resourceId != 0) {
            return context.getString(value.resourceId);
        }
        return value.string == null ? null : value.string.toString();
    }
}
