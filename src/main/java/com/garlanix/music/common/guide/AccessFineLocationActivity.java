/*
 * Permission gate with no view of its own, started for a result. onCreate asks
 * AccessFineLocationActivityPermissionsDispatcher to check the permission. startCheck is the
 * granted path, and showDeniedForStart offers the app's settings page. Coming back from settings
 * asks again, and onRequestPermissionsResult passes the system's answer to the dispatcher.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garlanix.music.common.R;
import hame.voicerecog.DialogHelper;

/**
 * A screen with no view of its own that asks for the permission (ACCESS_COARSE_LOCATION) and answers the caller
 * with RESULT_OK once it is granted, or RESULT_CANCELED when the user gives up.
 */
public class AccessFineLocationActivity extends AppCompatActivity {

    /**
     * Request code for the settings page, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SETTING = 1;

    public static void launch(Fragment from, int requestCode) {
        from.startActivityForResult(new Intent(from.getContext(), AccessFineLocationActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessFineLocationActivityPermissionsDispatcher.startCheckWithPermissionCheck(this);
    }

    /**
     * Package-private so the dispatcher in this package can call it; finishing at once means the
     * screen is never seen.
     */
    void startCheck() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    void showDeniedForStart() {
        // The app label names the app in the dialog; the last lambda runs when the user gives up
        // and answers RESULT_CANCELED.
        DialogHelper.showPermissionSettingDialog(this, getString(getApplicationInfo().labelRes), REQUEST_CODE_SETTING,
                getString(R.string.location_permission_device), null, () -> {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the app's settings page: ask again
        if (requestCode == REQUEST_CODE_SETTING) {
            AccessFineLocationActivityPermissionsDispatcher.startCheckWithPermissionCheck(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on so the dispatcher can act on it.
        AccessFineLocationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
