/*
 * Drives the login screen and its two password-reset paths through the ScreensCloud rule's server,
 * with the real activities built by Robolectric. Each test fills the screen's EditTexts, clicks,
 * then uses ScreensCloud.waitFor to block until the screen shows its answer, because the screens
 * answer from other threads. The results are checked on the views, on LTAccountManager and on what
 * the server recorded. forgotPassword walks from the login screen's entry through its chooser
 * dialog to the started activity. dialogShows and content read the latest dialog and the fragment
 * in the content layout while a test waits.
 */
package com.garlanix.music.inland.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanix.common.utils.Codec;
import com.garlanix.music.R;
import com.garlanix.music.inland.ScreensCloud;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in on the generation-C login screen against the cloud stand-in: a wrong password shows
 * the code's own message (LoginCode.PasswordError) and stores no account; the right one stores the
 * account with its token and closes the screen. Its "forgot password" entry: by e-mail the cloud sends
 * the reset mail; by mobile a code is sent, a wrong one is refused with its own message, the right
 * one sets the new password, which then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A fresh server for each test; the e-mail and mobile tests read codes it recorded through
     * mCloud.server.
     */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud(false);

    @Test
    public void wrongPasswordShowsTheMessageRightOneLogsIn() throws Exception {
        // setup() runs the whole create, start and resume sequence, so the views exist before
        // findViewById.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        TextView tips = activity.findViewById(R.id.login_error_tip);
        ((EditText) activity.findViewById(R.id.login_input_user)).setText(ScreensCloud.USER);
        ((EditText) activity.findViewById(R.id.login_input_pass)).setText("wrong");
        activity.findViewById(R.id.login_button).performClick();
        // The failed login is shown only once the request returns, so the test waits for the tip
        // to become visible before reading its text.
        ScreensCloud.waitFor(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(com.garlanix.music.common.R.string.login_pass_error), tips.getText().toString());
        // The refused attempt must leave no account stored, or the later isLogin check would pass
        // for the wrong reason.
        assertFalse(LTAccountManager.getManager(activity).isLogin());

        ((EditText) activity.findViewById(R.id.login_input_pass)).setText(ScreensCloud.PASSWORD);
        activity.findViewById(R.id.login_button).performClick();
        // A successful login closes the screen, so isFinishing is the signal that the stored
        // account is ready to check.
        ScreensCloud.waitFor(activity::isFinishing);
        LTAccountManager manager = LTAccountManager.getManager(activity);
        assertTrue(manager.isLogin());
        assertEquals(ScreensCloud.USER, manager.getAccountName());
        // The token comes from an observable; toBlocking().first() waits for its first value,
        // which must be non-empty after login.
        assertFalse(manager.getTokenObservable().toBlocking().first().isEmpty());
    }

    @Test
    public void forgotPasswordByEmailSendsTheResetMail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Item 0 of the forgot-password dialog is the e-mail path, and the helper checks that
        // FoundPasswordByEmailActivity was started.
        FoundPasswordByEmailActivity activity = forgotPassword(login, 0, FoundPasswordByEmailActivity.class);
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText(ScreensCloud.USER);
        activity.findViewById(R.id.confirm_button).performClick();
        // Success is a dialog whose message view holds the reset_email_successfully text, checked
        // on each poll.
        ScreensCloud.waitFor(() -> dialogShows(activity, R.string.reset_email_successfully));
        // The server keeps the code it sent for each user, so a non-null value proves the reset
        // mail went out.
        assertNotNull(mCloud.server.sentVerifyCode(ScreensCloud.USER));
    }

    @Test
    public void forgotPasswordByMobileResetsItWithTheCode() throws Exception {
        String mobile = "13800138000";
        // Registers the mobile account directly on the server, with the password hashed by
        // Codec.hexMD5, so the reset has an account to act on.
        mCloud.get("app/register.php?user=" + mobile + "&pwd=" + Codec.hexMD5("oldpass1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FoundPasswordByMobileActivity activity = forgotPassword(login, 1, FoundPasswordByMobileActivity.class);
        // The mobile path is two fragments in R.id.content_layout: first the number is entered and
        // a code requested, then the code and new password are entered.
        GetVerifyCodeByMobileFragment first = (GetVerifyCodeByMobileFragment) content(activity);
        first.mMobileEditText.setText(mobile);
        first.mGetCodeButton.performClick();
        // The activity swaps in the second fragment only after the server accepts the code
        // request, so the test waits for the swap before casting.
        ScreensCloud.waitFor(() -> content(activity) instanceof FoundPasswordByMobileFragment);
        FoundPasswordByMobileFragment second = (FoundPasswordByMobileFragment) content(activity);
        String code = mCloud.server.sentVerifyCode(mobile);
        assertNotNull(code);
        // The second fragment carries the number over from the first and shows it.
        assertEquals(mobile, second.mMobileTextView.getText().toString());

        // Picks a code that surely differs from the one sent: a sent code of 000000 gives 111111,
        // any other, say 482913, gives 000000.
        second.mCodeEditText.setText(code.equals("000000") ? "111111" : "000000");
        second.mPasswordEditText.setText("newpass1");
        activity.findViewById(R.id.confirm_button).performClick();
        // The refused code shows the fragment's error tips view, whose text must be the
        // verify-code error string.
        ScreensCloud.waitFor(() -> second.mErrorTipsView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.find_pass_faild_vcode_error),
                second.mErrorTipsView.mErrorTextView.getText().toString());

        second.mCodeEditText.setText(code);
        activity.findViewById(R.id.confirm_button).performClick();
        // With the right code, success is the dialog with find_pass_success.
        ScreensCloud.waitFor(() -> dialogShows(activity, R.string.find_pass_success));
        // button1 is the dialog's positive button; pressing it closes the reset screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ScreensCloud.waitFor(activity::isFinishing);

        ((EditText) login.findViewById(R.id.login_input_user)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_input_pass)).setText("newpass1");
        login.findViewById(R.id.login_button).performClick();
        ScreensCloud.waitFor(login::isFinishing);
        assertEquals(mobile, LTAccountManager.getManager(login).getAccountName());
    }

    /** The login screen's "forgot password" entry, then item (0 e-mail, 1 mobile) of its dialog. */
    private static <T extends Activity> T forgotPassword(LoginActivity login, int item, Class<T> type) {
        TextView entry = login.findViewById(R.id.register_view);
        assertEquals(login.getString(R.string.forget_pass), entry.getText().toString());
        entry.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Fragment content(FoundPasswordByMobileActivity activity) {
        // The fragment now in R.id.content_layout; it changes when the mobile flow moves on, so
        // callers read it again after each wait.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    private static boolean dialogShows(Activity activity, int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false while no dialog exists yet or it has no message view, so a polling wait
        // does not fail on a null.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text != null && dialog.isShowing() && activity.getString(message).equals(text.getText().toString());
    }
}
