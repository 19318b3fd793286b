/*
 * Opens a system Wi-Fi screen from a support Fragment for a result. It tries the Wi-Fi settings
 * action first, then the Wi-Fi network picker action, and shows the caller's error text as a toast
 * when neither resolves or the launch throws.
 */
package com.garlanix.music.common.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

public class SystemSettinglaunch {
    /**
     * 跳转到系统WiFi设置界面
     */
    public static void SetUpWifiForResult(Fragment fragment, int requestCode, String launchError) {
        Intent intent = new Intent();
        intent.setAction("android.settings.WIFI_SETTINGS");
        PackageManager pm = fragment.getContext().getPackageManager();
        // resolveActivity confirms that a default activity matches before launching, and the try
        // still catches any failure during the launch itself.
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                fragment.startActivityForResult(intent, requestCode);
            }catch (Exception e){
                ToastUtils.show(fragment.getContext(), launchError);
            }
        } else {
            // The same Intent is reused with only its action changed, so the second lookup tests
            // the picker action.
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    fragment.startActivityForResult(intent, requestCode);
                }catch (Exception e){
                    ToastUtils.show(fragment.getContext(), launchError);
                }
            } else {
                ToastUtils.show(fragment.getContext(), launchError);
            }
        }
    }
}
