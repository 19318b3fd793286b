/*
 * Static helpers shared by the screen tests. Each action drives the UI and then calls idle, so
 * work posted from it has run before the caller looks again. Views are looked up on the laid-out
 * window through DrawnScreen.drawn and LocalMusicTabsTest.shown. shown polls because pages fill in
 * later. fits and aboveUnderline compare a label's text layout with the view's size less its
 * padding. The two menu overloads locate a grid entry by its string resource and tap it.
 */
package com.garlanix.music.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Test support for generation B's screens: the home's Discover rows, the shown view of an id on the drawn screen
 * (hidden pages keep theirs), whether a label fits whole on it (a field's text also above its underline) and a pop-up
 * menu's entry tapped by its label.
 */
public final class HomeScreen {

	/**
	 * Only static members, so no instances.
	 */
	private HomeScreen() {
	}

	public static void idle() {
		// Advances the main looper's clock by 300 ms, running delayed tasks that fall due within
		// that span, not just those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			// Turned into an AssertionError so callers need not declare InterruptedException.
			throw new AssertionError(e);
		}
	}

	/** Taps the Discover tab's row of that title. */
	public static void discover(MainContainerActivity home, int title) {
		ListView menu = (ListView) shown(home, R.id.discover_main_menu_list);
		// A fresh row is built for every position with a null convertView, only to read its tag,
		// so rows outside the screen are found too.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			// The title view's tag carries the row's MenuInfo, whose title is a string resource
			// id; every matching row is clicked, not just the first.
			if (((MenuInfo) row.findViewById(R.id.menu_item_title).getTag()).title == title) {
				menu.performItemClick(row, i, i);
			}
		}
		idle();
	}

	/** The shown view of that id on the drawn screen, once it shows (null if it never does). */
	public static View shown(Activity screen, int id) {
		View v = null;
		// At most 50 rounds of idle, after which null is returned for the caller to handle.
		for (int i = 0; i < 50 && v == null; i++) {
			idle();
			v = LocalMusicTabsTest.shown(DrawnScreen.drawn(screen), id);
		}
		return v;
	}

	/**
	 * Whether a label's text shows whole on the drawn screen: on one line, not cut short, within the view's height and
	 * width less its padding (with real text measures: the test runs in GraphicsMode NATIVE).
	 */
	public static boolean fits(TextView label) {
		Layout text = label.getLayout();
		// Example: a view 200 px wide with 10 px compound padding on each side fits only if its
		// single unellipsized line is at most 180 px wide.
		return DrawnScreen.onScreen(label) && text != null && text.getLineCount() == 1 && text.getEllipsisCount(0) == 0
				&& text.getHeight() <= label.getHeight() - label.getCompoundPaddingTop() - label.getCompoundPaddingBottom()
				&& text.getLineWidth(0) <= label.getWidth() - label.getCompoundPaddingLeft() - label.getCompoundPaddingRight();
	}

	/** Whether a field's text shows whole on the drawn screen (see fits) above the field's underline (its background's padding). */
	public static boolean aboveUnderline(EditText field) {
		Rect line = new Rect();
		// getPadding fills the rect with the background drawable's padding, which is where the
		// underline sits.
		field.getBackground().getPadding(line);
		// Stricter than fits alone: the layout height must also stay inside the background
		// padding, not only inside the compound padding.
		return fits(field) && field.getLayout().getHeight() <= field.getHeight() - line.top - line.bottom;
	}

	/** Taps the row at that position of an adapter view (a list or a grid). */
	public static void tap(AdapterView<?> list, int position) {
		// The row is built fresh from the adapter rather than taken from the list's children, so
		// positions that are not laid out can be tapped too.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Taps the entry of that label in the shown pop-up's operations grid (see below). */
	public static void menu(int label) {
		idle();
		// The grid sits in the most recently shown pop-up window; its content view's root is
		// searched.
		menu(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(),
				R.id.push_menu_player_gridview, R.id.ximalaya_category_title, label);
	}

	/**
	 * Taps the entry of that label in a menu grid of the drawn window (a grid id, its entries' title id): every
	 * entry's label shows whole on the screen, the tapped one stands on it.
	 */
	public static void menu(View window, int grid, int title, int label) {
		GridView entries = (GridView) LocalMusicTabsTest.shown(DrawnScreen.drawn(window), grid);
		String name = window.getContext().getString(label);
		int tap = -1;
		// Only entries the grid has laid out are checked and can be tapped.
		for (int i = 0; i < entries.getChildCount(); i++) {
			TextView text = (TextView) entries.getChildAt(i).findViewById(title);
			// Unlike fits, wrapping is allowed here: only the last line must not be ellipsized.
			assertTrue(text.getText() + " is cut", DrawnScreen.onScreen(text)
					&& text.getLayout().getEllipsisCount(text.getLineCount() - 1) == 0);
			if (name.equals(text.getText().toString()))
				tap = i;
		}
		// tap stays -1 when no entry carries the label, which fails here.
		assertTrue(name + " is off the screen", tap >= 0 && DrawnScreen.onScreen(entries.getChildAt(tap)));
		// The position doubles as the item id.
		entries.performItemClick(entries.getChildAt(tap), tap, tap);
		idle();
	}
}
