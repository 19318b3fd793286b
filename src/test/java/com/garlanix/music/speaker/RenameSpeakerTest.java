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
import android.widget.EditText;

import com.garlanix.music.AppContext;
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

/** Job 5: the rename and Wi-Fi password screen changes the current speaker, and with its NFC option writes the new name to the speaker's tag. */
@RunWith(RobolectricTestRunner.class)
public class RenameSpeakerTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void renamesTheSpeakerAndChangesItsPassword() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.two);
		final Speaker two = speakers.standIn.speaker(speakers.two);

		submit(0, "Kitchen", false);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Kitchen".equals(two.name);
			}
		}, 5000);

		submit(1, "new-pass-123", false);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "new-pass-123".equals(two.wifiPassword);
			}
		}, 5000);

		// with "also write it to the NFC tag" on, the new name goes onto the speaker's tag when the phone is held to it
		final ModifyMusicBoxWifi screen = submit(0, "Study", true);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Study".equals(two.name) && AppContext.mSync2NFC;
			}
		}, 5000);
		final NdefMessage[] written = new NdefMessage[1];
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
		Robolectric.buildActivity(NFCConnectActivity.class, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { onTag })).setup();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		}, 5000);
		assertEquals(screen.getString(R.string.nfc_sync_complete), ShadowToast.getTextOfLatestToast());
		byte[] payload = written[0].getRecords()[0].getPayload();
		assertTrue(Bytes.indexOf(payload, Bytes.concat(new byte[] { 0x10, 0x45, 0, 5 }, "Study".getBytes(StandardCharsets.UTF_8))) > 0);
		assertTrue(Bytes.indexOf(payload, Bytes.concat(new byte[] { 0x10, 0x27, 0, 12 }, "new-pass-123".getBytes(StandardCharsets.UTF_8))) > 0);
	}

	private static Bundle ndefExtras() {
		Bundle extras = new Bundle();
		extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 1024);
		extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
		extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		return extras;
	}

	private static ModifyMusicBoxWifi submit(int operation, String value, boolean syncToNfc) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyMusicBoxWifi.class)
				.putExtra("curOperation", operation);
		ModifyMusicBoxWifi activity = Robolectric.buildActivity(ModifyMusicBoxWifi.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.modify_name_edit)).setText(value);
		if (syncToNfc)
			activity.findViewById(R.id.modify_name_sync_nfc).performClick();
		activity.findViewById(R.id.modify_sure).performClick();
		return activity;
	}
}
