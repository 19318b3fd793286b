package com.garlanix.music.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalPlaylistTest;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The list menu's "download": the batch-download popup, rows checked one by one, all and none; the checked song downloads into MyDownloadFragment's list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMusicPopupWindowTest {

	private static MusicInfo song(String id, String title, String url) {
		MusicInfo m = new MusicInfo();
		m.set_id(id);
		m.setFrom(1);
		m.setTitle(title);
		m.setName(title);
		m.setSinger("Test Band");
		m.setAlbum("First Tones");
		m.setFormat("wav");
		m.setDuration("00:01");
		m.setUrl(url);
		return m;
	}

	/** The rows of the download list on one page. */
	private static String rows(ViewGroup group) {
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
		java.lang.reflect.Field instance = FileDownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppContext.mFileDownMgr = FileDownloadManager.initStaticInstance(RuntimeEnvironment.getApplication());
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}

	@Test
	public void checkedSongsDownloadIntoTheDownloadList() throws Exception {
		freshDownloadManager();
		final byte[] audio = Files.readAllBytes(LocalPlaylistTest.wav("source.wav").toPath());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				ex.sendResponseHeaders(200, audio.length);
				OutputStream os = ex.getResponseBody();
				os.write(audio);
				os.close();
			}
		});
		server.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			ArrayList<MusicInfo> songs = new ArrayList<MusicInfo>();
			songs.add(song("501", "Evening Tide", base + "a.wav"));
			songs.add(song("502", "River Song", base + "b.wav"));
			// the music service, as the app's start brings it up, puts the phone's player in the player list
			Robolectric.buildService(MusicPlayerServiceEx.class).create();
			MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
			final Map<String, Object> back = new HashMap<String, Object>();
			FragmentObserver owner = new FragmentObserver() {
				public void StartFragment() {
				}

				@SuppressWarnings("unchecked")
				public void FinishFragment(Object obj) {
					back.putAll((Map<String, Object>) obj);
				}
			};
			// as a song list's FragmentObserver opens it from the list menu's "download"
			new DownloadMusicPopupWindow(home, "D1", songs, true, 0, 1, owner, "")
					.showAtLocation(home.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
			View view = popup.getContentView();
			TextView button = (TextView) view.findViewById(R.id.batch_download);
			assertEquals(home.getString(R.string.batch_download), button.getText().toString());

			ListView list = (ListView) view.findViewById(R.id.album_music_listview);
			assertEquals(View.VISIBLE, list.getVisibility());
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			assertEquals("Download 1 selected", button.getText().toString());
			TextView all = (TextView) view.findViewById(R.id.select_all);
			all.performClick();
			assertEquals("Download 2 selected", button.getText().toString());
			assertEquals(home.getString(R.string.select_uncheck), all.getText().toString());
			all.performClick();
			assertEquals(home.getString(R.string.batch_download), button.getText().toString());
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

			view.findViewById(R.id.download_layout).performClick();
			assertFalse(popup.isShowing());
			assertEquals(1, back.get("checkNum"));

			DownloadBean done = null;
			for (int i = 0; i < 200 && done == null; i++) {
				idle();
				for (DownloadBean b : AppContext.mFileDownMgr.getLoadedList())
					if (b.name.equals("River Song.wav") && b.taskState == DownloadBean.STATE_COMPLETED)
						done = b;
			}
			assertEquals("River Song.wav", done.name);

			// My music > Downloads: its two tabs named, their pages (downloaded, downloading) holding one list each
			HomeScreen.idle();
			home.findViewById(R.id.top_bar_myself_music_menu).performClick();
			ListView menu = (ListView) HomeScreen.shown(home, R.id.myself_main_menu_list);
			for (int i = 0; i < menu.getChildCount(); i++)
				if (((MenuInfo) menu.getChildAt(i).findViewById(R.id.menu_item_title).getTag()).title == R.string.myself_download)
					menu.performItemClick(menu.getChildAt(i), i, 0);
			TextView downloaded = (TextView) HomeScreen.shown(home, R.id.myself_downloaded);
			TextView downloading = (TextView) HomeScreen.shown(home, R.id.myself_downloading);
			assertTrue(DrawnScreen.onScreen(downloaded) && DrawnScreen.onScreen(downloading));
			assertEquals(home.getString(R.string.already_download), downloaded.getText().toString());
			assertEquals(home.getString(R.string.downloading), downloading.getText().toString());
			String rows = "";
			for (int i = 0; i < 100 && !rows.contains("River Song.wav"); i++) {
				idle();
				rows = "";
				ViewPager pager = (ViewPager) HomeScreen.shown(home, R.id.myself_download_pager);
				for (int p = 0; pager != null && p < pager.getAdapter().getCount(); p++)
					rows += rows((ViewGroup) pager.getAdapter().instantiateItem(pager, p));
			}
			assertEquals("[River Song.wav][]", rows);
		} finally {
			server.stop(0);
		}
	}
}
