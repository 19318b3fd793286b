package com.garlanix.music.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * The song menu's "download", opened from a song list of the home (Popular music's songs of today): OnlineHelper.startDownLoad
 * hands the song to FileDownloadManager, which fetches it into the download folder and the downloaded list, with its
 * notification; asked again once the file is gone, the menu says "downloading again" and the song is fetched again, listed once.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {

	@Test
	public void downloadEndsInTheDownloadedListWithItsNotification() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the phone's storage has room (4 MB free)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
		// the cache manager keeps the first application it was given for the whole process: this test's starts it afresh
		Field instance = OnlineCacheManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppContext.mXiaMiCacheManager = OnlineCacheManager.initInstance(app);
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.discover(home, R.string.popular_music);
		ListView today = (ListView) HomeScreen.shown(home, R.id.xiami_today_music_list_view);
		for (int i = 0; i < 100 && today.getAdapter().getCount() <= today.getHeaderViewsCount(); i++)
			HomeScreen.idle();
		MusicInfo song = (MusicInfo) today.getAdapter().getItem(today.getHeaderViewsCount());
		byte[] audio = new java.net.URL(song.getUrl()).openStream().readAllBytes();

		download(home, today);
		File saved = new File(FileDownloadManager.FILE_FOLDER + song.getTitle() + "." + song.getFormat());
		DownloadBean done = downloaded(saved);
		assertTrue("the song is in the downloaded list", done != null);
		assertEquals(saved.getPath(), done.url);
		assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
		assertTrue(AppContext.mFileDownMgr.getLoadingList().isEmpty());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification((int) done.id);
		assertEquals(saved.getName(), shadowOf(n).getContentTitle().toString());
		assertEquals(app.getString(R.string.download_complete), shadowOf(n).getContentText().toString());

		// the file gone, the same song again from its menu: "downloading again", fetched again and listed once
		assertTrue(saved.delete());
		download(home, today);
		assertEquals(app.getString(R.string.re_download_toast), ShadowToast.getTextOfLatestToast());
		assertTrue("the song is in the downloaded list again", downloaded(saved) != null);
		assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
		assertTrue(AppContext.mFileDownMgr.getLoadingList().isEmpty());
		int listed = 0;
		for (DownloadBean b : AppContext.mFileDownMgr.getLoadedList())
			if (b.name.equals(saved.getName())) listed++;
		assertEquals(1, listed);
	}

	/** The first song's menu (its row's button, as the list opens it), then its "download". */
	private static void download(MainContainerActivity home, ListView list) {
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.music_item_opt_flag).performClick();
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.push_menu_player_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (home.getString(R.string.download).equals(item.findViewById(R.id.ximalaya_category_title).getTag()))
				grid.performItemClick(item, i, i);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The finished download of that file in the downloaded list, once the file is there (null if it never is). */
	private static DownloadBean downloaded(File saved) throws InterruptedException {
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
