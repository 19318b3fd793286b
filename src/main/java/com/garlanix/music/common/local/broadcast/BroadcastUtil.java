/*
 * Sends an Intent carrying only an action through LocalBroadcastManager, so it reaches receivers
 * registered in this app's process and no others.
 */
package com.garlanix.music.common.local.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播(本地歌曲列表有变化等)。
 */
public class BroadcastUtil {

    public static void sendBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
