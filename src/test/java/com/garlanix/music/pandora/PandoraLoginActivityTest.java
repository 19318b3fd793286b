package com.garlanix.music.pandora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pandora login against the users the catalogue data file holds. */
@RunWith(RobolectricTestRunner.class)
public class PandoraLoginActivityTest {

	@Test
	public void aKnownUserLogsInAndAWrongPasswordDoesNot() throws Exception {
		PandoraLoginActivity activity = Robolectric.buildActivity(PandoraLoginActivity.class).setup().get();
		login(activity, "listener@example.com", "wrong");
		assertFalse(activity.isFinishing());
		assertFalse("1".equals(AppConfig.getKeyValue("pandora_is_login")));

		login(activity, "listener@example.com", "pandora123");
		assertTrue(activity.isFinishing());
		assertEquals("1", AppConfig.getKeyValue("pandora_is_login"));
		assertEquals("listener@example.com", AppConfig.getPandoraAccount(activity).get("user"));
		boolean told = false;
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= BroadcastUtil.BROADCAST_PANDORA_LOGIN_OK.equals(b.getAction());
		}
		assertTrue("the Discover page was not told of the login", told);
	}

	private static void login(PandoraLoginActivity activity, String user, String pass) throws InterruptedException {
		((EditText) activity.findViewById(R.id.pandora_login_username)).setText(user);
		((EditText) activity.findViewById(R.id.pandora_login_password)).setText(pass);
		activity.findViewById(R.id.pandora_login_button).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (!activity.findViewById(R.id.pandora_login_button).isEnabled() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
