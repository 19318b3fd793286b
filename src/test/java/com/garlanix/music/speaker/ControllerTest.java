package com.garlanix.music.speaker;

import static com.garlanix.music.DrawnScreen.drawn;
import static com.garlanix.music.DrawnScreen.onScreen;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.ControllerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/** Job 3: the Control tab, all on one screen: the input source, a preset key (assigned a list, then pressed), volume, treble and bass. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void controllerChangesTheSpeaker() throws Exception {
		speakers.findBoth();
		PlayerInfo player = speakers.use(speakers.one);
		final Speaker one = speakers.standIn.speaker(speakers.one);
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		home.findViewById(R.id.top_bar_controller_menu).performClick();
		View screen = drawn(home);
		ControllerView view = (ControllerView) LocalMusicTabsTest.shown(screen, R.id.view_control);
		// each section holds its controls, and all of them stand on the screen
		int[] controls = {R.id.girdview_playlist, R.id.volume_seekbar, R.id.bass_seekbar, R.id.hight_seekbar,
				R.id.wifi_button, R.id.udriver_button, R.id.aux_button};
		for (int id : controls) {
			assertTrue(view.getResources().getResourceEntryName(id) + " is off the screen", onScreen(view.findViewById(id)));
		}

		view.findViewById(R.id.aux_button).performClick();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return one.inputMode == 2;
			}
		}, 5000);

		player.getMediaPlayer().sendPresetPlayList2DMR(2, "list-9", "Evening");
		player.getMediaPlayer().playPresetForIndex(2);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Evening".equals(one.presets[1][1]) && "list-9".equals(one.playlistId)
						&& one.playState == Speaker.PLAYING && one.inputMode == 0;
			}
		}, 5000);

		slide(view, R.id.volume_seekbar, 17);
		slide(view, R.id.hight_seekbar, 12);
		slide(view, R.id.bass_seekbar, 3);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return one.volume == 17 && one.treble == 12 && one.bass == 3;
			}
		}, 5000);
	}

	private static void slide(ControllerView view, int id, int value) {
		SeekBar bar = (SeekBar) view.findViewById(id);
		bar.setProgress(value);
		view.onStopTrackingTouch(bar);
	}
}
