/*
 * Shows a modal alert saying a permission is needed and offers two ways out: opening this app's
 * system settings page, or cancelling. Each button dismisses the dialog first and then runs its
 * optional callback, and the shown dialog is returned to the caller.
 */
package hame.voicerecog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * 对话框辅助类
 */
public class DialogHelper {

    /**
     * 显示要权限设置的对话框
     *
     * @param context            上下文对象
     * @param appName            应用程序名称
     * @param requestCode        权限请求返回值
     * @param permissionName     申请的权限名称
     * @param goSettingCallBack  用户点击"设置"按钮回调
     * @param cancelCallback     用户点击取消按钮回调
     * @return 返回对话框
     */
    public static AlertDialog showPermissionSettingDialog(final Activity context, String appName, final int requestCode, String permissionName, final Runnable goSettingCallBack, final Runnable cancelCallback) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user leaves it through one of the two buttons.
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permissions_dialog_title)
                .setMessage(context.getString(R.string.permissions_dialog_message, appName, permissionName))
                .setPositiveButton(R.string.permissions_go_setting, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package URI points the settings intent at this app's own details
                            // page. startActivityForResult with requestCode lets the calling
                            // activity recognise the return from settings in onActivityResult.
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            context.startActivityForResult(intent, requestCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (goSettingCallBack != null) {
                            goSettingCallBack.run();
                        }
                    }
                })
                .setNegativeButton(R.string.permissions_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelCallback != null) {
                            cancelCallback.run();
                        }
                    }
                })
                .show();


    }
}
