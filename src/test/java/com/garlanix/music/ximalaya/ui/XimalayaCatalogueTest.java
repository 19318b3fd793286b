/*
 * Walks the Net radio pages of the home activity under Robolectric, checking each list's items
 * against the catalogue names and checking that rows are drawn on the screen. Each test builds its
 * own home into the home field, which the rows and tracks helpers read. rows polls a list until it
 * holds enough items and maps each item type to its name, and tracks waits for a track page and
 * renders it as its header plus the track names. Two tests go beyond the lists: one counts the
 * threads running inside the radio channel adapter to see the refresh threads end, and the other
 * cuts the network to keep a station list on its failed view.
 */
package com.garlanix.music.ximalaya.ui;

import static org.junit.Assert.assertEquals;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.DrawnScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ximalaya.adapter.XimalayaRadioChannelListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Discover > Net radio over the native-library stand-in's catalogue (stubs/catalogue.json): the voice page's
 * categories, a category's sub-categories and their albums, a recommended album's tracks, a hot anchor's tracks and
 * the hot voices, each on the drawn screen; the search; live radio.
 */
@RunWith(RobolectricTestRunner.class)
public class XimalayaCatalogueTest {

	/**
	 * Each test sets this before any helper runs, and rows and tracks look their views up through
	 * it.
	 */
	private MainContainerActivity home;

	@Test
	public void voicePageListsTheCatalogueCategoriesAndOpensTracks() throws Exception {
		home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		// Opens Net radio from Discover inside the home.
		HomeScreen.discover(home, R.string.discover_net_radio_menu);
		// its two tabs side by side over the pages, and the home's mini bar only
		TextView programmes = (TextView) HomeScreen.shown(home, R.id.discover_radio_main_top_bar_personal_menu);
		TextView live = (TextView) HomeScreen.shown(home, R.id.discover_radio_main_top_bar_direct_menu);
		// Both tabs are drawn and share a top, so they sit side by side.
		assertTrue(DrawnScreen.onScreen(programmes) && DrawnScreen.onScreen(live));
		assertEquals(programmes.getTop(), live.getTop());
		// No view with the page's own mini-bar id is drawn.
		assertEquals(null, LocalMusicTabsTest.shown(DrawnScreen.drawn(home), R.id.discover_radio_main_mini_bar_layout));
		List<String> titles = new ArrayList<String>();
		long end = System.currentTimeMillis() + 15000;
		// Rebuilds the category titles from the grid's adapter on each pass until some appear,
		// failing after 15 seconds.
		while (titles.isEmpty()) {
			GridView grid = (GridView) HomeScreen.shown(home, R.id.discover_personal_category_list);
			ListAdapter adapter = grid == null ? null : grid.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				Object o = adapter.getItem(i);
				// Items with an empty id are skipped, so only categories that have an id count
				// toward the ten titles.
				if (o instanceof XimalayaCategory && !((XimalayaCategory) o).id.isEmpty()) {
					titles.add(((XimalayaCategory) o).title);
				}
			}
			assertTrue("no categories shown", System.currentTimeMillis() < end);
		}
		// the first ten categories of the catalogue, in its order
		assertEquals("[有声书, 相声, 儿童, 音乐, 新闻, 外语, 健康, 历史, 旅游, 科技]", titles.toString());
		// Child 9 is the tenth category cell, and it must lie on the screen.
		assertTrue(DrawnScreen.onScreen(((GridView) HomeScreen.shown(home, R.id.discover_personal_category_list)).getChildAt(9)));

