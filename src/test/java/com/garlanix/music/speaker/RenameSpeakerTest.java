package com.garlanix.music.speaker;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/** Job 5: Settings, Speaker settings: its rename and Wi-Fi password rows change the current speaker. */
@RunWith(RobolectricTestRunner.class)
public class RenameSpeakerTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void renamesTheSpeakerAndChangesItsPassword() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.two);
		final Speaker two = speakers.standIn.speaker(speakers.two);

		submit(R.string.modify_device_name, "Kitchen");
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Kitchen".equals(two.name);
			}
		}, 5000);

		submit(R.string.modify_device_pass, "new-pass-123");
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "new-pass-123".equals(two.wifiPassword);
			}
		}, 5000);
	}

	/** Opens Speaker settings from the Settings tab, taps the row with that title and submits the value on the screen it opens. */
	private static void submit(int row, String value) {
		Activity settings = SpeakerRule.fromSettingsTab(R.string.music_device_set);
		ListView rows = (ListView) settings.findViewById(R.id.set_name_or_pass_listview_list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View item = rows.getChildAt(i);
			if (settings.getString(row).equals(((TextView) item.findViewById(R.id.tv_local_singles_title)).getText().toString())) {
				rows.performItemClick(item, i, 0);
				Activity modify = SpeakerRule.started(settings);
				((EditText) modify.findViewById(R.id.modify_name_edit)).setText(value);
				modify.findViewById(R.id.modify_sure).performClick();
				return;
			}
		}
		throw new AssertionError("Speaker settings has no row " + settings.getString(row));
	}
}
