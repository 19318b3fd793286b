/*
 * Reports whether any activity can handle the intent, counting only activities that match the
 * default category.
 */
package com.garlanix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtils {
    public static boolean isEnableOpenActivity(Context context, Intent intent){
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}
