package com.garlanix.music.speaker;

import static com.garlanix.music.DrawnScreen.drawn;
import static com.garlanix.music.DrawnScreen.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.StartedServices;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaSessionLegacyHelper;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.graphics.Rect;
import android.view.View;

import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MediaPlayerEx;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.LocalMusicScanTest;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.receiver.MediaButtonReceiver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.MusicPlayerExActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/**
 * A phone song played on the chosen speaker (which pulls it from the phone) and shown on the player screen,
 * then pause, next, volume, sleep timer; a headset's button skips to the next phone song, and the notification's
 * play/pause pauses the speaker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
public class PlaybackTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void playsOnTheChosenSpeakerAndFollowsTheControls() throws Exception {
		speakers.findBoth();
		// the app's player service and home (once the speakers are found, so that neither is made the default meanwhile)
		final StartedServices services = new StartedServices(Robolectric.buildService(MusicPlayerServiceEx.class).create());
		final MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		final PlayerInfo player = speakers.use(speakers.two);
		// the phone's songs as My music > Local music lists them after a Scan
		final ArrayList<MusicInfo> songs = LocalMusicTabsTest.scanned(home, new String[] {"Song.wav", "Song", "Band", "Album"},
				new String[] {"Song 2.wav", "Song 2", "Band", "Album"});
		MusicInfo song = songs.get(0);
		final long size = new File(song.getUrl()).length(), size2 = new File(songs.get(1).getUrl()).length();
		player.setMusicList(songs);
		player.setIndex(0);
		MediaPlayerEx mp = player.getMediaPlayer();
		mp.setDataSource(song);
		mp.start(0, song);

		final Speaker two = speakers.standIn.speaker(speakers.two);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return two.playState == Speaker.PLAYING && two.pulledBytes == size;
			}
		}, 20000);
		assertEquals(Speaker.STOPPED, speakers.standIn.speaker(speakers.one).playState);

		// the home's mini bar opens the player screen, which draws the song
		assertTrue(onScreen(drawn(home).findViewById(R.id.layout_mini_music_info)));
		home.findViewById(R.id.layout_mini_music_info).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MusicPlayerExActivity.class.getName(), open.getComponent().getClassName());
		MusicPlayerExActivity screen = Robolectric.buildActivity(MusicPlayerExActivity.class, open).setup().get();
		drawn(screen);
		assertEquals("Song", ((TextView) screen.findViewById(R.id.text_head_title)).getText().toString());
		for (int id : new int[] {R.id.text_head_title, R.id.music_progress_bar, R.id.previous_music, R.id.play_music, R.id.next_music}) {
			assertTrue(screen.getResources().getResourceEntryName(id) + " is off the screen", onScreen(screen.findViewById(id)));
		}
		// More, Control: the speaker panel opens over the player, its volume on the screen
		screen.findViewById(R.id.igb_player_more).performClick();
		HomeScreen.menu(R.string.control_menu);
		assertTrue("the speaker panel's volume is off the screen", onScreen(drawn(screen).findViewById(R.id.volume_seekbar)));

		mp.pause();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return two.playState == Speaker.PAUSED;
			}
		}, 5000);

		// a headset's button: the home has registered the media button receiver with the system, which hands it the key
		final Application app = RuntimeEnvironment.getApplication();
		ComponentName receiver = new ComponentName(app, MediaButtonReceiver.class);
		PendingIntent registered = PendingIntent.getBroadcast(app, 0, new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(receiver),
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
		assertNotNull("the home registered no media button receiver", MediaSessionLegacyHelper.getHelper(app).getSession(registered));
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(receiver)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				services.run(MusicPlayerServiceEx.class);
				return two.playState == Speaker.PLAYING && two.pulledBytes == size2 && player.getIndex() == 1;
			}
		}, 20000);

		// the notification's play/pause, once the song plays
		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(notifications).getNotification(0) != null && player.getCurPlayingMusic().getStatus() == 8;
			}
		}, 20000);
		Notification shown = shadowOf(notifications).getNotification(0);
		shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notify_music_playpause).performClick();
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
		// the player screen's sleep timer, once the speaker reports the time set: the running time's row shows its
		// mark, drawn, and every row stands whole on the screen with its name inside it
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return player.sleepTime.flag && player.sleepTime.time == 30;
			}
		}, 5000);
		screen.findViewById(R.id.igb_set_play_sleep_time).performClick();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.select_language_list) != null;
			}
		}, 5000);
		ListView times = (ListView) drawn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.select_language_list);
		assertEquals(times.getCount(), times.getChildCount());
		for (int i = 0; i < times.getChildCount(); i++) {
			View row = times.getChildAt(i);
			ImageView mark = (ImageView) row.findViewById(R.id.sleep_time_list_item_flag);
			Rect block = new Rect(), name = new Rect();
			row.findViewById(R.id.sleep_time_list_item).getGlobalVisibleRect(block);
			row.findViewById(R.id.sleep_time_list_item_name).getGlobalVisibleRect(name);
			assertTrue("row " + i + " is off the screen or its name outside it", onScreen(row) && block.contains(name));
			assertEquals("row " + i + "'s mark", i == 3 /* 30 minutes */, onScreen(mark) && mark.getDrawable() != null);
		}
		// the last row, After the current song: once the speaker is set, the toast says the music stops after it
		final int toasts = ShadowToast.shownToastCount();
		int last = times.getChildCount() - 1;
		times.performItemClick(times.getChildAt(last), last, last);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > toasts;
			}
		}, 5000);
		assertEquals("Stops after the current song", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void miniBarTapAfterTheHomeResumesWhileAToggleWaits() throws Exception {
		speakers.findBoth();
		new StartedServices(Robolectric.buildService(MusicPlayerServiceEx.class).create());
		ActivityController<MainContainerActivity> controller = Robolectric.buildActivity(MainContainerActivity.class).setup();
		MainContainerActivity home = controller.get();
		final PlayerInfo player = speakers.use(speakers.two);
		ArrayList<MusicInfo> songs = LocalMusicTabsTest.scanned(home, new String[] {"Song.wav", "Song", "Band", "Album"});
		player.setMusicList(songs);
		player.setIndex(0);
		player.getMediaPlayer().setDataSource(songs.get(0));
		player.getMediaPlayer().start(0, songs.get(0));
		SpeakerRule.waitFor("the song playing", new Callable<Boolean>() {
			public Boolean call() {
				return player.getCurPlayingMusic().getStatus() == 8;
			}
		}, 20000);
		// two quick taps on the mini bar's play button: the second one's toggle waits (debounced)
		View play = home.findViewById(R.id.mini_play);
		play.performClick();
		play.performClick();
		// the home resumes before the toggle is sent, and the button is tapped again
		controller.pause().resume();
		Object shown = play.getTag();
		play.performClick();
		assertNotEquals(shown, play.getTag());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void miniBarTrackTapBeforeAnyPlayerIsListed() {
		// as at the app's start, before the player service has listed the phone's own player
		PlayerHelper.get().cleanPlayerList();
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		home.findViewById(R.id.layout_mini_music_info).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void miniBarChoosingASpeakerWhoseStatusIsShort() throws Exception {
		// a speaker whose status reply is a bare "OK", as the speaker gives to a command it does not know
		HttpServer box = HttpServer.create(new InetSocketAddress(speakers.one, 0), 0);
		box.createContext("/", exchange -> {
			byte[] ok = "OK".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, ok.length);
			exchange.getResponseBody().write(ok);
			exchange.close();
		});
		box.start();
		final List<Throwable> uncaught = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> uncaught.add(throwable));
		try {
			PlayerInfo player = new PlayerInfo(PlayerHelper.PLAYER_BOX);
			player.setUrl(speakers.one);
			player.setPort(box.getAddress().getPort());
			PlayerHelper.get().cleanPlayerList();
			PlayerHelper.get().insertPlayer(player);
			Robolectric.buildActivity(MainContainerActivity.class).setup();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BroadcastUtil.BROADCAST_SELECT_MUSICBOX));
			for (Thread begun : SpeakerRule.threadsBegun(() -> shadowOf(Looper.getMainLooper()).idle())) {
				begun.join(5000);
			}
			assertEquals(new ArrayList<Throwable>(), uncaught);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(platform);
			box.stop(0);
		}
	}
}
