/*
 * Builds and shows two non-cancelable alert dialogs for an activity. One offers only a way back
 * after the current device is lost; the other explains a missing permission and can open this
 * app's system settings page.
 */
package com.garlanix.music.common.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.garlanix.music.common.R;

public class DialogHelper {
    public static void showCurrentDeviceLostDialog(Activity activity, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.current_device_lost)
                .setCancelable(false)
                .setNegativeButton(R.string.go_back, onClickListener)
                .show();
    }

    public static AlertDialog showPermissionSettingDialog(final Activity context, final String appName, final int requestCode, String permissionName, Runnable goSettingCallBack, Runnable cancelCallback) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permissions_dialog_title)
                .setMessage(context.getString(R.string.permissions_dialog_message, appName, permissionName))
                .setPositiveButton(R.string.permissions_go_setting, (dialogInterface, i) -> {
                    try {
                        dialogInterface.dismiss();
                        // Opens the app details screen for this package. Using
                        // startActivityForResult with requestCode lets the calling activity see
                        // the return in onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivityForResult(intent, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after the try block, so the callback fires even when the settings
                    // screen could not be started.
                    if (goSettingCallBack != null) {
                        goSettingCallBack.run();
                    }
                }).setNegativeButton(R.string.permissions_cancel, (dialogInterface, i) -> {
                    // Either callback may be null; both buttons dismiss the dialog before running
                    // theirs.
                    dialogInterface.dismiss();
                    if (cancelCallback != null) {
                        cancelCallback.run();
                    }
                }).show();
    }
}