		// a category's sub-categories open in the home (a name keeps its "rn"), a sub-category's albums (its id
		// is Chinese) and an album's tracks on top of them
		HomeScreen.tap((AdapterView<?>) HomeScreen.shown(home, R.id.discover_personal_category_list), 0);
		// After the first category is tapped, the same grid id lists its single sub-category, and
		// the header takes the category's title.
		assertEquals("[Modern Novels]", rows(R.id.discover_personal_category_list, 1).toString());
		assertEquals("有声书", ((TextView) HomeScreen.shown(home, R.id.header_title)).getText().toString());
		// Tapping the sub-category lists its two albums.
		HomeScreen.tap((AdapterView<?>) HomeScreen.shown(home, R.id.discover_personal_category_list), 0);
		assertEquals("[Sea Tales, City Nights]", rows(R.id.ximalaya_album_list_view, 2).toString());
		AdapterView<?> albums = (AdapterView<?>) HomeScreen.shown(home, R.id.ximalaya_album_list_view);
		// The position just past the list's headers is its first album, Sea Tales.
		HomeScreen.tap(albums, ((ListView) albums).getHeaderViewsCount());
		assertEquals("Sea Tales: [The Lighthouse, The Whale]", tracks());
		// Three back presses close the track page, the album list and the sub-category page,
		// returning to the voice page.
		for (int i = 0; i < 3; i++) home.onBackPressed();
		// the recommended albums' "more": the albums of every category
		HomeScreen.shown(home, R.id.xiami_collection_category).performClick();
		assertEquals(5, rows(R.id.ximalaya_album_list_view, 5).size());
		home.onBackPressed();

		// the recommended albums under the categories, on the screen once the page scrolls down to them
		((ScrollView) HomeScreen.shown(home, R.id.discover_personal_scroll_view)).fullScroll(View.FOCUS_DOWN);
		// After the scroll to the bottom, the second recommended album must be on screen before it
		// is tapped.
		albums = (AdapterView<?>) HomeScreen.shown(home, R.id.discover_personal_recommend_album_list_view);
		assertTrue(DrawnScreen.onScreen(albums.getChildAt(1)));
		HomeScreen.tap(albums, 1);
		assertEquals("Little Stars: [Twinkle Song, Happy Duck]", tracks());
		home.onBackPressed();

		// the hot anchors, then the first anchor of the first group
		((ScrollView) HomeScreen.shown(home, R.id.discover_personal_scroll_view)).fullScroll(View.FOCUS_UP);
		// With the page scrolled back to the top, the hot-anchor entry must be visible before it
		// is clicked.
		assertTrue(DrawnScreen.onScreen(HomeScreen.shown(home, R.id.discover_personal_top_host)));
		HomeScreen.shown(home, R.id.discover_personal_top_host).performClick();
		ListView groups = null;
		// Polls until the anchor group list holds three items.
		for (int i = 0; i < 100 && (groups == null || groups.getAdapter() == null || groups.getAdapter().getCount() < 3); i++) {
			groups = (ListView) HomeScreen.shown(home, R.id.discover_personal_hot_host_list);
		}
		// A fresh view of row 1, built from the adapter, supplies the anchor list tapped below.
		// The on-screen check after drawing reads the laid-out child 1 instead.
		AdapterView<?> anchors = (AdapterView<?>) groups.getAdapter().getView(1, null, groups).findViewById(R.id.ximalaya_hot_anchor_list);
		DrawnScreen.drawn(home);
		assertTrue(DrawnScreen.onScreen(((AdapterView<?>) groups.getChildAt(1).findViewById(R.id.ximalaya_hot_anchor_list)).getChildAt(0)));
		HomeScreen.tap(anchors, 0);
		assertEquals("Auntie Fang: [Twinkle Song, Happy Duck, Bear Goes to Sleep]", tracks());
		// Two back presses close the anchor's tracks and the anchor groups.
		home.onBackPressed();
		home.onBackPressed();

