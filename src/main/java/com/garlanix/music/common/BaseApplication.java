/*
 * Application base that extends MultiDexApplication and adds nothing beyond the superclass
 * onCreate.
 */
package com.garlanix.music.common;

import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
