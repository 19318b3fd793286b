package com.garlanix.music.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.ui.ModifyMusicBoxWifi;
import com.garlanix.music.ui.NFCConnectActivity;
import com.google.common.primitives.Bytes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/**
 * Settings, Speaker settings: its rename and Wi-Fi password rows change the current speaker, and with the
 * rename screen's NFC option the new name goes to the speaker's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RenameSpeakerTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void renamesTheSpeakerAndChangesItsPassword() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.two);
		final Speaker two = speakers.standIn.speaker(speakers.two);

		// Each submit opens a new home and Settings screen, so no step reuses a screen from the
		// one before.
		submit(R.string.modify_device_name, "Bramble Den", false);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Bramble Den".equals(two.name);
			}
		}, 5000);

		// a Wi-Fi password of 7 characters is refused with the rule the screen applies (8 to 63)
		submit(R.string.modify_device_pass, "short-7", false);
		// The refusal's toast is read at once, with no wait, because it is shown during the submit
		// itself.
		String refusal = ShadowToast.getTextOfLatestToast();
		assertTrue(refusal, refusal.contains("8-63"));

		submit(R.string.modify_device_pass, "new-pass-123", false);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "new-pass-123".equals(two.wifiPassword);
			}
		}, 5000);

		// with "also write it to the NFC tag" on, the new name goes onto the speaker's tag when the phone is held to it
		final ModifyMusicBoxWifi screen = submit(R.string.modify_device_name, "Study", true);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Study".equals(two.name) && AppContext.mSync2NFC;
			}
		}, 5000);
		// One slot for the message the tag is asked to write; the proxy fills it from inside the
		// handler.
		final NdefMessage[] written = new NdefMessage[1];
		// The tag's service is a proxy: ndefWrite's message argument is caught, and every other
		// call answers 0, true or null by its return type, so the app's connect, checks and write
		// all go through.
		Tag tag = new Tag(new byte[] { 1, 2, 3, 4 }, new int[] { TagTechnology.NDEF }, new Bundle[] { ndefExtras() }, 1, 0,
				(INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] { INfcTag.class },
						new InvocationHandler() {
							public Object invoke(Object proxy, Method method, Object[] args) {
								if (method.getName().equals("ndefWrite"))
									written[0] = (NdefMessage) args[1];
								return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? true : null;
							}
						}));
		// Robolectric's connect() only flips a flag: the tag is left connected to NDEF, as a real connect() leaves it
		tag.setConnectedTechnology(TagTechnology.NDEF);
		// the tag as the speaker came with it: its old name and password, in the form NFCConnectActivity reads
		byte[] old = Bytes.concat(new byte[] { 2, 'e', 'n', 7 }, "Kitchen".getBytes(StandardCharsets.UTF_8),
				new byte[] { 2, 12 }, "new-pass-123".getBytes(StandardCharsets.UTF_8));
		NdefMessage onTag = new NdefMessage(new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
				"application/vnd.wfa.wsc".getBytes(StandardCharsets.UTF_8), new byte[0], old));
		// NFCConnectActivity is given an NDEF_DISCOVERED intent holding the tag and the message
		// already on it, as the system delivers a tag held to the phone.
		Robolectric.buildActivity(NFCConnectActivity.class, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { onTag })).setup();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The rename screen finishing marks the sync as done, and the toast then confirms
				// it.
				return screen.isFinishing();
			}
		}, 5000);
		assertEquals(screen.getString(R.string.nfc_sync_complete), ShadowToast.getTextOfLatestToast());
		byte[] payload = written[0].getRecords()[0].getPayload();
		// Each new value must be inside the written payload together with its prefix, at an index
		// above 0, so not at the payload's very start.
		assertTrue(Bytes.indexOf(payload, Bytes.concat(new byte[] { 0x10, 0x45, 0, 5 }, "Study".getBytes(StandardCharsets.UTF_8))) > 0);
		assertTrue(Bytes.indexOf(payload, Bytes.concat(new byte[] { 0x10, 0x27, 0, 12 }, "new-pass-123".getBytes(StandardCharsets.UTF_8))) > 0);
	}

	/**
	 * The extras Android's Ndef reads when it wraps a tag: a size limit, a read-write state so
	 * writes are allowed, and a type.
	 */
	private static Bundle ndefExtras() {
		Bundle extras = new Bundle();
		extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 1024);
		extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
		extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		return extras;
	}

	/** Opens Speaker settings from the Settings tab, taps the row with that title and submits the value on the screen it opens
	 * (with its NFC option on, when asked). */
	private static ModifyMusicBoxWifi submit(int row, String value, boolean syncToNfc) {
		Activity settings = SpeakerRule.fromSettingsTab(R.string.music_device_set);
		ListView rows = (ListView) settings.findViewById(R.id.set_name_or_pass_listview_list);
		// The row is found by its shown title, and the click's position is the child's index.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View item = rows.getChildAt(i);
			if (settings.getString(row).equals(((TextView) item.findViewById(R.id.tv_local_singles_title)).getText().toString())) {
				rows.performItemClick(item, i, 0);
				Activity modify = SpeakerRule.started(settings);
				assertTrue(DrawnScreen.onScreen(modify.findViewById(R.id.modify_sure)));
				((EditText) modify.findViewById(R.id.modify_name_edit)).setText(value);
				if (syncToNfc)
					modify.findViewById(R.id.modify_name_sync_nfc).performClick();
				modify.findViewById(R.id.modify_sure).performClick();
				return (ModifyMusicBoxWifi) modify;
			}
		}
		// Reached only when no drawn row carries that title.
		throw new AssertionError("Speaker settings has no row " + settings.getString(row));
	}
}