		// the hot voices: their three tabs in one row over the voices' list, its first voice on the screen
		HomeScreen.shown(home, R.id.discover_personal_top_songs).performClick();
		// The first and third header options share a top, so the three tabs sit in one row.
		View hottest = HomeScreen.shown(home, R.id.list_header_opt1);
		assertTrue(DrawnScreen.onScreen(hottest));
		assertEquals(hottest.getTop(), HomeScreen.shown(home, R.id.list_header_opt3).getTop());
		ListView voices = null;
		// Polls until the voices list has a row past its headers.
		for (int i = 0; i < 100 && (voices == null || voices.getChildCount() <= voices.getHeaderViewsCount()); i++) {
			voices = (ListView) HomeScreen.shown(home, R.id.ximalaya_album_list_view);
		}
		// The first voice's title must be drawn on the screen.
		assertTrue(DrawnScreen.onScreen(voices.getChildAt(voices.getHeaderViewsCount()).findViewById(R.id.ximalaya_music_item_title)));
	}

	/** The search from the Net radio page's header: a word that names an album lists it, its row bound. */
	@Test
	public void searchListsTheAlbumsFound() throws Exception {
		home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.discover_net_radio_menu);
		// The header search opens the Net radio search page.
		HomeScreen.shown(home, R.id.header_search).performClick();
		((TextView) HomeScreen.shown(home, R.id.ximalaya_search_key_edit)).setText("tales");
		// The search button runs the search for the typed word.
		HomeScreen.shown(home, R.id.ximalaya_search_button).performClick();
		assertEquals("[Sea Tales]", rows(R.id.ximalaya_search_album_list_view, 1).toString());
		ListView found = (ListView) HomeScreen.shown(home, R.id.ximalaya_search_album_list_view);
		// A fresh row view for the first result past the headers shows that the adapter binds the
		// album's title into the row.
		View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
		assertEquals("Sea Tales", ((TextView) row.findViewById(R.id.ximalaya_category_album_item_title)).getText().toString());
	}

	/** Live radio: National lists its stations, Provincial its provinces. */
	@Test
	public void liveRadioOpensTheNationalStationsAndTheProvinces() throws Exception {
		home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.discover_net_radio_menu);
		HomeScreen.shown(home, R.id.discover_radio_main_top_bar_direct_menu).performClick();
		// Live radio lists two categories.
		assertEquals("[National, Provincial]", rows(R.id.radio_category_listview, 2).toString());
		// National, at position 0, lists its stations. After going back, Provincial, at position
		// 1, fills the same channel list id with provinces.
		HomeScreen.tap((AdapterView<?>) HomeScreen.shown(home, R.id.radio_category_listview), 0);
		assertEquals("[China Voice, Music FM]", rows(R.id.radio_channel_list_view, 2).toString());
		home.onBackPressed();
		HomeScreen.tap((AdapterView<?>) HomeScreen.shown(home, R.id.radio_category_listview), 1);
		assertEquals("[Beijing, Shanghai]", rows(R.id.radio_channel_list_view, 2).toString());
	}

	/** Live radio's station lists, opened and closed, leave no program-refresh thread running. */
	@Test
	public void closedStationListsLeaveNoRefreshThread() throws Exception {
		home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.discover_net_radio_menu);
		HomeScreen.shown(home, R.id.discover_radio_main_top_bar_direct_menu).performClick();
		// Waits for the categories, so the baseline below is taken with the page loaded.
		rows(R.id.radio_category_listview, 2);
		// Threads already in the adapter's code before any station list opens form the baseline.
		int before = refreshThreads();
		// Opens National and then Provincial, waiting for each list's rows before going back.
		for (int i = 0; i < 2; i++) {
			HomeScreen.tap((AdapterView<?>) HomeScreen.shown(home, R.id.radio_category_listview), i);
			rows(R.id.radio_channel_list_view, 2);
			home.onBackPressed();
			HomeScreen.idle();
		}
		// The refresh threads may take a while to stop, so the count is polled every 50 ms for up
		// to 5 seconds.
		long end = System.currentTimeMillis() + 5000;
		while (refreshThreads() > before && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(before, refreshThreads());
	}

	/** The live threads running a radio channel list adapter's program refresh. */
	private static int refreshThreads() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Nested and anonymous classes of the adapter have names that start with the
				// adapter's name and a dollar sign. A thread is counted once if any frame of its
				// stack runs in one of them, and the break keeps a thread with several such frames
				// from counting twice.
				if (frame.getClassName().startsWith(XimalayaRadioChannelListAdapter.class.getName() + "$")) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	/** Live radio offline: a station list that could not load stays on its failed view when a song starts. */
	@Test
	public void liveRadioStationsOfflineOutlastASongUpdate() throws Exception {
		home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.discover_net_radio_menu);
		HomeScreen.shown(home, R.id.discover_radio_main_top_bar_direct_menu).performClick();
		assertEquals("[National, Provincial]", rows(R.id.radio_category_listview, 2).toString());
		// the phone loses its network, then opens National; a song starts playing meanwhile
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, tapping National leaves the channel page on its load view.
		HomeScreen.tap((AdapterView<?>) HomeScreen.shown(home, R.id.radio_category_listview), 0);
		assertTrue(HomeScreen.shown(home, R.id.radio_channel_load_view) != null);
		// A song with only an id and a name, carried in the update-song broadcast.
		MusicInfo song = new MusicInfo();
		song.set_id("song-1");
		song.setName("Harbour Lights");
		home.sendBroadcast(new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG).putExtra("music", song));
		// Ten idles let the broadcast's receivers run.
		for (int i = 0; i < 10; i++) HomeScreen.idle();
		assertTrue(HomeScreen.shown(home, R.id.radio_channel_load_view) != null);
		// The load view is still shown and the channel list is not drawn.
		assertEquals(null, LocalMusicTabsTest.shown(DrawnScreen.drawn(home), R.id.radio_channel_list_view));
	}

	/** The names of the shown list of that id, once it holds at least that many. */
	private List<String> rows(int id, int count) {
		// The names are cleared and reread on each pass, so they reflect the list's current
		// adapter rather than an earlier one.
		List<String> names = new ArrayList<String>();
		long end = System.currentTimeMillis() + 15000;
		while (names.size() < count) {
			// The deadline is checked before each pass, so a list that never fills fails with the
			// names last read.
			assertTrue("no " + count + " rows in " + names, System.currentTimeMillis() < end);
			names.clear();
			AdapterView<?> list = (AdapterView<?>) HomeScreen.shown(home, id);
			// The four item types of these pages each map to their name field, and anything else
			// is left out.
			for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object o = list.getAdapter().getItem(i);
				if (o instanceof XimalayaSubCategory) names.add(((XimalayaSubCategory) o).name);
				if (o instanceof XimalayaAlbumInfo) names.add(((XimalayaAlbumInfo) o).title);
				if (o instanceof RadioCategoryInfo) names.add(((RadioCategoryInfo) o).name);
				if (o instanceof RadioChannelInfo) names.add(((RadioChannelInfo) o).name);
			}
		}
		return names;
	}

	/** The shown track list page drawn, as "title: [tracks]" once its tracks show on the screen. */
	private String tracks() {
		List<String> names = new ArrayList<String>();
		ListView list = null;
		// Up to 100 lookups run until the track list's adapter holds songs.
		for (int i = 0; i < 100 && names.isEmpty(); i++) {
			list = (ListView) HomeScreen.shown(home, R.id.album_music_listview);
			for (int j = 0; list != null && list.getAdapter() != null && j < list.getAdapter().getCount(); j++) {
				Object o = list.getAdapter().getItem(j);
				if (o instanceof MusicInfo) names.add(((MusicInfo) o).getName());
			}
		}
		DrawnScreen.drawn(home);
		assertTrue(DrawnScreen.onScreen(HomeScreen.shown(home, R.id.image_albumcover_bg)));
		// The album cover and the first track title past the headers must both be on the screen.
		assertTrue(DrawnScreen.onScreen(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ximalaya_music_item_title)));
		return ((TextView) HomeScreen.shown(home, R.id.header_title)).getText() + ": " + names;
	}
}
