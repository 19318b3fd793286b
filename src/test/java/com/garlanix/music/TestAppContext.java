/*
 * The Application the tests run under, which performs AppContext's own start-up after one
 * preparatory step for the native loader.
 */
package com.garlanix.music;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application under Robolectric (robolectric.properties names it): a test JVM has no
 * native library folder, so Fresco's native loader is put in its own test mode before
 * AppContext.onCreate starts Fresco.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
