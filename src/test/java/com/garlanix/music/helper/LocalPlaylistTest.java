/*
 * wav() builds the smallest valid PCM WAV file, which the other phone tests reuse and song() pads.
 * The test opens ModifyPlayList with an AdditionalInfo extra, taps the header's action with no
 * name entered, and compares the toast with the app's input_null string.
 */
package com.garlanix.music.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Environment;

import com.garlanix.music.R;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.ui.ModifyPlayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The playlist screen's refusal of an empty name; the small WAV file the phone tests share. (The playlists themselves: myself/ui/MyPlaylistsTest.) */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaylistTest {

	/** A tiny silent WAV (PCM 8 kHz mono, 0.1 s) in the phone's Music folder. */
	public static File wav(String name) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "Music");
		dir.mkdirs();
		File f = new File(dir, name);
		int data = 800;
		// Header traced: "RIFF", size 36 + 800 = 836, "WAVEfmt ", fmt length 16, format 1 (PCM), 1
		// channel, 8000 Hz, 8000 bytes per second (8000 × 1 × 1 byte), block align 1, 8 bits, then
		// "data" and 800 sample bytes left as allocated; 800 bytes at 8000 per second is 0.1 s,
		// and the file is 844 bytes.
		ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(data);
		// Not in append mode, so an existing file of that name is replaced; song() then appends to
		// what this writes.
		FileOutputStream out = new FileOutputStream(f);
		out.write(b.array());
		out.close();
		return f;
	}

	@Test
	public void emptyPlaylistNameShowsTheCodesMessage() {
		AdditionalInfo additional = new AdditionalInfo();
		additional.to = 0;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPlayList.class);
		intent.putExtra("additional", additional);
		// setup() runs create, start, resume and visible, so the views exist for the click.
		ModifyPlayList activity = Robolectric.buildActivity(ModifyPlayList.class, intent).setup().get();

		activity.findViewById(R.id.header_more_text).performClick();
		// Idles so the toast posted by the click is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.input_null), ShadowToast.getTextOfLatestToast());
	}
}
