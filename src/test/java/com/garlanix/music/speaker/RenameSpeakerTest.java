package com.garlanix.music.speaker;

import android.content.Intent;
import android.widget.EditText;

import com.garlanix.music.R;
import com.garlanix.music.ui.ModifyMusicBoxWifi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/** Job 5: the rename and Wi-Fi password screen changes the current speaker. */
@RunWith(RobolectricTestRunner.class)
public class RenameSpeakerTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void renamesTheSpeakerAndChangesItsPassword() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.two);
		final Speaker two = speakers.standIn.speaker(speakers.two);

		submit(0, "Kitchen");
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Kitchen".equals(two.name);
			}
		}, 5000);

		submit(1, "new-pass-123");
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "new-pass-123".equals(two.wifiPassword);
			}
		}, 5000);
	}

	private static void submit(int operation, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyMusicBoxWifi.class)
				.putExtra("curOperation", operation);
		ModifyMusicBoxWifi activity = Robolectric.buildActivity(ModifyMusicBoxWifi.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.modify_name_edit)).setText(value);
		activity.findViewById(R.id.modify_sure).performClick();
	}
}
