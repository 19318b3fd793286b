/*
 * Drives the app's song download end to end from the home screen and checks the result in three
 * places: the file under FileDownloadManager.FILE_FOLDER, the manager's loaded list and the
 * completion notification. The test fetches the song's bytes itself first. It then downloads,
 * deletes through My music > Downloads, downloads again and once more, comparing bytes and
 * counting entries each time. listed, download and downloaded are the navigation, tap and polling
 * helpers; only downloaded waits on background work, by idling the main looper and sleeping
 * between checks.
 */
package com.garlanix.music.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * The song menu's "download", opened from a song list of the home (Popular music's songs of today): OnlineHelper.startDownLoad
 * hands the song to FileDownloadManager, which fetches it into the download folder and the downloaded list, with its
 * notification; deleted in My music > Downloads and asked again, the menu says "downloading again" and the song is fetched
 * again, listed once, and My music > Downloads lists it; so does a download of it again, its file there. The song,
 * "Vesper's Mill", has an apostrophe in its name.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {

	@Test
	public void downloadEndsInTheDownloadedListWithItsNotification() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the phone's storage has room (4 MB free)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
		// the cache and download managers keep the first application (its databases) they were given for the whole
		// process: this test's starts them afresh
		Field instance = OnlineCacheManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// The static field is cleared before the init call, so that call starts the manager afresh
		// for this test's application. Assigning the result to AppContext's static field points
		// the app's code at the new manager.
		instance.set(null, null);
		AppContext.mXiaMiCacheManager = OnlineCacheManager.initInstance(app);
		instance = FileDownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppContext.mFileDownMgr = FileDownloadManager.initStaticInstance(app);
		// the music service, as the app's start brings it up, puts the phone's player in the player list
		Robolectric.buildService(MusicPlayerServiceEx.class).create();
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.popular_music);
		ListView today = (ListView) HomeScreen.shown(home, R.id.xiami_today_music_list_view);
		// The list holds only its header rows until the day's songs arrive, so up to 100 idles are
		// allowed for a row beyond the headers to appear.
		for (int i = 0; i < 100 && today.getAdapter().getCount() <= today.getHeaderViewsCount(); i++)
			HomeScreen.idle();
		// today's "Vesper's Mill" (its name has an apostrophe)
		int at = today.getHeaderViewsCount();
		while (!"Vesper's Mill".equals(((MusicInfo) today.getAdapter().getItem(at)).getTitle()))
			at++;
		MusicInfo song = (MusicInfo) today.getAdapter().getItem(at);
		// The expected bytes are read straight from the song's URL, independently of the app's
		// downloader.
		byte[] audio = new java.net.URL(song.getUrl()).openStream().readAllBytes();

		download(today, at);
		// The saved name is the title, a dot and the format. With the format mp3, for example, it
		// is Vesper's Mill.mp3, apostrophe included.
		File saved = new File(FileDownloadManager.FILE_FOLDER + song.getTitle() + "." + song.getFormat());
		DownloadBean done = downloaded(saved);
		assertTrue("the song is in the downloaded list", done != null);
		// In the loaded list, url holds the saved file's local path.
		assertEquals(saved.getPath(), done.url);
		assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
		// An empty loading list shows that no task is left running.
		assertTrue(AppContext.mFileDownMgr.getLoadingList().isEmpty());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up under the download's id narrowed to int.
		Notification n = shadowOf(nm).getNotification((int) done.id);
		assertEquals(saved.getName(), shadowOf(n).getContentTitle().toString());
		assertEquals(app.getString(R.string.download_complete), shadowOf(n).getContentText().toString());

		// deleted in My music > Downloads (its row's menu, "delete", OK), the same song again from its menu:
		// "downloading again", fetched again, listed once and in Downloads
		listed(home, saved.getName()).findViewById(R.id.igv_Operating_music).performClick();
		HomeScreen.menu(R.string.delete_song);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HomeScreen.idle();
		// Deleting removes the file itself, not only the list entry.
		assertFalse(saved.exists());
		// The test left Popular music for Downloads, so it goes back to Discover and looks up
		// today's list afresh. It reuses the position found at the start.
		home.onBackPressed();
		home.findViewById(R.id.top_bar_discover_music_menu).performClick();
		HomeScreen.discover(home, R.string.popular_music);
		today = (ListView) HomeScreen.shown(home, R.id.xiami_today_music_list_view);
		download(today, at);
		assertEquals(app.getString(R.string.re_download_toast), ShadowToast.getTextOfLatestToast());
		assertTrue("the song is in the downloaded list again", downloaded(saved) != null);
		assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
		assertTrue(AppContext.mFileDownMgr.getLoadingList().isEmpty());
		// The count is over the manager's loaded list: the second download must not add a second
		// entry for the song, so exactly one name matches.
		int listed = 0;
		for (DownloadBean b : AppContext.mFileDownMgr.getLoadedList())
			if (b.name.equals(saved.getName())) listed++;
		assertEquals(1, listed);
		// and once more, its file there: fetched again, still one row in Downloads
		download(today, at);
		assertTrue("the song is in the downloaded list again", downloaded(saved) != null);
		View row = listed(home, saved.getName());
		assertTrue("the song is listed in My music > Downloads", row != null);
		// The row's parent is the ListView; its adapter is counted over all rows, not only the
		// ones drawn.
		ListView rows = (ListView) row.getParent();
		listed = 0;
		for (int r = 0; r < rows.getAdapter().getCount(); r++)
			if (((DownloadBean) rows.getAdapter().getItem(r)).name.equals(saved.getName())) listed++;
		assertEquals("rows of the song in Downloads", 1, listed);
	}

	/** From Popular music, back to the home and My music > Downloads: that file's row on the screen (null if it never shows). */
	private static View listed(MainContainerActivity home, String name) {
		// Every menu row whose MenuInfo title is myself_download gets tapped. Then, up to 50
		// times, HomeScreen.shown is asked for the download list anew, because it may not exist
		// yet. Its drawn rows are searched for the one whose title view carries a DownloadBean of
		// that name and is on screen.
		home.onBackPressed();
		HomeScreen.idle();
		home.findViewById(R.id.top_bar_myself_music_menu).performClick();
		ListView menu = (ListView) HomeScreen.shown(home, R.id.myself_main_menu_list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuInfo) menu.getAdapter().getItem(i)).title == R.string.myself_download)
				HomeScreen.tap(menu, i);
		for (int i = 0; i < 50; i++) {
			ListView list = (ListView) HomeScreen.shown(home, R.id.download_music_listview);
			for (int r = 0; list != null && r < list.getChildCount(); r++) {
				View title = list.getChildAt(r).findViewById(R.id.singer_music_item_title);
				if (title != null && ((DownloadBean) title.getTag()).name.equals(name) && DrawnScreen.onScreen(title))
					return list.getChildAt(r);
			}
		}
		return null;
	}

	/** That song's menu (its row's button, as the list opens it), then its "download". */
	private static void download(ListView list, int at) {
		// getView without a recycled row builds a fresh row for the position, so the song need not
		// be scrolled into view. The opt-flag button on that row opens the song's menu.
		View row = list.getAdapter().getView(at, null, list);
		row.findViewById(R.id.music_item_opt_flag).performClick();
		HomeScreen.menu(R.string.download);
	}

	/** The finished download of that file in the downloaded list, once the file is there (null if it never is). */
	private static DownloadBean downloaded(File saved) throws InterruptedException {
		// Each of up to 100 rounds idles the main looper so the manager's posted updates run, then
		// checks the loaded list for a completed entry of that name whose file exists. It then
		// sleeps 100 ms of real time for the download thread, about 10 seconds in all. Null means
		// the download never completed, which the callers' assertions turn into a failure.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (DownloadBean b : AppContext.mFileDownMgr.getLoadedList()) {
				if (b.name.equals(saved.getName()) && b.taskState == DownloadBean.STATE_COMPLETED && saved.exists())
					return b;
			}
			Thread.sleep(100);
		}
		return null;
	}
}
