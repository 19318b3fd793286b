package com.garlanix.music.kuke;

import static org.junit.Assert.assertEquals;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.DrawnScreen;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlanix.music.CloudRule;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.children.ChildrenMusicFragment;
import com.garlanix.music.kuke.ui.AudioCategoryFragment;
import com.garlanix.music.kuke.ui.ClassicalMusicMainFragment;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Kuke's pages and the children's picks, which come through the cloud (stand-in answering from stubs/catalogue.json);
 * the tabs' labels are measured with real text measures (GraphicsMode NATIVE). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KukeChildrenCatalogueTest {

	@ClassRule
	public static CloudRule cloud = new CloudRule();

	/** Discover > Classical: its tabs list the catalogue; a category's sub-categories, a leaf's albums, an album's tracks. */
	@Test
	public void kukeTabsAndSubCategoriesListTheCatalogue() throws Exception {
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.discover_classical_menu);
		ClassicalMusicMainFragment main = (ClassicalMusicMainFragment) top(home);
		String more = RuntimeEnvironment.getApplication().getString(R.string.musical_appreciation);
		ListView classical = waitForRows(child(main, "mClassicalFragment"), R.id.classical_category_listview, 3);
		assertEquals("[Classical, Jazz, " + more + "]", titles(classical).toString());
		assertEquals("[Poetry]", titles(waitForRows(child(main, "mSpokenFragment"), R.id.classical_category_listview, 1)).toString());
		// the tabs' labels whole, the first tab's rows on the screen
		for (int tab : new int[] { R.id.classical_list_button, R.id.opoken_list_button, R.id.children_list_button })
			assertTrue(HomeScreen.fits((TextView) home.findViewById(tab)));
		assertTrue(DrawnScreen.onScreen(classical.getChildAt(0)));
		// with the home's mini bar only
		assertEquals(null, LocalMusicTabsTest.shown(DrawnScreen.drawn(home), R.id.classical_music_mini_bar_layout));
		// its last row, Musical appreciation: the Western and Eastern tabs, the instruments on the screen
		HomeScreen.tap(classical, 2);
		Fragment instruments = top(home);
		for (int tab : new int[] { R.id.radio_instrument_main_top_bar_west_menu, R.id.radio_instrument_main_top_bar_east_menu })
			assertTrue(HomeScreen.fits((TextView) HomeScreen.shown(home, tab)));
		assertTrue(DrawnScreen.onScreen(shownIn(home, instruments, R.id.audio_root_title)));
		home.onBackPressed();
		idle();

		HomeScreen.tap(classical, 0);
		ListView subs = waitForRows(top(home), R.id.audio_category_album_list_view, 2);
		assertEquals("[Violin concertos, Piano sonatas]", titles(subs).toString());
		// under the header, with the home's mini bar only
		assertTrue(subs.getTop() >= HomeScreen.shown(home, R.id.header_layout_root).getBottom());
		assertEquals(null, LocalMusicTabsTest.shown(DrawnScreen.drawn(home), R.id.audio_category_album_mini_bar_layout));
		HomeScreen.tap(subs, subs.getHeaderViewsCount());
		ListView albums = waitForRows(top(home), R.id.audio_category_album_list_view, 1);
		assertEquals("[Violin Works]", titles(albums).toString());
		HomeScreen.tap(albums, albums.getHeaderViewsCount());
		assertEquals("Violin Works: [Spring Sonata]", tracks(home));
	}

	/** Discover > Children's picks: the kinds with their albums; an album tile's tracks. */
	@Test
	public void childrenPageListsTheKindsAndTheirAlbums() throws Exception {
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.huamei_selection);
		ChildrenMusicFragment children = (ChildrenMusicFragment) top(home);
		ListView kinds = waitForRows(child(children, "mCollectionFragment"), R.id.children_collection_list_layout, 2);
		assertEquals("[Children's songs: Little Stars, Bedtime stories: Sleepy Bear]", titles(kinds).toString());

		for (int i = 0; i < 50 && kinds.getChildCount() == 0; i++)
			DrawnScreen.drawn(home);
		View kind = kinds.getChildAt(0);
		// the kinds tab lists the kinds on the screen, the last one whole too
		home.findViewById(R.id.children_music_top_bar_class_menu).performClick();
		assertTrue(DrawnScreen.onScreen(shownIn(home, child(children, "mClassFragment"), R.id.children_category_item_title)));
		ListView classes = (ListView) child(children, "mClassFragment").getView().findViewById(R.id.children_music_class_listview);
		assertTrue(DrawnScreen.onScreen(classes.getChildAt(classes.getCount() - 1)));
		home.findViewById(R.id.children_music_top_bar_collection_menu).performClick();
		// a kind's "more" opens its albums, on the screen
		kind.findViewById(R.id.children_collection_show_more).performClick();
		assertTrue(DrawnScreen.onScreen(shownIn(home, top(home), R.id.ximalaya_category_album_item_title)));
		home.onBackPressed();
		idle();
		// a tap on one of a kind's album tiles opens that album
		AdapterView<?> albums = (AdapterView<?>) kind.findViewById(R.id.children_collection_item_list);
		View album = albums.getAdapter().getView(0, null, albums).findViewById(R.id.album_image);
		album.performClick();
		assertEquals("Little Stars: [Twinkle Song, Happy Duck]", tracks(home));
	}

	/** Kuke's category page (AudioCategoryFragment) in the home: it opens on its music palace tab, which leads back to the first page. */
	@Test
	public void audioCategoryPageOpensOnItsMusicPalaceTab() throws Exception {
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		home.getSupportFragmentManager().beginTransaction().add(R.id.main_container, new AudioCategoryFragment()).commitNow();
		RadioButton palace = (RadioButton) HomeScreen.shown(home, R.id.audio_music_palace);
		assertTrue(palace != null && palace.isChecked());
		ViewPager pager = (ViewPager) home.findViewById(R.id.audio_category_main_pager);
		home.findViewById(R.id.audio_spoken_rb).performClick();
		palace.performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	/** The page the home shows. */
	private static Fragment top(MainContainerActivity home) throws InterruptedException {
		idle();
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f != null && f.isVisible() && !(f instanceof com.garlanix.music.ui.MainFragment)) return f;
		return null;
	}

	/** The shown track list page drawn, as "title: [tracks]" once its tracks show on the screen. */
	private static String tracks(MainContainerActivity home) {
		List<String> names = new ArrayList<String>();
		ListView list = null;
		for (int i = 0; i < 100 && names.isEmpty(); i++) {
			list = (ListView) HomeScreen.shown(home, R.id.album_music_listview);
			for (int j = 0; list != null && list.getAdapter() != null && j < list.getAdapter().getCount(); j++)
				if (list.getAdapter().getItem(j) instanceof MusicInfo) names.add(((MusicInfo) list.getAdapter().getItem(j)).getName());
		}
		DrawnScreen.drawn(home);
		assertTrue(DrawnScreen.onScreen(HomeScreen.shown(home, R.id.image_albumcover_bg)));
		assertTrue(DrawnScreen.onScreen(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ximalaya_music_item_title)));
		return ((TextView) HomeScreen.shown(home, R.id.header_title)).getText() + ": " + names;
	}

	/** The view of that id the page shows on the drawn screen, once it shows. */
	private static View shownIn(MainContainerActivity home, Fragment page, int id) throws InterruptedException {
		View v = null;
		for (int i = 0; i < 100 && !DrawnScreen.onScreen(v); i++) {
			idle();
			DrawnScreen.drawn(home);
			v = LocalMusicTabsTest.shown(page.getView(), id);
		}
		return v;
	}

	private static Fragment child(Fragment parent, String field) throws Exception {
		java.lang.reflect.Field f = parent.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (Fragment) f.get(parent);
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		Thread.sleep(20);
	}

	private static List<String> titles(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			if (o instanceof SongListInfo) names.add(((SongListInfo) o).getTitle());
			if (o instanceof SquareItemInfo) {
				StringBuilder s = new StringBuilder(((SquareItemInfo) o).name).append(":");
				for (PlayListInfo l : ((SquareItemInfo) o).getPlayListInfos()) s.append(' ').append(l.getPlayListName());
				names.add(s.toString());
			}
		}
		return names;
	}

	private static ListView waitForRows(Fragment page, int id, int rows) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			DrawnScreen.drawn(page.getActivity());
			View v = page.getView() == null ? null : page.getView().findViewById(id);
			if (v instanceof ListView && ((ListView) v).getAdapter() != null && titles((ListView) v).size() >= rows) {
				return (ListView) v;
			}
			assertTrue("no " + rows + " rows in list " + id, System.currentTimeMillis() < end);
		}
	}
}
