package com.garlanix.music.inland.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.inland.ScreensCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logging in on the generation-C login screen against the cloud stand-in: a wrong password shows
 * the code's own message (LoginCode.PasswordError) and stores no account; the right one stores the
 * account with its token and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ScreensCloud mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new ScreensCloud();
    }

    @After
    public void tearDown() {
        mCloud.stop();
    }

    @Test
    public void wrongPasswordShowsTheMessageRightOneLogsIn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        TextView tips = activity.findViewById(R.id.login_error_tip);
        ((EditText) activity.findViewById(R.id.login_input_user)).setText(ScreensCloud.USER);
        ((EditText) activity.findViewById(R.id.login_input_pass)).setText("wrong");
        activity.findViewById(R.id.login_button).performClick();
        ScreensCloud.waitFor(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(com.garlanix.music.common.R.string.login_pass_error), tips.getText().toString());
        assertFalse(LTAccountManager.getManager(activity).isLogin());

        ((EditText) activity.findViewById(R.id.login_input_pass)).setText(ScreensCloud.PASSWORD);
        activity.findViewById(R.id.login_button).performClick();
        ScreensCloud.waitFor(activity::isFinishing);
        LTAccountManager manager = LTAccountManager.getManager(activity);
        assertTrue(manager.isLogin());
        assertEquals(ScreensCloud.USER, manager.getAccountName());
        assertFalse(manager.getTokenObservable().toBlocking().first().isEmpty());
    }
}
