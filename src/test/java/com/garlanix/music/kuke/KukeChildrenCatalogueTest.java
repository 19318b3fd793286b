package com.garlanix.music.kuke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.children.ChildrenMusicFragment;
import com.garlanix.music.kuke.ui.AudioCategoryAlbumListFragment;
import com.garlanix.music.kuke.ui.AudioSubCategoryListFragment;
import com.garlanix.music.kuke.ui.ClassicalMusicMainFragment;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.OnlineSelfCreatMusicListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** Kuke's pages and the children's picks, which come through the cloud (stand-in answering from stubs/catalogue.json). */
@RunWith(RobolectricTestRunner.class)
public class KukeChildrenCatalogueTest {

	private static CloudServer cloud;

	@BeforeClass
	public static void startCloud() throws Exception {
		cloud = new CloudServer("127.0.0.1", 0).start();
		System.setProperty("music.cloud.url", cloud.url());
	}

	@AfterClass
	public static void stopCloud() {
		cloud.stop();
		System.clearProperty("music.cloud.url");
	}

	@Test
	public void kukeTabsAndSubCategoriesListTheCatalogue() throws Exception {
		ClassicalMusicMainFragment main = fromDiscover(R.string.discover_classical_menu, ClassicalMusicMainFragment.class);
		layOut(main);
		String more = RuntimeEnvironment.getApplication().getString(R.string.musical_appreciation);
		ListView classical = waitForRows(child(main, "mClassicalFragment"), R.id.classical_category_listview, 3);
		assertEquals("[Classical, Jazz, " + more + "]", titles(classical).toString());
		assertEquals("[Poetry]", titles(waitForRows(child(main, "mSpokenFragment"), R.id.classical_category_listview, 1)).toString());

		tap(classical, 0);
		AudioSubCategoryListFragment sub = shown(AudioSubCategoryListFragment.class);
		ListView subs = waitForRows(sub, R.id.audio_category_album_list_view, 2);
		assertEquals("[Violin concertos, Piano sonatas]", titles(subs).toString());
		// a category holding albums and no sub-categories opens its albums
		tap(subs, 0);
		assertEquals("[Violin Works]", titles(waitForRows(shown(AudioCategoryAlbumListFragment.class),
				R.id.audio_category_album_list_view, 1)).toString());
	}

	@Test
	public void childrenPageListsTheKindsAndTheirAlbums() throws Exception {
		ChildrenMusicFragment children = fromDiscover(R.string.huamei_selection, ChildrenMusicFragment.class);
		layOut(children);
		ListView kinds = waitForRows(child(children, "mCollectionFragment"), R.id.children_collection_list_layout, 2);
		assertEquals("[Children's songs: Little Stars, Bedtime stories: Sleepy Bear]", titles(kinds).toString());
		// a tap on a kind's row opens its first list
		layOut(children);
		kinds.performItemClick(kinds.getChildAt(0), 0, 0);
		final OnlineSelfCreatMusicListFragment list = shown(OnlineSelfCreatMusicListFragment.class);
		List<String> songs = new ArrayList<String>();
		for (long end = System.currentTimeMillis() + 15000; songs.size() < 2 && System.currentTimeMillis() < end; ) {
			idle();
			songs.clear();
			for (MusicInfo m : (List<MusicInfo>) field(list, "mMusicData")) songs.add(m.getTitle());
		}
		assertEquals("[Twinkle Song, Happy Duck]", songs.toString());
	}

	/** Taps the Discover page's menu row of that title and returns the page it opened. */
	private static <T extends Fragment> T fromDiscover(int title, Class<T> page) throws Exception {
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		idle();
		ListView menu = (ListView) home.findViewById(R.id.discover_main_menu_list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((MenuInfo) row.findViewById(R.id.menu_item_title).getTag()).title == title)
				menu.performItemClick(row, i, i);
		}
		return shown(page);
	}

	private static <T extends Fragment> T shown(Class<T> page) throws InterruptedException {
		idle();
		for (Fragment f : MainContainerActivity.mFragmentManager.getFragments())
			if (page.isInstance(f) && !f.isHidden()) return page.cast(f);
		throw new AssertionError(page.getSimpleName() + " is not shown");
	}

	private static void tap(ListView list, int row) throws InterruptedException {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
	}

	/** A layout pass over the page, so that its pager adds its pages (the activity is not made visible). */
	private static void layOut(Fragment page) throws InterruptedException {
		idle();
		View root = page.getView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		idle();
	}

	private static Fragment child(Fragment parent, String field) throws Exception {
		return (Fragment) field(parent, field);
	}

	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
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
			View v = page.getView() == null ? null : page.getView().findViewById(id);
			if (v instanceof ListView && ((ListView) v).getAdapter() != null && titles((ListView) v).size() >= rows) {
				return (ListView) v;
			}
			assertTrue("no " + rows + " rows in list " + id, System.currentTimeMillis() < end);
		}
	}
}
