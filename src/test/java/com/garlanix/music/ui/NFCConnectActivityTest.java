/*
 * Exercises NFCConnectActivity's two byte conversions without tag hardware. convertToNdefMessage
 * is checked by searching its payload for the expected TLV byte runs with indexOf, and
 * getSSIDInfoFromNfc is checked on a hand-built payload and on a truncated one.
 */
package com.garlanix.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.google.common.primitives.Bytes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The NFC screen: the Wi-Fi credential record it writes to a tag, and the credential it reads from one (as far as the code goes: no tag hardware here). */
@RunWith(RobolectricTestRunner.class)
public class NFCConnectActivityTest {

	/**
	 * Naive search that returns the first index where part occurs in data, or -1. The bound keeps
	 * part inside data; for example, data {1,2,3} and part {2,3} give 1, and an empty part gives
	 * 0.
	 */
	private static int indexOf(byte[] data, byte[] part) {
		outer:
		for (int i = 0; i + part.length <= data.length; i++) {
			for (int j = 0; j < part.length; j++)
				if (data[i + j] != part[j])
					continue outer;
			return i;
		}
		return -1;
	}

	@Test
	public void wifiCredentialIsWrittenAsAWscRecordAndReadBack() {
		NFCConnectActivity activity = Robolectric.buildActivity(NFCConnectActivity.class).setup().get();
		assertEquals(activity.getString(R.string.sync_need_near_tip),
				((TextView) activity.findViewById(R.id.waitting_text)).getText().toString());

		// write: one MIME record of type application/vnd.wfa.wsc with the SSID (0x1045) and key (0x1027) TLVs
		NdefMessage msg = activity.convertToNdefMessage("HomeNet", "secret12", 0x02);
		NdefRecord rec = msg.getRecords()[0];
		assertEquals(NdefRecord.TNF_MIME_MEDIA, rec.getTnf());
		assertEquals("application/vnd.wfa.wsc", new String(rec.getType(), StandardCharsets.UTF_8));
		byte[] payload = rec.getPayload();
		// The two bytes after the type give the length, here 7 for "HomeNet"; the check is > 0, so
		// a match at the very start of the payload would fail.
		assertTrue(indexOf(payload, Bytes.concat(new byte[] { 0x10, 0x45, 0, 7 }, "HomeNet".getBytes(StandardCharsets.UTF_8))) > 0);
		// The length 8 matches "secret12".
		assertTrue(indexOf(payload, Bytes.concat(new byte[] { 0x10, 0x27, 0, 8 }, "secret12".getBytes(StandardCharsets.UTF_8))) > 0);

		// read: status byte (UTF-8, language code "en"), SSID length and SSID, then the offset to the password
		byte[] tag = Bytes.concat(new byte[] { 2, 'e', 'n', 7 }, "HomeNet".getBytes(StandardCharsets.UTF_8),
				new byte[] { 2, 8 }, "secret12".getBytes(StandardCharsets.UTF_8));
		// The result map uses the keys "ssid" and "pass".
		HashMap<String, String> read = activity.getSSIDInfoFromNfc(tag);
		assertEquals("HomeNet", read.get("ssid"));
		assertEquals("secret12", read.get("pass"));
		// a payload cut short gives nothing
		assertTrue(activity.getSSIDInfoFromNfc(new byte[] { 2, 'e', 'n', 7, 'H' }).isEmpty());
	}
}
