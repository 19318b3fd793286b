/*
 * Wizard container activity for adding a box, with a launcher that drops repeated launches.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.Intent;

import com.garlanix.music.R;

/**
 * 添加盒子的引导容器
 */

public class AddDeviceActivity extends StartWizardActivity {
    static long time; // 上次启动的时间，防止短时间内重复打开
    @Override
    public int layoutView() {
        return R.layout.add_device_layout;
    }

    public static void launch(Activity activity, int requestCode) {
        // time is static and shared by all calls: a call at 0 ms launches, one at 500 ms is
        // ignored, and one at 1200 ms launches again.
        if (System.currentTimeMillis() - time > 1000) {
            time = System.currentTimeMillis();
            Intent intent = new Intent(activity, AddDeviceActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
