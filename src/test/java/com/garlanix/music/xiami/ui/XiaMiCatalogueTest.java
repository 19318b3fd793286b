/*
 * Drives the Xiami pages of the home activity under Robolectric, tapping through them as a user
 * would and checking both the names each list holds and that its rows are drawn on the screen.
 * Every test starts from a fresh home built in startHome, which first resets the process-wide
 * cache manager and the speaker player. Loads are asynchronous, so the tests poll: idle runs the
 * main looper and sleeps briefly, and rows, songList and waitForRows repeat it until enough items
 * show or a limit passes. names reads an adapter's items back as plain names, and every list is
 * compared with the expected catalogue titles that way.
 */
package com.garlanix.music.xiami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.bean.XiaMiRadioTypeInfoEx;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The Xiami pages, in the app's own home activity, over the native-library stand-in and its
 * catalogue data file (stubs/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XiaMiCatalogueTest {

	/**
	 * This is the home built fresh by startHome before each test, and every helper looks its views
	 * up through it.
	 */
	private MainContainerActivity mActivity;

	@Before
	public void startHome() throws Exception {
		// the cache manager keeps the first application it was given for the whole process; an earlier test's
		// application is gone, so this test's starts it afresh, as the app's one process does
		java.lang.reflect.Field instance = com.garlanix.music.api.OnlineCacheManager.class.getDeclaredField("mInstance");
		// mInstance is a private static field, so reflection opens it, and setting it to null
		// clears the held instance before initInstance builds a new one.
		instance.setAccessible(true);
		instance.set(null, null);
		// initInstance builds a manager bound to this test's application, and AppContext's field
		// is pointed at that manager.
		com.garlanix.music.AppContext.mXiaMiCacheManager = com.garlanix.music.api.OnlineCacheManager
				.initInstance(org.robolectric.RuntimeEnvironment.getApplication());
		// so are the speakers an earlier test of the process found (its stand-ins are stopped): the phone plays, as
		// when the app loses them
		PlayerHelper.get().cleanBoxPlayer();
		// setup runs the activity through create, start and resume and makes it visible, so its
		// views exist before any test taps them.
		mActivity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
	}

	/**
	 * Discover > Popular music: its four tabs in one row over the page, one mini bar; the Recommended tab shows
	 * today's songs of the catalogue on the screen with its "Download all"; a new album, a collection and a chart
	 * open their song lists; its More links open the albums (their language choice, "All", and the albums of every
	 * language on the screen) and the singers,
	 * whose popular singer opens the singer's songs on the screen, with one mini bar.
	 */
	@Test
	public void popularMusicShowsTodaysSongsAndOpensTheSongLists() throws Exception {
		// Opens the Popular music entry of Discover inside the home.
		HomeScreen.discover(mActivity, R.string.popular_music);
		int[] tabs = {R.id.xiami_top_bar_recommend_menu, R.id.xiami_top_bar_collection_menu,
				R.id.xiami_top_bar_ranking_menu, R.id.xiami_top_bar_radio_menu};
		View pager = HomeScreen.shown(mActivity, R.id.xiami_main_pager);
		// Each tab label must be drawn, stay on one line, fit its bounds, sit wholly above the
		// pager and share the first tab's top. Together these put the four tabs in one row over
		// the page.
		for (int tab : tabs) {
			TextView label = (TextView) HomeScreen.shown(mActivity, tab);
			assertTrue(DrawnScreen.onScreen(label));
			assertEquals(1, label.getLineCount());
			assertTrue(label.getText().toString(), HomeScreen.fits(label));
			assertTrue(label.getBottom() <= pager.getTop());
			assertEquals(HomeScreen.shown(mActivity, tabs[0]).getTop(), label.getTop());
		}
		// No view with the mini-bar layout id is found in the drawn page.
		assertEquals(null, LocalMusicTabsTest.shown(DrawnScreen.drawn(mActivity), R.id.music_mini_bar_layout));

		ListView today = (ListView) HomeScreen.shown(mActivity, R.id.xiami_today_music_list_view);
		// Today's songs arrive asynchronously, so up to 100 idles run until four names show. If
		// they never do, the assertion below reports what did arrive.
		for (int i = 0; i < 100 && names(today).size() < 4; i++) idle();
		assertEquals("[Blue River, Paper Moon, Golden Hour, Vesper's Mill]", names(today).toString());
		DrawnScreen.drawn(mActivity);
		// Index getHeaderViewsCount skips the header children, so this is the first song row.
		assertTrue(DrawnScreen.onScreen(today.getChildAt(today.getHeaderViewsCount())));
		TextView all = (TextView) HomeScreen.shown(mActivity, R.id.xiami_today_music_download);
		assertTrue(DrawnScreen.onScreen(all));
		assertEquals(mActivity.getString(R.string.xiami_download_all), all.getText().toString());

		// Tapping the first new album opens its song list. songList waits for it and renders it as
		// the title followed by the song names.
		HomeScreen.tap((AdapterView<?>) HomeScreen.shown(mActivity, R.id.xiami_recommend_new_album_list), 0);
		assertEquals("Quiet City: [Blue River, Night Train]", songList());
		// Each back press returns to the Popular music page, so the next tab can be clicked.
		mActivity.onBackPressed();
		HomeScreen.shown(mActivity, R.id.xiami_top_bar_collection_menu).performClick();
		// Position 1 is the second collection, Road Trip, since the collection list holds Rainy
		// Day and then Road Trip.
		HomeScreen.tap(rows(R.id.xiami_collection_listview), 1);
		assertEquals("Road Trip: [Night Train, Golden Hour]", songList());
		mActivity.onBackPressed();
		HomeScreen.shown(mActivity, R.id.xiami_top_bar_ranking_menu).performClick();
		// Row 1 of the ranking list is the New songs chart.
		HomeScreen.tap(rows(R.id.xiami_ranking1_listview), 1);
		assertEquals("New songs: [Golden Hour, Paper Moon, Blue River]", songList());
		mActivity.onBackPressed();
		// The Recommended tab must be active again, because the new albums' More link lives on it.
		HomeScreen.shown(mActivity, R.id.xiami_top_bar_recommend_menu).performClick();
		HomeScreen.shown(mActivity, R.id.xiami_new_album_list_more).performClick();
		TextView language = (TextView) HomeScreen.shown(mActivity, R.id.album_list_select_language);
		assertTrue(DrawnScreen.onScreen(language));
		// The language picker starts on All.
		assertEquals(mActivity.getString(R.string.select_language_all), language.getText().toString());
		// with "All", the albums of every language, on the screen
		AdapterView<?> albums = null;
		// The grid is looked up in a freshly drawn tree each round. The loop stops once the grid
		// holds three albums or after 100 rounds, and a grid never found counts as 0 in the
		// assertion below instead of failing with a null pointer.
		for (int i = 0; i < 100 && (albums == null || albums.getCount() < 3); i++) {
			idle();
			albums = (AdapterView<?>) LocalMusicTabsTest.shown(DrawnScreen.drawn(mActivity), R.id.xiami_album_playlist_gridview);
		}
		assertEquals(3, albums == null ? 0 : albums.getCount());
		// Child 2 is the third album, so the albums of all three languages lie on the screen.
		assertTrue(DrawnScreen.onScreen(albums.getChildAt(2)));
		mActivity.onBackPressed();
		// The singer list's More link on Recommended opens the popular singers.
		HomeScreen.shown(mActivity, R.id.xiami_recommend_singer_list_more).performClick();
		AdapterView<?> singers = (AdapterView<?>) HomeScreen.shown(mActivity, R.id.xiami_hot_singer_listview);
		assertTrue(DrawnScreen.onScreen(singers.getChildAt(0)));
		// Tapping the first singer opens that singer's songs in the album song list.
		HomeScreen.tap(singers, 0);
		ListView songs = rows(R.id.album_music_listview);
		// Waits, for at most 100 idles, for the singer's songs to reach the adapter.
		for (int i = 0; i < 100 && names(songs).isEmpty(); i++)
			idle();
		assertEquals("[Blue River, Night Train]", names(songs).toString());
		assertTrue(DrawnScreen.onScreen(songs.getChildAt(songs.getHeaderViewsCount())));
		// The singer page likewise draws no view with the mini-bar id.
		assertEquals(null, LocalMusicTabsTest.shown(DrawnScreen.drawn(mActivity), R.id.music_mini_bar_layout));
	}

	/** The shown list of that id, once it has rows. */
	private ListView rows(int id) {
		// Repeats the lookup up to 100 times until the adapter holds three items. Once the tries
		// run out it can return a list with fewer items, or null.
		ListView list = null;
		for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < 3); i++)
			list = (ListView) HomeScreen.shown(mActivity, id);
		return list;
	}

	/** The shown song list page (widget/MusicListFragment) drawn, as "title: [songs]" once its songs show. */
	private String songList() {
		ListView list = rows(R.id.album_music_listview);
		// names stays empty until the adapter holds songs, and idling lets the load finish.
		for (int i = 0; i < 100 && names(list).isEmpty(); i++)
			idle();
		// The page is drawn again, so the on-screen checks see the cover and the rows laid out
		// after the songs arrived.
		DrawnScreen.drawn(mActivity);
		assertTrue(DrawnScreen.onScreen(HomeScreen.shown(mActivity, R.id.image_albumcover_bg)));
		assertTrue(DrawnScreen.onScreen(list.getChildAt(list.getHeaderViewsCount())));
		// The header title joined with the list's names gives, for the first new album, "Quiet
		// City: [Blue River, Night Train]".
		return ((TextView) HomeScreen.shown(mActivity, R.id.header_title)).getText() + ": " + names(list);
	}

	@Test
	public void songSearchFindsExactlyTheSongsHoldingTheWord() throws Exception {
		// Xiami's search page shows its artists entry; its box opens the search proper, where typing the word
		// shows the quick suggestions, each row drawn on the screen
		HomeScreen.discover(mActivity, R.string.popular_music);
		// The header's search button first shows Xiami's search page, which the check below
		// confirms from the fragment now in the main container.
		HomeScreen.shown(mActivity, R.id.header_search).performClick();
		idle();
		Fragment hot = mActivity.getSupportFragmentManager().findFragmentById(R.id.main_container);
		assertTrue(String.valueOf(hot), hot instanceof XiaMiSearchFragment);
		DrawnScreen.drawn(mActivity);
		assertTrue(DrawnScreen.onScreen(hot.getView().findViewById(R.id.xiami_search_category_title)));
		// The search page draws no mini-bar view of its own.
		assertEquals(null, LocalMusicTabsTest.shown(hot.getView(), R.id.music_mini_bar_layout));
		// Clicking the search box replaces that page with the music search fragment, where the
		// typed text drives the quick suggestions.
		hot.getView().findViewById(R.id.search_edit).performClick();
		idle();
		Fragment search = mActivity.getSupportFragmentManager().findFragmentById(R.id.main_container);
		assertTrue(String.valueOf(search), search instanceof XiaMiMusicSearchFragment);
		((EditText) search.getView().findViewById(R.id.search_edit)).setText("river");
		ListView quick = (ListView) search.getView().findViewById(R.id.xiami_music_search_quick_list);
		// Suggestions load off the main thread, so this waits on the wall clock, for up to 15
		// seconds, until two of them are in the adapter.
		for (long end = System.currentTimeMillis() + 15000; quick.getAdapter().getCount() < 2 && System.currentTimeMillis() < end; ) {
			idle();
		}
		DrawnScreen.drawn(mActivity);
		assertTrue(DrawnScreen.onScreen(quick.getChildAt(0)));
		List<String> suggested = new ArrayList<String>();
		// Only laid-out child rows are read, so every suggestion counted here was actually drawn.
		for (int i = 0; i < quick.getChildCount(); i++) {
			suggested.add(((TextView) quick.getChildAt(i).findViewById(R.id.quick_result_title)).getText().toString());
		}
		// Both songs holding the word must be suggested, and their order is not checked.
		assertTrue(suggested.toString(), suggested.contains("Blue River") && suggested.contains("River Song"));

		// The song results page is added directly, the way its host's pager holds it, and the
		// search is driven through searchForKey instead of through the pager.
		XiaMiSearchSongsFragment page = XiaMiSearchSongsFragment.newInstance("-1");
		showInPlace(page);
		page.searchForKey("river", 1);
		// Exactly the two catalogue songs holding "river" must be listed, in this order.
		ListView list = waitForRows(page, R.id.ximalaya_search_album_list_view, 2);
		assertEquals("[Blue River, River Song]", names(list).toString());

		// the albums tab finds the album holding a word, its row drawn on the screen
		XiaMiSearchAlbumFragment albums = XiaMiSearchAlbumFragment.newInstance("album");
		// The album results page is shown the same way.
		showInPlace(albums);
		albums.searchForKey("city", 1);
		View found = albums.getView().findViewById(R.id.ximalaya_search_album_list_view);
		View row = null;
		// Polls for up to 15 seconds, drawing each time, until an album row title appears inside
		// the results list.
		for (long end = System.currentTimeMillis() + 15000; row == null && System.currentTimeMillis() < end; ) {
			idle();
			DrawnScreen.drawn(mActivity);
			row = LocalMusicTabsTest.shown(found, R.id.ximalaya_category_album_item_title);
		}
		assertTrue(DrawnScreen.onScreen(row));
		assertEquals("Quiet City", ((TextView) row).getText().toString());
	}

	@Test
	public void searchForAWordNothingHoldsShowsTheEmptyPage() throws Exception {
		// This word is held by nothing in the catalogue.
		XiaMiSearchSongsFragment page = XiaMiSearchSongsFragment.newInstance("-1");
		showInPlace(page);
		page.searchForKey("zzqx", 1);
		// Waits up to 15 seconds for the info text to become the empty-search message. The
		// do-while reads the text at least once, even if the deadline has already passed.
		long end = System.currentTimeMillis() + 15000;
		TextView info;
		do {
			idle();
			info = (TextView) page.getView().findViewById(R.id.load_failed_more_info);
		} while (!mActivity.getString(R.string.search_content_empty).equals(String.valueOf(info.getText()))
				&& System.currentTimeMillis() < end);
		assertEquals(mActivity.getString(R.string.search_content_empty), String.valueOf(info.getText()));
		// An empty result keeps the load view shown and hides the result list.
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ximalaya_search_list_load_view).getVisibility());
		assertEquals(View.GONE, page.getView().findViewById(R.id.ximalaya_search_album_list_view).getVisibility());
	}

	/** Tapping a found song plays it on the phone through the app's play path (search row, PlayerHelper, music service); its address serves audio. */
	@Test
	public void aFoundSongPlays() throws Exception {
		// the music service, as the app's start brings it up (AppContext.startMusicService)
		ServiceController<MusicPlayerServiceEx> service = Robolectric.buildService(MusicPlayerServiceEx.class).create();
		XiaMiSearchSongsFragment page = XiaMiSearchSongsFragment.newInstance("-1");
		showInPlace(page);
		page.searchForKey("paper", 1);
		ListView list = waitForRows(page, R.id.ximalaya_search_album_list_view, 1);
		// A row view built through the adapter serves as the clicked view, so the click reaches
		// the list's item-click listener the way a tap would.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent start = null;
		long end = System.currentTimeMillis() + 15000;
		while (start == null && System.currentTimeMillis() < end) {
			idle();
			Intent next;
			// Drains every service start recorded so far. The one carrying an MSG extra is the
			// play request; the other starts are the home's own services.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (next.hasExtra("MSG")) start = next; // the other starts are the home's own services
			}
		}
		assertEquals(MusicPlayerServiceEx.class.getName(), start.getComponent().getClassName());
		// The play request carries MSG 1.
		assertEquals(1, start.getIntExtra("MSG", 0));
		// The current player's first song is the one that was found and tapped.
		MusicInfo song = PlayerHelper.get().getCurPlayer().getMusicList().get(0);
		assertEquals("Paper Moon", song.getName());
		// The song's address is fetched for real. A WAV file begins with "RIFF", a four-byte size
		// and then "WAVE", so bytes 0-3 and 8-11 of the first 12 are checked.
		HttpURLConnection c = (HttpURLConnection) new URL(song.getUrl()).openConnection();
		byte[] head = new byte[12];
		new DataInputStream(c.getInputStream()).readFully(head);
		assertEquals(200, c.getResponseCode());
		assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
		assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
		// ShadowMediaPlayer needs media info registered for a data source before it can prepare
		// it. This info gives a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), new ShadowMediaPlayer.MediaInfo(500, 0));
		// Hands the captured intent to the created service, as the system would when starting it.
		service.withIntent(start).startCommand(0, 1);
		boolean playing = false;
		// Polls the recorded broadcasts, for up to 100 idles, for the start-playing action.
		for (int i = 0; i < 100 && !playing; i++) {
			idle();
			for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				playing |= BroadcastUtil.BROADCAST_MUSIC_START_PLAYING.equals(b.getAction());
			}
		}
		assertTrue("the phone player did not start the song", playing);
		// the home's mini bar names it, its singer's line whole
		TextView singer = (TextView) mActivity.findViewById(R.id.mini_music_singer);
		DrawnScreen.drawn(mActivity);
		assertTrue(HomeScreen.fits(singer) && singer.getText().length() > 0);
	}

	/**
	 * Discover > Popular music > Radio: a radio tapped in its type's row plays; a type without radios, as its More
	 * link opens it, stays open when the music service reports the next song.
	 */
	@Test
	public void aRadioTypeWithoutRadiosOutlivesTheNextSong() throws Exception {
		// Creates the music service before the radio is tapped.
		Robolectric.buildService(MusicPlayerServiceEx.class).create();
		HomeScreen.discover(mActivity, R.string.popular_music);
		HomeScreen.shown(mActivity, R.id.xiami_top_bar_radio_menu).performClick();
		ListView types = null;
		// Waits until the category list has a row past its headers.
		for (int i = 0; i < 100 && (types == null || types.getChildCount() <= types.getHeaderViewsCount()); i++)
			types = (ListView) HomeScreen.shown(mActivity, R.id.xiami_radio_category_listview);
		// The first category row holds its own list of radios under the same id as the outer list,
		// so that row's view is searched for it.
		ListView radios = (ListView) types.getChildAt(types.getHeaderViewsCount())
				.findViewById(R.id.xiami_radio_category_listview);
		HomeScreen.tap(radios, 0);
		// The radio counts as playing once the current player's playlist id becomes *AAE01. This
		// is polled for up to 100 idles.
		for (int i = 0; i < 100 && !"*AAE01".equals(PlayerHelper.get().getCurPlayer().getPlayListID()); i++)
			idle();
		assertEquals("*AAE01", PlayerHelper.get().getCurPlayer().getPlayListID());

		// The Jazz type is built with only an id of 3 and a name, and opened as its More link
		// would open it.
		XiaMiRadioTypeInfoEx none = new XiaMiRadioTypeInfoEx();
		none.type_id = 3;
		none.type_name = "Jazz";
		MainContainerActivity.changeFragment(XiaMiRadioListFragment.newInstance(none));
		idle();
		// Announces the current song as the next one, through the app's own broadcast path, while
		// the type page is open.
		Intent next = new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		next.putExtra("music", PlayerHelper.get().getCurPlayer().getMusicList().get(0));
		AppContext.sendHameBroadcast(next);
		// Twenty idles give the page time to react to the broadcast before the header is read.
		for (int i = 0; i < 20; i++)
			idle();
		// The header still shows Jazz, so the broadcast did not close the page.
		assertEquals("Jazz", ((TextView) HomeScreen.shown(mActivity, R.id.header_title)).getText().toString());
	}

	/**
	 * Discover > Popular music > Collections: a tag picked on its tags screen refills the list, drawn on the screen
	 * while the tag's page loads, with that tag's collections.
	 */
	@Test
	public void aPickedCollectionTagRefillsTheShownList() throws Exception {
		HomeScreen.discover(mActivity, R.string.popular_music);
		HomeScreen.shown(mActivity, R.id.xiami_top_bar_collection_menu).performClick();
		// rows waits until the collection list holds its content.
		ListView list = rows(R.id.xiami_collection_listview);
		assertEquals("[Rainy Day, Road Trip]", names(list).toString());
		// The category link starts the tags activity. Robolectric only records that start, so the
		// intent is taken from the shadow application and the activity is built from it.
		HomeScreen.shown(mActivity, R.id.xiami_collection_category).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		XiaMiCollectionTagsActivity tags = Robolectric.buildActivity(XiaMiCollectionTagsActivity.class, open).setup().get();
		ArrayList<View> jazz = new ArrayList<View>();
		// Polls the drawn tags screen for a view whose text is Jazz.
		for (int i = 0; i < 100 && jazz.isEmpty(); i++) {
			idle();
			DrawnScreen.drawn(tags).findViewsWithText(jazz, "Jazz", View.FIND_VIEWS_WITH_TEXT);
		}
		jazz.get(0).performClick();
		// the tag reaches the list, whose page then loads; the screen is drawn before the page is shown
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		DrawnScreen.drawn(mActivity.getWindow().getDecorView());
		// The ListView captured above must end up holding only Late Jazz, which shows the same
		// list was refilled in place.
		for (int i = 0; i < 100 && !"[Late Jazz]".equals(names(list).toString()); i++)
			idle();
		assertEquals("[Late Jazz]", names(list).toString());
		DrawnScreen.drawn(mActivity);
		assertTrue(DrawnScreen.onScreen(list.getChildAt(list.getHeaderViewsCount())));
	}

	/**
	 * The albums page (Recommended > new albums' More): picking one language and then another before the first one's
	 * albums show leaves the albums of the last one.
	 */
	@Test
	public void theLastPickedLanguageShowsItsAlbums() throws Exception {
		HomeScreen.discover(mActivity, R.string.popular_music);
		HomeScreen.shown(mActivity, R.id.xiami_new_album_list_more).performClick();
		TextView language = (TextView) HomeScreen.shown(mActivity, R.id.album_list_select_language);
		AdapterView<?> albums = null;
		// Waits on freshly drawn trees until the album grid holds its three albums for All.
		for (int i = 0; i < 100 && (albums == null || albums.getCount() < 3); i++) {
			idle();
			albums = (AdapterView<?>) LocalMusicTabsTest.shown(DrawnScreen.drawn(mActivity), R.id.xiami_album_playlist_gridview);
		}
		assertEquals(3, albums.getCount());
		// Chinese (1), then Western (2) while the Chinese albums still load
		for (int pick : new int[] {1, 2}) {
			// Each round opens the language dialog and clicks the choice at that position in the
			// dialog's list, building the clicked row from its adapter.
			language.performClick();
			ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_language_list);
			choices.performItemClick(choices.getAdapter().getView(pick, null, choices), pick, pick);
		}
		// The label shows the last pick.
		assertEquals(mActivity.getString(R.string.select_language_oumei), language.getText().toString());
		// The sleep and the 20 idles give the Chinese request time to answer, and the grid must
		// still hold only West Wind afterward.
		Thread.sleep(500);
		for (int i = 0; i < 20; i++)
			idle();
		assertEquals("[West Wind]", names(albums).toString());
	}

	/**
	 * A second word searched while the first word's songs are still coming shows only the second word's songs;
	 * and on a singer's page, going back to the albums tab while its first albums are still coming lists each
	 * album once.
	 */
	@Test
	public void aNewerRequestKeepsItsListToItself() throws Exception {
		XiaMiSearchSongsFragment page = XiaMiSearchSongsFragment.newInstance("-1");
		showInPlace(page);
		// The second search starts before the first one's answer has been processed.
		page.searchForKey("paper", 1);
		page.searchForKey("river", 1);
		// waitForRows returns as soon as two rows show.
		ListView list = waitForRows(page, R.id.ximalaya_search_album_list_view, 2);
		for (int i = 0; i < 50; i++) idle(); // the first word's answer, had it been taken
		// Paper Moon would appear in this list if the first word's answer had been applied.
		assertEquals("[Blue River, River Song]", names(list).toString());

		SingerInfo singer = new SingerInfo();
		// The singer whose songs and albums are shown is identified by *AAB01.
		singer.setSingerId("*AAB01");
		singer.setSingerName("Lin Yu");
		XiaMiSingerMusicListFragment songs = XiaMiSingerMusicListFragment.newInstance(singer);
		showInPlace(songs);
		// Waits for the singer's two songs.
		ListView songRows = waitForRows(songs, R.id.album_music_listview, 2);
		assertEquals("[Blue River, Night Train]", names(songRows).toString());
		// Checking albums, then songs, then albums again returns to the albums tab while the first
		// album fetch may still be pending.
		View view = songs.getView();
		((RadioButton) view.findViewById(R.id.top_bar_two_radio_button)).setChecked(true);
		((RadioButton) view.findViewById(R.id.top_bar_one_radio_button)).setChecked(true);
		((RadioButton) view.findViewById(R.id.top_bar_two_radio_button)).setChecked(true);
		ListView albums = (ListView) view.findViewById(R.id.singer_album_listview);
		// Waits for albums to appear, and then 50 more idles let any later answer land.
		for (int i = 0; i < 100 && names(albums).isEmpty(); i++) idle();
		for (int i = 0; i < 50; i++) idle(); // the second fetch's answer, had there been one
		// Quiet City listed once shows that no answer appended a duplicate.
		assertEquals("[Quiet City]", names(albums).toString());
	}

	/** The song results page, as its search host (XiaMiMusicSearchFragment's pager) holds it. */
	private void showInPlace(Fragment fragment) {
		// commitNow attaches the fragment synchronously, so its view exists when the method
		// returns, and idle then runs any work it posted.
		mActivity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();
		idle();
	}

	static void idle() {
		// Runs every main-looper task that is due now. The 20 ms sleep lets background loaders
		// make progress between calls, which is why the polling loops call this repeatedly.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// An interrupt fails the test rather than being swallowed.
			throw new AssertionError(e);
		}
	}

	/** The songs, collections or albums of a list, by name. */
	static List<String> names(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		// Items of any other type, such as header entries, add nothing, so the result holds only
		// real rows in adapter order.
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			if (o instanceof MusicInfo) names.add(((MusicInfo) o).getName());
			else if (o instanceof XiaMiCollect) names.add(((XiaMiCollect) o).collect_name);
			else if (o instanceof MusicAlbumInfo) names.add(((MusicAlbumInfo) o).getTitle());
		}
		return names;
	}

	static ListView waitForRows(Fragment page, int id, int rows) {
		// Sets a 15-second deadline on the wall clock.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			// While the page is starting, the view may not exist yet or may not be a ListView, and
			// both cases keep polling.
			View v = page.getView() == null ? null : page.getView().findViewById(id);
			if (v instanceof ListView && ((ListView) v).getAdapter() != null && names((ListView) v).size() >= rows) {
				return (ListView) v;
			}
			// Fails with the wanted count and id once the deadline passes, so the method never
			// returns null.
			assertTrue("no " + rows + " rows in list " + id, System.currentTimeMillis() < end);
		}
	}
}
