/*
 * Reads an array resource as a TypedArray and copies each entry's resource id, 0 for entries that
 * are not references, then recycles the TypedArray.
 */
package com.garlanix.common.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Resource ids listed in an array resource (e.g. an array of drawables).
 */
public class ResourceArrayUtils {

    public static int[] getIdArray(Context context, int arrayRes) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }
}
