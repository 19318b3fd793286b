/*
 * Application for the inland screens: holds the list page size and one lazily created RxBleClient
 * shared by every caller.
 */
package com.garlanix.music.inland;

import android.content.Context;

import com.garlanix.music.common.BaseApplication;
import com.polidea.rxandroidble.RxBleClient;

/**
 * Application of the inland screens: the page size of their lists and the shared Bluetooth LE
 * client.
 */
public class LTApplication extends BaseApplication {
    public static final int PAGE_SIZE = 20;

    private static RxBleClient sRxBleClient;

    /**
     * One RxBleClient for the whole app, made on first use.
     */
    public static synchronized RxBleClient getRxBleClient(Context context) {
        if (sRxBleClient == null) {
            // Built from the application context so the shared client holds no Activity; the
            // method is synchronized, so concurrent first calls still get one client.
            sRxBleClient = RxBleClient.create(context.getApplicationContext());
        }
        return sRxBleClient;
    }
}
