package com.garlanix.music.ximalaya.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.ui.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Generation A's album pages of a Ximalaya sub-category, over the native-library stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class XimalayaCategoryAlbumsActivityTest {

	/** Swiped to the recent page, it lists the sub-category's albums, the last updated first. */
	@Test
	public void recentPageListsTheAlbums() throws Exception {
		XimalayaSubCategory category = new XimalayaSubCategory();
		category.id = "*BHA1_小说";
		category.name = "Modern Novels";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XimalayaCategoryAlbumsActivity.class);
		XimalayaCategoryAlbumsActivity screen = Robolectric.buildActivity(XimalayaCategoryAlbumsActivity.class,
				intent.putExtra("category", category)).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.ximalaya_category_album_pager);
		pager.setCurrentItem(1);
		ListView recent = (ListView) ((HameFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
				.findViewById(R.id.ximalaya_album_list_view);
		for (int i = 0; i < 30 && recent.getVisibility() != View.VISIBLE; i++) {
			HomeScreen.idle();
		}
		assertEquals(View.VISIBLE, recent.getVisibility());
		assertEquals("City Nights", ((XimalayaAlbumInfo) recent.getAdapter().getItem(0)).title);
	}
}
