/*
 * The same setup guide as StartWizardActivity, used when no user is logged in. It differs only in
 * its layout and in the class its launch helper starts.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.Intent;

import com.garlanix.music.R;

/**
 * 未登录时使用
 */

public class StartWizardNotLoggedActivity extends StartWizardActivity {
    @Override
    public int layoutView() {
        return R.layout.start_wizard_not_logged_layout;
    }

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, StartWizardNotLoggedActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
