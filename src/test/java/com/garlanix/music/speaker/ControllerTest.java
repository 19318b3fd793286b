package com.garlanix.music.speaker;

import static org.junit.Assert.assertEquals;

import static com.garlanix.music.DrawnScreen.drawn;
import static com.garlanix.music.DrawnScreen.onScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.StartedServices;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.LocalMusicScanTest;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.ControllerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/**
 * The Control tab, all on one screen: the input source, a preset key (assigned a list, then pressed), volume,
 * treble and bass; Wi-Fi input starting the first preset, then a phone song and a U-disk song, each shown in the home's mini bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
public class ControllerTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void controllerChangesTheSpeaker() throws Exception {
		speakers.findBoth();
		// the app's player service and home (once the speakers are found, so that neither is made the default meanwhile)
		final StartedServices services = new StartedServices(Robolectric.buildService(MusicPlayerServiceEx.class).create());
		final MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		final PlayerInfo player = speakers.use(speakers.one);
		final Speaker one = speakers.standIn.speaker(speakers.one);
		home.findViewById(R.id.top_bar_controller_menu).performClick();
		// drawn lays the home out, so onScreen can judge where each control stands on the screen.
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

		// The app's preset number 2 lands at index 1 of the speaker's presets and of the app's
		// presetList read later, so presets are numbered from 1 here while both arrays count from
		// 0; playing it must also move the input from aux back to 0.
		player.getMediaPlayer().sendPresetPlayList2DMR(2, "list-9", "Evening");
		player.getMediaPlayer().playPresetForIndex(2);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Evening".equals(one.presets[1][1]) && "list-9".equals(one.playlistId)
						&& one.playState == Speaker.PLAYING && one.inputMode == 0;
			}
		}, 5000);

		// Each slide ends in onStopTrackingTouch, so all three values reach the speaker; a single
		// wait then checks them together.
		slide(view, R.id.volume_seekbar, 17);
		slide(view, R.id.hight_seekbar, 12);
		slide(view, R.id.bass_seekbar, 3);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return one.volume == 17 && one.treble == 12 && one.bass == 3;
			}
		}, 5000);

		// Wi-Fi input plays the first assigned preset (once the app has read it from the speaker) through the player
		// service; the mini bar shows it
		final TextView title = (TextView) home.findViewById(R.id.mini_music_title);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "list-9".equals(player.presetList.get(1).id);
			}
		}, 10000);
		// changeInputModel is called on the view directly, not through a click on the Wi-Fi
		// button.
		view.changeInputModel(0);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				services.run(MusicPlayerServiceEx.class);
				return "Evening".equals(title.getText().toString()) && one.playState == Speaker.PLAYING;
			}
		}, 10000);
		// then a phone song as My music > Local music lists it after a Scan, played as the song lists play it: the
		// speaker pulls it and the mini bar follows
		final ArrayList<MusicInfo> songs = LocalMusicTabsTest.scanned(home, new String[] {"Morning.wav", "Morning", "Band", "Album"});
		// The file's length is what the speaker must pull: pulledBytes equal to it means the whole
		// song was fetched, not only its start.
		final long size = new File(songs.get(0).getUrl()).length();
		PlayerHelper.get().clickPlay(songs.get(0), home, songs, 0, home.getString(R.string.local));
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				services.run(MusicPlayerServiceEx.class);
				return one.pulledBytes == size && "Morning".equals(title.getText().toString());
			}
		}, 20000);
		assertEquals("Morning", title.getText().toString());

		// then a U-disk song from the U-disk tab of My music > Local music (open since the scan): the speaker plays
		// it, the mini bar names it
		LocalMusicTabsTest.shown(drawn(home), R.id.rb_download_music).performClick();
		// A one-slot array, because the anonymous Callable cannot assign a local; it can only
		// write into a final array's contents.
		final View[] rain = new View[1];
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each try advances the paused main looper by 200 ms so the U-disk list can fill,
				// then searches the rows drawn so far for Rain.mp3; on early tries the list may be
				// null or empty.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				ListView songs = (ListView) LocalMusicTabsTest.shown(drawn(home), R.id.udriver_music_list);
				for (int i = 0; songs != null && i < songs.getChildCount(); i++) {
					View name = songs.getChildAt(i).findViewById(R.id.music_item_title);
					if (name != null && "Rain.mp3".equals(((TextView) name).getText().toString()))
						rain[0] = songs.getChildAt(i);
				}
				return rain[0] != null;
			}
		}, 10000);
		assertTrue(onScreen(rain[0]));
		// The row's own parent and its position there make the same item click that a tap on the
		// U-disk list makes.
		ListView udisk = (ListView) rain[0].getParent();
		udisk.performItemClick(rain[0], udisk.getPositionForView(rain[0]), 0);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				services.run(MusicPlayerServiceEx.class);
				return "Rain.mp3".equals(title.getText().toString()) && one.inputMode == 1;
			}
		}, 20000);
		assertEquals("-BAB1", one.songId);
	}

	/**
	 * setProgress alone makes no touch, so the end of a drag is replayed by calling
	 * onStopTrackingTouch; this test relies on that call to carry the value to the speaker.
	 */
	private static void slide(ControllerView view, int id, int value) {
		SeekBar bar = (SeekBar) view.findViewById(id);
		bar.setProgress(value);
		view.onStopTrackingTouch(bar);
	}
}
