/*
 * End-to-end test of batch downloading from an album. The test resets the process-wide download
 * manager and gives external storage a mounted state with StatFs figures. It then goes Discover,
 * Popular music, first new album, More, Download. In the chooser it checks one row, selects all,
 * clears all, checks the second row and starts the download, then waits for the manager to report
 * the file complete. Finally it opens My music, Downloads and reads every pager page's list.
 * GraphicsMode NATIVE gives real text and layout measures for the on-screen checks.
 */
package com.garlanix.music.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** An album's Menu > Download: the batch-download popup, rows checked one by one, all and none; the checked song downloads into MyDownloadFragment's list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadMusicPopupWindowTest {

	/** The rows of the download list on one page. */
	private static String rows(ViewGroup group) {
		// Walks the view tree depth first and appends "[names]" for each download list found, with
		// its DownloadBean names joined by ", ". For example, a filled first page and an empty
		// second page give "[Night Train.wav][]".
		String out = "";
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v.getId() == R.id.download_music_listview) {
				ListView list = (ListView) v;
				String names = "";
				for (int j = 0; j < list.getAdapter().getCount(); j++)
					if (list.getAdapter().getItem(j) instanceof DownloadBean)
						names += (names.isEmpty() ? "" : ", ") + ((DownloadBean) list.getAdapter().getItem(j)).name;
				out += "[" + names + "]";
			} else if (v instanceof ViewGroup) {
				out += rows((ViewGroup) v);
			}
		}
		return out;
	}

	/** The app's download manager is one per process; a test's process is shared with earlier tests' apps, so it is made anew for this app as on a phone's start. */
	private static void freshDownloadManager() throws Exception {
		// The static field "instance" is cleared by reflection so that initStaticInstance builds a
		// manager bound to this test's application.
		java.lang.reflect.Field instance = FileDownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Stored in AppContext.mFileDownMgr, which the wait loop below also reads.
		AppContext.mFileDownMgr = FileDownloadManager.initStaticInstance(RuntimeEnvironment.getApplication());
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}

	/** The chooser's row of that place, drawn: on the screen, its tick beside its title. */
	private static View row(ListView list, int place) {
		DrawnScreen.drawn(list.getRootView());
		// Header views come first among the children, so place counts song rows only.
		View row = list.getChildAt(list.getHeaderViewsCount() + place);
		Rect tick = new Rect(), title = new Rect();
		row.findViewById(R.id.igv_Operating_music).getGlobalVisibleRect(tick);
		row.findViewById(R.id.tv_local_singles_title).getGlobalVisibleRect(title);
		// The tick must end left of the title's start and reach below the title's top, which puts
		// it beside the title on the same line.
		assertTrue(DrawnScreen.onScreen(row) && tick.right <= title.left && tick.bottom > title.top);
		return row;
	}

	@Test
	public void checkedSongsDownloadIntoTheDownloadList() throws Exception {
		freshDownloadManager();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives the external storage directory registered StatFs figures in addition to the
		// mounted state set above.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
		// the music service, as the app's start brings it up, puts the phone's player in the player list
		Robolectric.buildService(MusicPlayerServiceEx.class).create();
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		// Discover > Popular music > a new album; its page's More > Download opens the chooser of its songs
		HomeScreen.discover(home, R.string.popular_music);
		HomeScreen.tap((AdapterView<?>) HomeScreen.shown(home, R.id.xiami_recommend_new_album_list), 0);
		// Waits up to 100 rounds for the album list to reach four entries before opening its menu.
		for (int i = 0; i < 100 && ((ListView) HomeScreen.shown(home, R.id.album_music_listview)).getCount() < 4; i++)
			idle();
		// More sits in the main window's online menu; the one-argument menu then taps Download in
		// the pop-up that More opened.
		HomeScreen.menu(home.getWindow().getDecorView(), R.id.online_menu_list, R.id.online_menu_title, R.string.more_menu);
		HomeScreen.menu(R.string.download);
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		View view = popup.getContentView();
		TextView button = (TextView) view.findViewById(R.id.batch_download);
		assertEquals(home.getString(R.string.batch_download), button.getText().toString());

		ListView list = (ListView) view.findViewById(R.id.album_music_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Checking one row puts the count of one in the button text.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("Download 1 selected", button.getText().toString());
		TextView all = (TextView) view.findViewById(R.id.select_all);
		assertTrue(DrawnScreen.onScreen(all));
		// Select all checks both songs and flips the label to select_uncheck; the second click
		// clears them and restores the plain button text.
		all.performClick();
		assertEquals("Download 2 selected", button.getText().toString());
		assertEquals(home.getString(R.string.select_uncheck), all.getText().toString());
		all.performClick();
		assertEquals(home.getString(R.string.batch_download), button.getText().toString());
		// Only this second row stays checked, and its song is the one whose download is awaited
		// below.
		list.performItemClick(row(list, 1), 1, 1);

		assertTrue(DrawnScreen.onScreen(view.findViewById(R.id.download_layout)));
		view.findViewById(R.id.download_layout).performClick();
		// Starting the download closes the chooser.
		assertFalse(popup.isShowing());

		DownloadBean done = null;
		// Polls the manager's loaded list for up to 200 rounds; the name is matched by prefix and
		// only then asserted in full with its extension.
		for (int i = 0; i < 200 && done == null; i++) {
			idle();
			for (DownloadBean b : AppContext.mFileDownMgr.getLoadedList())
				if (b.name.startsWith("Night Train.") && b.taskState == DownloadBean.STATE_COMPLETED)
					done = b;
		}
		assertEquals("Night Train.wav", done.name);

		// back on the home, My music > Downloads: its two tabs named, their pages (downloaded, downloading) holding one list each
		home.onBackPressed();
		HomeScreen.idle();
		home.onBackPressed();
		HomeScreen.idle();
		home.findViewById(R.id.top_bar_myself_music_menu).performClick();
		ListView menu = (ListView) HomeScreen.shown(home, R.id.myself_main_menu_list);
		// Clicks every laid-out menu row whose MenuInfo title is the Downloads string.
		for (int i = 0; i < menu.getChildCount(); i++)
			if (((MenuInfo) menu.getChildAt(i).findViewById(R.id.menu_item_title).getTag()).title == R.string.myself_download)
				menu.performItemClick(menu.getChildAt(i), i, 0);
		TextView downloaded = (TextView) HomeScreen.shown(home, R.id.myself_downloaded);
		TextView downloading = (TextView) HomeScreen.shown(home, R.id.myself_downloading);
		assertTrue(DrawnScreen.onScreen(downloaded) && DrawnScreen.onScreen(downloading));
		assertEquals(home.getString(R.string.already_download), downloaded.getText().toString());
		assertEquals(home.getString(R.string.downloading), downloading.getText().toString());
		String rows = "";
		// rows is rebuilt every round from each pager page, so text from an earlier round cannot
		// satisfy the condition.
		for (int i = 0; i < 100 && !rows.contains("Night Train.wav"); i++) {
			idle();
			rows = "";
			ViewPager pager = (ViewPager) HomeScreen.shown(home, R.id.myself_download_pager);
			for (int p = 0; pager != null && p < pager.getAdapter().getCount(); p++)
				rows += rows((ViewGroup) pager.getAdapter().instantiateItem(pager, p));
		}
		// The downloaded page lists the song and the downloading page's list is empty.
		assertEquals("[Night Train.wav][]", rows);
	}
}
