/*
 * Checks that turning the screen off opens the lock-screen player showing the current song. The
 * test starts a local lyrics server, points the "music.lrc.url" system property at it, creates the
 * player service and gives the current player a one-song list at index 0. It then starts the lock
 * service, broadcasts SCREEN_OFF and builds the activity from the intent that was started. The
 * finally block stops the service, clears the property and stops the server, so later tests in the
 * same process start without them.
 */
package com.garlanix.music.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalPlaylistTest;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import standin.lyrics.LyricsServer;

/** The lock-screen player: with a song playing, screen-off opens LockDemoActivity (AppContext.startLockDemoService), which shows that song. */
@RunWith(RobolectricTestRunner.class)
public class LockDemoActivityTest {

	@Test
	public void screenOffShowsThePlayingSong() throws Exception {
		// the lyrics the player asks for come from the lyrics host's stand-in
		LyricsServer lyrics = new LyricsServer("127.0.0.1", 0, new File("stubs/lyrics")).start();
		System.setProperty("music.lrc.url", lyrics.getUrl());
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(MusicPlayerServiceEx.class).create();
		File file = LocalPlaylistTest.wav("Morning Light.wav");
		MusicInfo song = new MusicInfo();
		song.set_id("7");
		song.setTitle("Morning Light");
		song.setName(file.getName());
		song.setSinger("Test Band");
		// The song plays from the local file's path.
		song.setUrl(file.getPath());
		ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
		list.add(song);
		PlayerHelper.get().getCurPlayer().setMusicList(list);
		// Index 0 makes the only song the current one.
		PlayerHelper.get().getCurPlayer().setIndex(0);

		AppContext.startLockDemoService();
		try {
			app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			// Running the looper delivers the broadcast, so any activity start it triggers is
			// recorded before the next line reads it.
			shadowOf(Looper.getMainLooper()).idle();
			Intent lock = shadowOf(app).getNextStartedActivity();
			assertEquals(LockDemoActivity.class.getName(), lock.getComponent().getClassName());

			// Built from the recorded intent so the activity gets whatever that intent carries,
			// then taken all the way to visible.
			LockDemoActivity activity = Robolectric.buildActivity(LockDemoActivity.class, lock).create().start().resume().visible().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Morning Light", ((TextView) activity.findViewById(R.id.text_head_title)).getText().toString());
		} finally {
			AppContext.stopLockDemoService();
			System.clearProperty("music.lrc.url");
			lyrics.stop();
		}
	}
}
