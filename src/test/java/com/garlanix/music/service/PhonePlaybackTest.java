package com.garlanix.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.StartedServices;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.Const;
import com.garlanix.music.bean.LrcContent;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.LocalPlaylistTest;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.widget.LrcProcess;
import com.garlanix.music.widget.LrcView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.lyrics.LyricsServer;

/** A local song played on the phone through MusicPlayerServiceEx, its lyrics from the lyrics host, its recent-play entry. */
@RunWith(RobolectricTestRunner.class)
public class PhonePlaybackTest {

	private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertTrue(what, done.call());
	}

	@Test
	public void songPlaysOnThePhoneWithItsLyricsAndShowsInRecentPlays() throws Exception {
		LyricsServer lyrics = new LyricsServer("127.0.0.1", 0, new File("stubs/lyrics")).start();
		System.setProperty("music.lrc.url", lyrics.getUrl());
		try {
			Application app = RuntimeEnvironment.getApplication();
			final File file = LocalPlaylistTest.wav("Morning Light.wav");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
			StartedServices services = new StartedServices(Robolectric.buildService(MusicPlayerServiceEx.class).create());

			final MusicInfo song = new MusicInfo();
			song.set_id("7");
			song.setTitle("Morning Light");
			song.setName(file.getName());
			song.setSinger("Test Band");
			song.setAlbum("First Tones");
			song.setUrl(file.getPath());
			song.setDuration("00:03");
			song.setSize("" + file.length());
			ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
			list.add(song);
			PlayerHelper.get().clickPlay(song, app, list, 0, "local");
			services.run();

			final PlayerInfo player = PlayerHelper.get().getCurPlayer();
			assertEquals(PlayerHelper.PLAYER_LOCAL, player.getType());
			assertSame(song, player.getCurPlayingMusic());
			waitFor("the phone plays the song", new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					return player.getMediaPlayer().isPlaying();
				}
			});
			waitFor("the song is in recent plays", new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					for (MusicInfo m : MusicPlayerServiceEx.getRecentPlayList()) {
						if (m.getUrl().equals(file.getPath()))
							return true;
					}
					return false;
				}
			});

			// The player screen asks LrcProcess: no lyric file yet, so it fetches and saves one from the lyrics host.
			new LrcProcess(app).readLRC(file.getPath());
			final File saved = new File(Const.HAME_LYRIC_FOLDER + "Morning Light.lrc");
			waitFor("the lyrics are saved", new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					return saved.length() > 0;
				}
			});
			LrcProcess lrc = new LrcProcess(app);
			assertEquals("lrc", lrc.readLRC(file.getPath()));
			List<LrcContent> lines = lrc.getLrcList();
			assertEquals(5, lines.size());
			assertEquals(500, lines.get(1).getLrcTime());
			assertEquals("晨光照进窗", lines.get(1).getLrcStr());
			assertEquals("Open the window", lines.get(2).getLrcStr());
			assertEquals(2500, lines.get(4).getLrcTime());
		} finally {
			System.clearProperty("music.lrc.url");
			lyrics.stop();
		}
	}

	@Test
	public void songWithoutLyricsAnywhereShowsNoLyrics() throws Exception {
		LyricsServer lyrics = new LyricsServer("127.0.0.1", 0, new File("stubs/lyrics")).start();
		System.setProperty("music.lrc.url", lyrics.getUrl());
		try {
			Application app = RuntimeEnvironment.getApplication();
			Robolectric.buildService(MusicPlayerServiceEx.class).create();
			File file = LocalPlaylistTest.wav("Unknown Tune.wav");
			MusicInfo song = new MusicInfo();
			song.set_id("8");
			song.setTitle("Unknown Tune");
			song.setName(file.getName());
			song.setSinger("Nobody");
			song.setUrl(file.getPath());
			ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
			list.add(song);
			PlayerHelper.get().getCurPlayer().setMusicList(list);
			PlayerHelper.get().getCurPlayer().setIndex(0);
			LrcProcess lrc = new LrcProcess(app);
			assertEquals(app.getString(R.string.music_is_not_lrc), lrc.readLRC(file.getPath()));
			Thread.sleep(1500);
			assertEquals(0, lrc.getLrcList().size());
			assertFalse(new File(Const.HAME_LYRIC_FOLDER + "Unknown Tune.lrc").exists());
		} finally {
			System.clearProperty("music.lrc.url");
			lyrics.stop();
		}
	}

	@Test
	public void longLyricLineWithoutAnEarlySpaceStaysOneRow() {
		// no space at or before position 30: drawn as one row, not split (which threw and hid every line)
		LrcView view = new LrcView(RuntimeEnvironment.getApplication());
		assertNull(view.splitLrc("Supercalifragilisticexpialidocious-morning light"));
		assertEquals("Open the window and let the", view.splitLrc("Open the window and let the morning light come in")[0]);
	}

	@Test
	public void nextInRepeatOneSkipsASongOfSizeZeroForTheOneAfterIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StartedServices services = new StartedServices(Robolectric.buildService(MusicPlayerServiceEx.class).create());
		ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
		for (String title : new String[] {"Dawn Bells", "No Size", "Evening Tide"}) {
			File file = LocalPlaylistTest.wav(title + ".wav");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
			MusicInfo song = new MusicInfo();
			song.set_id("" + (9 + list.size()));
			song.setTitle(title);
			song.setName(file.getName());
			song.setUrl(file.getPath());
			song.setDuration("00:03");
			song.setSize(list.size() == 1 ? "0" : "" + file.length());
			list.add(song);
		}
		// repeat one, the first song playing
		app.sendBroadcast(new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_PLAY_MODE).putExtra("mode", 2));
		PlayerHelper.get().clickPlay(list.get(0), app, list, 0, "local");
		services.run();
		final PlayerInfo player = PlayerHelper.get().getCurPlayer();
		waitFor("the phone plays the first song", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return player.getMediaPlayer().isPlaying();
			}
		});
		// next: the song of size 0 is passed over, the third plays
		app.sendBroadcast(new Intent(BroadcastUtil.BROADCAST_CLICK_NEXT));
		waitFor("the third song plays", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return player.getIndex() == 2 && player.getMediaPlayer().isPlaying();
			}
		});
		Thread.sleep(500);
		assertEquals("Evening Tide", player.getCurPlayingMusic().getTitle());
	}
}
