/*
 * Opens the system Wi-Fi settings from a fragment for a result. When that screen cannot be
 * resolved, it falls back to the Wi-Fi picker action. If neither can be started, the given
 * launchError is shown as a toast.
 */
package com.garlanix.music.common.guide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.garlanix.music.common.utils.ToastUtils;

/**
 * 设置wifi
 */

public class WifiSettings {
    public static void setUpWifiForResult(Fragment fragment, int requestCode, String launchError) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
        PackageManager packageManager = fragment.getContext().getPackageManager();
        // resolveActivity checks for a handling activity before starting it, and the catch still
        // covers a start that fails anyway.
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                ToastUtils.show(fragment.getContext(), launchError);
            }
        } else {
            // Reuses the same Intent with only the action changed, so the same requestCode comes
            // back to the fragment.
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    fragment.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    ToastUtils.show(fragment.getContext(), launchError);
                }
            } else {
                ToastUtils.show(fragment.getContext(), launchError);
            }
        }
    }
}
