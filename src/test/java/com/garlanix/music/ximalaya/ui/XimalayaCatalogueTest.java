package com.garlanix.music.ximalaya.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.garlanix.music.R;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Ximalaya voice page over the native-library stand-in's catalogue (stubs/catalogue.json). */
@RunWith(RobolectricTestRunner.class)
public class XimalayaCatalogueTest {

	@Test
	public void voicePageListsTheCatalogueCategories() throws Exception {
		Robolectric.buildActivity(MainContainerActivity.class).create().start().resume();
		XimalayaVoiceFragment page = XimalayaVoiceFragment.newInstance("");
		MainContainerActivity.changeFragment(page);
		shadowOf(Looper.getMainLooper()).idle();
		page.setUserVisibleHint(true); // as the Ximalaya pager shows it
		List<String> titles = new ArrayList<String>();
		long end = System.currentTimeMillis() + 15000;
		while (titles.isEmpty()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			GridView grid = page.getView() == null ? null
					: (GridView) page.getView().findViewById(R.id.discover_personal_category_list);
			ListAdapter adapter = grid == null ? null : grid.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				Object o = adapter.getItem(i);
				if (o instanceof XimalayaCategory && !((XimalayaCategory) o).id.isEmpty()) {
					titles.add(((XimalayaCategory) o).title);
				}
			}
			assertTrue("no categories shown", System.currentTimeMillis() < end);
		}
		// the first ten categories of the catalogue, in its order
		assertEquals("[有声书, 相声, 儿童, 音乐, 新闻, 外语, 健康, 历史, 旅游, 科技]", titles.toString());
	}
}
