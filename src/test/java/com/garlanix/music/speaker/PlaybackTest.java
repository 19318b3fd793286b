package com.garlanix.music.speaker;

import static com.garlanix.music.DrawnScreen.drawn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garlanix.music.R;

import com.garlanix.music.bean.MediaPlayerEx;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.MusicPlayerExActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/** Job 2: a phone song played on the chosen speaker (which pulls it from the phone) and shown on the player screen, then pause, next, volume, sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void playsOnTheChosenSpeakerAndFollowsTheControls() throws Exception {
		speakers.findBoth();
		PlayerInfo player = speakers.use(speakers.two);
		File file = tmp.newFile("song.mp3");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[20000]);
		out.close();
		MusicInfo song = new MusicInfo();
		song.set_id("7");
		song.setName("Song");
		song.setTitle("Song");
		song.setUrl(file.getPath());
		song.setSize("");
		song.setFrom(0);
		player.setMusicList(new ArrayList<MusicInfo>(Arrays.asList(song)));
		player.setIndex(0);
		MediaPlayerEx mp = player.getMediaPlayer();
		mp.setDataSource(song);
		mp.start(0, song);

		final Speaker two = speakers.standIn.speaker(speakers.two);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return two.playState == Speaker.PLAYING && two.pulledBytes == 20000;
			}
		}, 20000);
		assertEquals(Speaker.STOPPED, speakers.standIn.speaker(speakers.one).playState);

		// the home's mini bar opens the player screen, which draws the song
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		home.findViewById(R.id.layout_mini_music_info).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MusicPlayerExActivity.class.getName(), open.getComponent().getClassName());
		MusicPlayerExActivity screen = Robolectric.buildActivity(MusicPlayerExActivity.class, open).setup().get();
		drawn(screen);
		assertEquals("Song", ((TextView) screen.findViewById(R.id.text_head_title)).getText().toString());

		mp.pause();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return two.playState == Speaker.PAUSED;
			}
		}, 5000);

		mp.sendListUrl(new ArrayList<String>(Arrays.asList("http://music.example/a.mp3", "http://music.example/b.mp3")));
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return two.queue.size() == 2;
			}
		}, 5000);
		mp.next();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "http://music.example/b.mp3".equals(two.songId);
			}
		}, 5000);

		final int before = two.volume;
		DeviceHelper.setVolumeForBoxV2(2, "+1", RuntimeEnvironment.getApplication());
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return two.volume == before + 1;
			}
		}, 5000);

		mp.sendSleepTime2DMR(30);
		assertEquals(30, two.sleepAfter);
	}
}
