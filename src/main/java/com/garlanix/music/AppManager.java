/*
 * Keeps one app-wide stack of live activities that any code can push to or remove from;
 * finishAllActivity empties it, finishing each activity that is not already finishing.
 */
package com.garlanix.music;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈：各界面在 onCreate 时加入、onDestroy 时移除，退出程序时一起关闭
 */
public class AppManager {
    public static Stack<Activity> activityStack = new Stack<Activity>();

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
