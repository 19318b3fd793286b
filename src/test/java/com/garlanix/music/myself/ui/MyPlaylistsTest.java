package com.garlanix.music.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.StartedServices;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalMusicScanTest;
import com.garlanix.music.helper.MediaStoreFixture;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.ModifyPlayList;
import com.garlanix.music.ui.SelfCreatMusicActivity;
import com.garlanix.music.widget.SendBroadCast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My music: the local playlists (create, fill, open, rename, delete) and recent plays, through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPlaylistsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainContainerActivity> home;
	private StartedServices services;

	@Before
	public void phoneWithOneSong() throws Exception {
		MediaStoreFixture.install();
		LocalMusicScanTest.song("Morning Light.wav", "Morning Light", "Test Band", "First Tones");
		services = new StartedServices(Robolectric.buildService(MusicPlayerServiceEx.class).create());
		home = Robolectric.buildActivity(MainContainerActivity.class).setup();
		idle();
		home.get().findViewById(R.id.top_bar_myself_music_menu).performClick();
		for (int i = 0; i < 100 && !AppConfig.getBooleanKey("data_insert_over"); i++)
			idle();
	}

	@Test
	public void playlistIsCreatedFilledOpenedRenamedAndDeleted() throws Exception {
		myMusic(R.string.my_playlist);
		// the header's New shows whole (real text measures)
		assertTrue(HomeScreen.fits((TextView) HomeScreen.shown(home.get(), R.id.header_more_text)));
		shown(R.id.header_more_text).performClick();
		ModifyPlayList create = open(ModifyPlayList.class);
		((EditText) create.findViewById(R.id.et_playlist_name)).setText("Road");
		// the name shows whole in the low row the screen gives its field
		DrawnScreen.drawn(create);
		assertTrue(HomeScreen.fits((TextView) create.findViewById(R.id.et_playlist_name)));
		create.findViewById(R.id.playlist_cover_layout).performClick();
		GridView covers = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.cover_image_gridview);
		covers.performItemClick(covers.getAdapter().getView(0, null, covers), 0, 0);
		create.findViewById(R.id.header_more_text).performClick();
		back(create);
		assertRows(R.id.listview_self_creat_music, "[" + app.getString(R.string.my_like) + ", Road]");

		// a song's menu on Local music's songs tab: add to playlist, then the playlist
		home.get().onBackPressed();
		myMusic(R.string.local_music);
		row(R.id.listView_local_single, 0).findViewById(R.id.music_item_opt_flag).performClick();
		HomeScreen.menu(R.string.add_to_playlist);
		SelfCreatMusicActivity pick = open(SelfCreatMusicActivity.class);
		ListView lists = (ListView) pick.findViewById(R.id.listview_self_creat_music);
		for (int i = 0; i < 100 && (lists.getAdapter() == null || lists.getAdapter().getCount() < 2); i++)
			idle();
		lists.performItemClick(lists.getAdapter().getView(1, null, lists), 1, 1);
		back(pick);

		home.get().onBackPressed();
		myMusic(R.string.my_playlist);
		assertEquals("1", ((TextView) row(R.id.listview_self_creat_music, 1).findViewById(R.id.tv_self_playlist_subtitle)).getText());
		click(R.id.listview_self_creat_music, 1);
		assertRows(R.id.listview_favorite, "[Morning Light]");
		row(R.id.listview_favorite, 0).findViewById(R.id.music_item_opt_flag).performClick();
		HomeScreen.menu(R.string.remove_from_playlist);
		// the emptied playlist shows its empty page
		for (int i = 0; i < 100 && shown(R.id.layout_list_view_loadfiled) == null; i++)
			idle();
		assertTrue(shown(R.id.layout_list_view_loadfiled) != null);

		home.get().onBackPressed();
		idle();
		row(R.id.listview_self_creat_music, 1).findViewById(R.id.igv_Operating_music).performClick();
		HomeScreen.menu(R.string.edit_playlist);
		ModifyPlayList edit = open(ModifyPlayList.class);
		((EditText) edit.findViewById(R.id.et_playlist_name)).setText("Trip");
		edit.findViewById(R.id.header_more_text).performClick();
		back(edit);
		assertRows(R.id.listview_self_creat_music, "[" + app.getString(R.string.my_like) + ", Trip]");

		row(R.id.listview_self_creat_music, 1).findViewById(R.id.igv_Operating_music).performClick();
		HomeScreen.menu(R.string.delete_playlist);
		assertRows(R.id.listview_self_creat_music, "[" + app.getString(R.string.my_like) + "]");

		// the Cloud tab, its name whole on the screen, shows no song being added (none is)
		View cloud = shown(R.id.online_cloudlist_menu);
		assertTrue(HomeScreen.fits((TextView) cloud));
		cloud.performClick();
		idle();
		Fragment cloudPage = null;
		for (Fragment page : home.get().getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager().getFragments())
			if (page instanceof OnlineSelfCreatMusicFragment)
				cloudPage = page;
		assertEquals(null, LocalMusicTabsTest.shown(cloudPage.getView(), R.id.igv_self_folder_icon));
	}

	@Test
	public void songPlayedOnThePhoneShowsInRecentPlays() throws Exception {
		playTheSong();
		home.get().onBackPressed();
		myMusic(R.string.recent_play);
		assertRows(R.id.listView_local_single, "[Morning Light]");
	}

	/** Two recent-play pages open at once: each keeps its own list, so a deleted song's file leaves both. */
	@Test
	public void deletedSongLeavesEachOpenRecentPlayPage() throws Exception {
		playTheSong();
		MainContainerActivity.changeFragment(new MyRecentPlayFragment());
		idle();
		MainContainerActivity.changeFragment(new MyRecentPlayFragment());
		idle();
		new SendBroadCast().sendBroad2RefreshLocalMusic(app, MusicPlayerServiceEx.getRecentPlayList().get(0).getUrl());
		idle();
		assertEquals(Arrays.asList(0, 0), rowsOfEachRecentPlayPage(LocalRecentPlayFragment.class));
	}

	/** The same for the online tab: an online song heard while two pages are open shows in both. */
	@Test
	public void onlineSongHeardShowsInEachOpenRecentPlayPage() throws Exception {
		playTheSong();
		MusicPlayerServiceEx.getRecentPlayList().add(onlineSong("H1", "Evening Rain"));
		MainContainerActivity.changeFragment(new MyRecentPlayFragment());
		idle();
		MainContainerActivity.changeFragment(new MyRecentPlayFragment());
		idle();
		new SendBroadCast().sendUpadataSong(app, onlineSong("H2", "Night Train"));
		idle();
		assertEquals(Arrays.asList(2, 2), rowsOfEachRecentPlayPage(OnlineRecentPlayFragment.class));
	}

	/** The row count of that tab on each open recent-play page. */
	private List<Integer> rowsOfEachRecentPlayPage(Class<? extends Fragment> tabClass) {
		List<Integer> rows = new ArrayList<Integer>();
		for (Fragment page : home.get().getSupportFragmentManager().getFragments())
			if (page instanceof MyRecentPlayFragment)
				for (Fragment tab : page.getChildFragmentManager().getFragments())
					if (tabClass.isInstance(tab))
						rows.add(((ListView) tab.getView().findViewById(R.id.listView_local_single)).getAdapter().getCount());
		return rows;
	}

	private static MusicInfo onlineSong(String id, String name) {
		MusicInfo song = new MusicInfo();
		song.setFrom(3);
		song.set_id(id);
		song.setName(name);
		song.playlist_id = id;
		return song;
	}

	/** Plays the phone's song from Local music, until it is in the recent plays. */
	private void playTheSong() throws InterruptedException {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(Environment.getExternalStorageDirectory(), "Music/Morning Light.wav").getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		myMusic(R.string.local_music);
		click(R.id.listView_local_single, 0);
		services.run(MusicPlayerServiceEx.class);
		for (int i = 0; i < 100 && MusicPlayerServiceEx.getRecentPlayListSize() == 0; i++)
			idle();
	}

	private void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Thread.sleep(100);
	}

	/** My music's row of that title. */
	private void myMusic(int title) throws InterruptedException {
		idle();
		ListView menu = (ListView) home.get().findViewById(R.id.myself_main_menu_list);
		for (int i = 0; i < menu.getChildCount(); i++)
			if (((MenuInfo) menu.getChildAt(i).findViewById(R.id.menu_item_title).getTag()).title == title)
				menu.performItemClick(menu.getChildAt(i), i, 0);
		idle();
	}

	/** The screen the app started, while the home waits behind it. */
	private <A extends Activity> A open(Class<A> type) throws InterruptedException {
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		home.pause().stop();
		A screen = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return screen;
	}

	/** Waits for the screen to close itself, then the home comes back. */
	private void back(Activity screen) throws InterruptedException {
		for (int i = 0; i < 100 && !screen.isFinishing(); i++)
			idle();
		assertTrue(screen.getClass().getSimpleName() + " stayed open", screen.isFinishing());
		home.restart().start().resume();
		idle();
	}

	/** Waits until the shown list's row titles read as expected. */
	private void assertRows(int list, String expected) throws InterruptedException {
		for (int i = 0; i < 100 && !titles(list).toString().equals(expected); i++)
			idle();
		assertEquals(expected, titles(list).toString());
	}

	private ArrayList<String> titles(int list) {
		ArrayList<String> titles = new ArrayList<String>();
		ListView view = (ListView) shown(list);
		for (int i = 0; view != null && view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			TextView title = (TextView) row.findViewById(R.id.music_item_title);
			if (title == null)
				title = (TextView) row.findViewById(R.id.tv_self_playlist_title);
			titles.add(title.getText().toString());
		}
		return titles;
	}

	private View row(int list, int row) throws InterruptedException {
		for (int i = 0; i < 100 && titles(list).size() <= row; i++)
			idle();
		ListView view = (ListView) shown(list);
		return view.getChildAt(row) != null ? view.getChildAt(row) : view.getAdapter().getView(row, null, view);
	}

	private void click(int list, int row) throws InterruptedException {
		View item = row(list, row);
		((ListView) shown(list)).performItemClick(item, row, row);
		idle();
	}

	/** The shown view of that id (hidden pages keep theirs). */
	private View shown(int id) {
		return LocalMusicTabsTest.shown(home.get().getWindow().getDecorView(), id);
	}
}
