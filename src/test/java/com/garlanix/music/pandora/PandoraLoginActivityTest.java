/*
 * Drives PandoraLoginActivity under Robolectric and checks what a login leaves behind. The first
 * test sets the app type by reflection, lets SpeakerRule find both speakers and make one current,
 * then types credentials and clicks through the login helper, which pumps the main looper until
 * the button is enabled again. Its assertions read AppConfig's login flag and saved account, the
 * account a SpeakerStandIn speaker received, and the broadcasts the application sent. AppConfig
 * and the static AppContext field carry state between steps, so the order wrong password, right
 * password, another wrong password matters. The second test seeds a saved account whose proxy has
 * no port and reads the proxy field back on create.
 */
package com.garlanix.music.pandora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.speaker.SpeakerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/**
 * Pandora login against the users the catalogue data file holds; the account then goes to the current speaker, and a
 * later failed login keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class PandoraLoginActivityTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void aKnownUserLogsInAndAWrongPasswordDoesNot() throws Exception {
		// the international build (AppContext's type 1), which pushes the account to the current speaker
		Field type = AppContext.class.getDeclaredField("mAppType");
		// getDeclaredField returns the private field, so setAccessible is needed before it can be
		// written.
		type.setAccessible(true);
		// The null target works only because mAppType is static.
		type.setInt(null, 1);
		// The speakers must be found before one of them can be made current and receive the
		// account pushed after login.
		speakers.findBoth();
		speakers.use(speakers.one);
		// setup() runs create, start and resume and makes the activity visible, so its views exist
		// for the checks below.
		PandoraLoginActivity activity = Robolectric.buildActivity(PandoraLoginActivity.class).setup().get();
		// drawn: the fields and the button on screen, the password hidden
		DrawnScreen.drawn(activity);
		for (int id : new int[] { R.id.pandora_login_username, R.id.pandora_login_password, R.id.pandora_login_button }) {
			assertTrue(DrawnScreen.onScreen(activity.findViewById(id)));
		}
		assertTrue(((EditText) activity.findViewById(R.id.pandora_login_password)).getTransformationMethod()
				instanceof PasswordTransformationMethod);
		login(activity, "listener@example.com", "wrong");
		// The activity staying open is what shows the wrong password was refused.
		assertFalse(activity.isFinishing());
		// Comparing with "1".equals lets the flag be null or any other value after a refusal.
		assertFalse("1".equals(AppConfig.getKeyValue("pandora_is_login")));

		login(activity, "listener@example.com", "pandora123");
		// Only a successful login finishes the activity.
		assertTrue(activity.isFinishing());
		assertEquals("1", AppConfig.getKeyValue("pandora_is_login"));
		assertEquals("listener@example.com", AppConfig.getPandoraAccount(activity).get("user"));
		// the speaker that is current at the push (the search may have re-listed the two) has the account
		final Speaker[] both = { speakers.standIn.speaker(speakers.one), speakers.standIn.speaker(speakers.two) };
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A non-zero total means at least one speaker got a non-empty first entry; both
				// arrays must already hold a non-null first entry, or length() would throw.
				return both[0].pandoraAccount[0].length() + both[1].pandoraAccount[0].length() > 0;
			}
		}, 10000);
		// Takes the first speaker if it has the account, otherwise the second.
		Speaker speaker = both[0].pandoraAccount[0].length() > 0 ? both[0] : both[1];
		// Arrays.toString joins the entries with ", " inside brackets, so the trailing ", ]" means
		// the third entry is an empty string.
		assertEquals("[listener@example.com, pandora123, ]", Arrays.toString(speaker.pandoraAccount));
		boolean told = false;
		// Scans every broadcast the application has sent; with |= a single matching action is
		// enough.
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= BroadcastUtil.BROADCAST_PANDORA_LOGIN_OK.equals(b.getAction());
		}
		assertTrue("the Discover page was not told of the login", told);
		// a later failed login keeps the account that logged in (the one a speaker switch and the next start send)
		login(Robolectric.buildActivity(PandoraLoginActivity.class).setup().get(), "other@example.com", "wrong");
		assertEquals("listener@example.com", AppConfig.getPandoraAccount(activity).get("user"));
		assertEquals("pandora123", AppConfig.getPandoraAccount(activity).get("pass"));
	}

	@Test
	public void aProxySavedWithoutAPortShowsAgain() throws Exception {
		// Saves an account whose proxy is a host with no port.
		AppConfig.setPandoraAccount(RuntimeEnvironment.getApplication(), "listener@example.com", "pandora123", "proxy.example.com");
		PandoraLoginActivity activity = Robolectric.buildActivity(PandoraLoginActivity.class).setup().get();
		// The field must show the host exactly, with nothing appended.
		assertEquals("proxy.example.com", ((EditText) activity.findViewById(R.id.pandora_login_agent_server)).getText().toString());
	}

	/**
	 * Sets both fields and clicks, then treats a disabled button as a request in progress: every
	 * 20 ms it idles the main looper so posted results can run, and it stops once the button is
	 * enabled again or 10 s have passed.
	 */
	private static void login(PandoraLoginActivity activity, String user, String pass) throws InterruptedException {
		((EditText) activity.findViewById(R.id.pandora_login_username)).setText(user);
		((EditText) activity.findViewById(R.id.pandora_login_password)).setText(pass);
		activity.findViewById(R.id.pandora_login_button).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (!activity.findViewById(R.id.pandora_login_button).isEnabled() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle runs anything posted after the button was re-enabled.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
