package com.garlanix.music.xiami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Xiami pages, in the app's own home activity, over the native-library stand-in and its
 * catalogue data file (stubs/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
public class XiaMiCatalogueTest {

	private MainContainerActivity mActivity;

	@Before
	public void startHome() {
		mActivity = Robolectric.buildActivity(MainContainerActivity.class).create().start().resume().get();
	}

	@Test
	public void recommendPageListsTodaysSongsOfTheCatalogue() throws Exception {
		MyFragment page = show(XiaMiRecommendFragment.newInstance(""));
		ListView list = waitForRows(page, R.id.xiami_today_music_list_view, 3);
		assertEquals("[Blue River, Paper Moon, Golden Hour]", names(list).toString());
	}

	@Test
	public void songSearchFindsExactlyTheSongsHoldingTheWord() throws Exception {
		XiaMiSearchSongsFragment page = XiaMiSearchSongsFragment.newInstance("-1");
		showInPlace(page);
		page.searchForKey("river", 1);
		ListView list = waitForRows(page, R.id.ximalaya_search_album_list_view, 2);
		assertEquals("[Blue River, River Song]", names(list).toString());
	}

	@Test
	public void searchForAWordNothingHoldsShowsTheEmptyPage() throws Exception {
		XiaMiSearchSongsFragment page = XiaMiSearchSongsFragment.newInstance("-1");
		showInPlace(page);
		page.searchForKey("zzqx", 1);
		long end = System.currentTimeMillis() + 15000;
		TextView info;
		do {
			idle();
			info = (TextView) page.getView().findViewById(R.id.load_failed_more_info);
		} while (!mActivity.getString(R.string.search_content_empty).equals(String.valueOf(info.getText()))
				&& System.currentTimeMillis() < end);
		assertEquals(mActivity.getString(R.string.search_content_empty), String.valueOf(info.getText()));
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ximalaya_search_list_load_view).getVisibility());
		assertEquals(View.GONE, page.getView().findViewById(R.id.ximalaya_search_album_list_view).getVisibility());
	}

	/** The song results page, as its search host (XiaMiMusicSearchFragment's pager) holds it. */
	private void showInPlace(Fragment fragment) {
		mActivity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();
		idle();
	}

	private MyFragment show(MyFragment fragment) {
		MainContainerActivity.changeFragment(fragment);
		idle();
		return fragment;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			if (o instanceof MusicInfo) names.add(((MusicInfo) o).getName());
		}
		return names;
	}

	static ListView waitForRows(Fragment page, int id, int rows) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			View v = page.getView() == null ? null : page.getView().findViewById(id);
			if (v instanceof ListView && ((ListView) v).getAdapter() != null && names((ListView) v).size() >= rows) {
				return (ListView) v;
			}
			assertTrue("no " + rows + " rows in list " + id, System.currentTimeMillis() < end);
		}
	}
}
