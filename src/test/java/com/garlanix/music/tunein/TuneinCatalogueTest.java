/*
 * Robolectric tests that open the TuneIn root page and the TuneIn search page inside
 * MainContainerActivity and check both the rows their adapters hold and where those rows are
 * drawn. Pages are swapped in through the static MainContainerActivity.changeFragment, so each
 * activity is fully set up before that call. Rows fill in asynchronously, so every check goes
 * through waitForRows. waitForRows repeatedly runs idle until the list view exists, has an adapter
 * and holds enough names. names counts only TuneinRadioInfo items, so any other adapter item never
 * adds to a count or to an expected string.
 */
package com.garlanix.music.tunein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The TuneIn pages over the native-library stand-in's catalogue (stubs/catalogue.json). */
@RunWith(RobolectricTestRunner.class)
public class TuneinCatalogueTest {

	/**
	 * The activity instance is kept so DrawnScreen.drawn can lay out and draw its window once the
	 * rows have arrived.
	 */
	@Test
	public void rootPageListsTheCatalogueCategories() throws Exception {
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		MyFragment root = new TuneinFragment();
		MainContainerActivity.changeFragment(root);
		ListView rows = waitForRows(root, R.id.tunein_root_category_listview, 3);
		// waitForRows only waits for at least three names, while this assert pins exactly these
		// three and their adapter order.
		assertEquals("[Local Radio, Music, Talk]", names(rows).toString());
		// the rows drawn: each row, its icon and the header's search stand on screen
		DrawnScreen.drawn(home);
		// Only the first row's icon is checked for a background; the loop below checks that all
		// three stand on screen.
		View icon = rows.getChildAt(0).findViewById(R.id.music_item_logo);
		assertTrue(icon.getBackground() != null);
		// getChildAt counts only the children the list has laid out, so rows 0 to 2 exist only
		// after the drawn call above.
		for (int i = 0; i < 3; i++) {
			assertTrue("row " + i, DrawnScreen.onScreen(rows.getChildAt(i).findViewById(R.id.music_item_title)));
			assertTrue("icon " + i, DrawnScreen.onScreen(rows.getChildAt(i).findViewById(R.id.music_item_logo)));
		}
		assertTrue(DrawnScreen.onScreen(root.getView().findViewById(R.id.header_search)));
	}

	@Test
	public void searchFindsExactlyTheStationsHoldingTheWordAndShowsTheEmptyPageForNone() throws Exception {
		Robolectric.buildActivity(MainContainerActivity.class).setup();
		// Opened with an empty word, so the page starts with no search; results come only from the
		// text typed below.
		TuneinSearchFragment search = TuneinSearchFragment.newInstance("");
		MainContainerActivity.changeFragment(search);
		// The fragment's view exists only after the looper runs, and getView is read on the next
		// line.
		idle();
		EditText key = (EditText) search.getView().findViewById(R.id.search_edit);
		key.setText("rock");   // the list heads the stations with their section's name
		ListView found = waitForRows(search, R.id.tunein_search_listview, 2);
		// Two names: the section heading "Radio" first, then the one station whose name holds
		// "rock".
		assertEquals("[Radio, Classic Rock One]", names(found).toString());
		DrawnScreen.drawn(search.getActivity());
		assertTrue(DrawnScreen.onScreen(key));
		// Child 1 is the station row, because child 0 is the heading.
		assertTrue(DrawnScreen.onScreen(found.getChildAt(1).findViewById(R.id.music_item_subtitle)));

		// A word that matches no station, so the page must switch to its empty view.
		key.setText("zzyzx");
		View empty = search.getView().findViewById(R.id.tunein_search_loadview);
		long end = System.currentTimeMillis() + 15000;
		// Both conditions are required: the list must also be hidden, or the previous result list
		// left visible would go unnoticed.
		while (empty.getVisibility() != View.VISIBLE || search.getView().findViewById(R.id.tunein_search_listview).getVisibility() == View.VISIBLE) {
			idle();
			assertTrue("no empty page", System.currentTimeMillis() < end);
		}
	}

	/**
	 * Runs what is queued on the main looper, then sleeps 20 ms so background threads can post
	 * their results for the next round.
	 */
	static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			// Other item types in the adapter are skipped rather than named.
			if (o instanceof TuneinRadioInfo) names.add(((TuneinRadioInfo) o).getName());
		}
		return names;
	}

	static ListView waitForRows(MyFragment page, int id, int rows) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			// getView is null until the fragment has created its view, and the id may not be a
			// ListView yet.
			View v = page.getView() == null ? null : page.getView().findViewById(id);
			if (v instanceof ListView && ((ListView) v).getAdapter() != null && names((ListView) v).size() >= rows) {
				return (ListView) v;
			}
			// Fails once 15 s of wall time have passed; until then the loop runs another idle
			// round.
			assertTrue("no " + rows + " rows in list " + id, System.currentTimeMillis() < end);
		}
	}
}
