/*
 * Seeds three song files, brings up the player service and the home, opens My music > Local music,
 * and checks the song, singer and album tabs plus one singer's and one album's song list. The
 * static helpers are shared with the other tests in this package. openLocalMusic waits for the
 * "data_insert_over" flag and picks the Local music row. scanned writes songs, taps Scan and waits
 * until the scan is over and the list fills. shown searches only visible views. rows, visible and
 * open read the home field, so the test sets it before calling them.
 */
package com.garlanix.music.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalMusicScanTest;
import com.garlanix.music.helper.MediaStoreFixture;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** My music, Local music: the songs on the phone's storage by song, singer and album, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalMusicTabsTest {

	/**
	 * Set by the test method; the instance helpers look up views through it.
	 */
	private MainContainerActivity home;

	@Test
	public void tabsListTheSongsBySongSingerAndAlbum() throws Exception {
		MediaStoreFixture.install();
		LocalMusicScanTest.song("Morning Light.wav", "Morning Light", "Test Band", "First Tones");
		LocalMusicScanTest.song("Evening Tide.wav", "Evening Tide", "Test Band", "First Tones");
		LocalMusicScanTest.song("River.wav", "River", "Solo Voice", "Second");
		// the music service with the phone's player, as the app's start brings it up (AppContext.startMusicService)
		Robolectric.buildService(MusicPlayerServiceEx.class).create();
		home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		idle();
		// My music scans the storage into the app's table the first time it shows; then its Local music row
		openLocalMusic(home);
		idle();

		// rows waits for three rows and returns titles in adapter order; the songs tab is expected
		// in alphabetical order.
		assertEquals("[Evening Tide, Morning Light, River]", rows(R.id.listView_local_single, 3).toString());
		// the header's Scan shows whole (real text measures)
		assertTrue(HomeScreen.fits((TextView) HomeScreen.shown(home, R.id.header_more_text)));

		home.findViewById(R.id.rb_local_singer).performClick();
		assertEquals("[Solo Voice, Test Band]", rows(R.id.listView_local_singer, 2).toString());
		// Singers list as [Solo Voice, Test Band], so row 1 is Test Band with its two songs.
		open(R.id.listView_local_singer, 1);
		// a singer's or album's songs come in the table's order
		assertEquals("[Evening Tide, Morning Light]", sorted(rows(R.id.listview_local_musiclist, 2)).toString());
		home.onBackPressed();
		idle();

		home.findViewById(R.id.rb_local_album).performClick();
		assertEquals("[First Tones, Second]", rows(R.id.listView_local_album, 2).toString());
		// Albums list as [First Tones, Second], so row 1 is Second, holding only River.
		open(R.id.listView_local_album, 1);
		assertEquals("[River]", rows(R.id.listview_local_musiclist, 1).toString());
	}

	/** My music > Local music, opened from the home once My music's first scan into the app's table is over. */
	public static void openLocalMusic(MainContainerActivity home) {
		home.findViewById(R.id.top_bar_myself_music_menu).performClick();
		// Waits up to 100 idles for the first insert into the app's table to be marked over, and
		// carries on even if it never is.
		for (int i = 0; i < 100 && !AppConfig.getBooleanKey("data_insert_over"); i++)
			HomeScreen.idle();
		ListView menu = (ListView) HomeScreen.shown(home, R.id.myself_main_menu_list);
		// Rows are matched by the MenuInfo tag on each laid-out row's title view, comparing title
		// resource ids; only rows already laid out are searched, and every match is clicked.
		for (int i = 0; i < menu.getChildCount(); i++)
			if (((MenuInfo) menu.getChildAt(i).findViewById(R.id.menu_item_title).getTag()).title == R.string.local_music)
				menu.performItemClick(menu.getChildAt(i), i, 0);
	}

	/**
	 * My music > Local music's Scan, as a user runs it from the home (the music service up) once the song files are on
	 * the phone (LocalMusicScanTest.song: file, title, singer, album): the songs the list then shows, once the scan's
	 * insert into the app's table is over.
	 */
	public static ArrayList<MusicInfo> scanned(MainContainerActivity home, String[]... songs) throws Exception {
		MediaStoreFixture.install();
		openLocalMusic(home);
		HomeScreen.shown(home, R.id.listView_local_single);
		for (String[] song : songs)
			LocalMusicScanTest.song(song[0], song[1], song[2], song[3]);
		HomeScreen.shown(home, R.id.header_more_text).performClick();
		ListView list = (ListView) HomeScreen.shown(home, R.id.listView_local_single);
		for (int i = 0; i < 100 && (AppConfig.getIsScanSong(home) || !AppConfig.getBooleanKey("data_insert_over")
				|| list.getAdapter() == null || list.getAdapter().getCount() == 0); i++)
			HomeScreen.idle();
		HomeScreen.idle();
		ArrayList<MusicInfo> listed = new ArrayList<MusicInfo>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			listed.add((MusicInfo) list.getAdapter().getItem(i));
		return listed;
	}

	/**
	 * Sorts the given list in place and returns that same list.
	 */
	private static ArrayList<String> sorted(ArrayList<String> list) {
		Collections.sort(list);
		return list;
	}

	/**
	 * 600 ms of main-looper time runs posted work, then a 100 ms real sleep gives background
	 * threads time to post their results.
	 */
	private void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Thread.sleep(100);
	}

	/** The shown list's row titles, once it holds n rows. */
	private ArrayList<String> rows(int list, int n) throws InterruptedException {
		ListView view = null;
		// The view is found again each pass, since switching tabs shows a different list of the
		// same kind; after 100 passes only the list and its adapter are asserted, not the row
		// count.
		for (int i = 0; i < 100 && (view == null || view.getAdapter() == null || view.getAdapter().getCount() < n); i++) {
			idle();
			view = visible(list);
		}
		assertTrue("no list", view != null && view.getAdapter() != null);
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			titles.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.music_item_title)).getText().toString());
		return titles;
	}

	/** The shown view of that id (hidden pages keep theirs). */
	private ListView visible(int id) {
		return (ListView) shown(home.getWindow().getDecorView(), id);
	}

	/** The view of that id under v that shows (hidden pages keep theirs), or null. */
	public static View shown(View v, int id) {
		// The search is depth-first and prunes any subtree that is not VISIBLE, so a hidden page's
		// view with the same id is never returned; the first match in child order wins.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v.getId() == id)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = shown(((ViewGroup) v).getChildAt(i), id);
				if (f != null)
					return f;
			}
		return null;
	}

	private void open(int list, int row) throws InterruptedException {
		ListView view = visible(list);
		// A fresh row from the adapter is passed as the clicked view, with id 0.
		view.performItemClick(view.getAdapter().getView(row, null, view), row, 0);
		idle();
	}
}
