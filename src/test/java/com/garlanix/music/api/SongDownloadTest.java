package com.garlanix.music.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalPlaylistTest;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.widget.PushPopupMenu;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The song menu's "download": OnlineHelper.startDownLoad hands the song to FileDownloadManager, which fetches it into the download folder and the downloaded list, with its notification; asked again, the menu answers "already downloaded". */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {

	@Test
	public void downloadEndsInTheDownloadedListWithItsNotification() throws Exception {
		final byte[] audio = Files.readAllBytes(LocalPlaylistTest.wav("source.wav").toPath());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/song.wav", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				ex.getResponseHeaders().set("Content-Type", "audio/wav");
				ex.sendResponseHeaders(200, audio.length);
				OutputStream os = ex.getResponseBody();
				os.write(audio);
				os.close();
			}
		});
		server.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			// the phone's storage has room (4 MB free)
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 1024, 1024);
			MusicInfo song = new MusicInfo();
			song.set_id("501");
			song.setFrom(1);
			song.setTitle("Evening Tide");
			song.setName("Evening Tide");
			song.setSinger("Test Band");
			song.setAlbum("First Tones");
			song.setFormat("wav");
			song.setDuration("00:01");
			song.setSize("" + audio.length);
			song.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/song.wav");

			OnlineHelper.startDownLoad(song, FileDownloadManager.FILE_FOLDER, new Handler(Looper.getMainLooper()), app);

			File saved = new File(FileDownloadManager.FILE_FOLDER + "Evening Tide.wav");
			DownloadBean done = null;
			for (int i = 0; i < 100 && done == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				for (DownloadBean b : AppContext.mFileDownMgr.getLoadedList()) {
					if (b.name.equals("Evening Tide.wav") && b.taskState == DownloadBean.STATE_COMPLETED)
						done = b;
				}
				Thread.sleep(100);
			}
			assertTrue("the song is in the downloaded list", done != null);
			assertEquals(saved.getPath(), done.url);
			assertArrayEquals(audio, Files.readAllBytes(saved.toPath()));
			assertTrue(AppContext.mFileDownMgr.getLoadingList().isEmpty());

			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = shadowOf(nm).getNotification((int) done.id);
			assertEquals("Evening Tide.wav", shadowOf(n).getContentTitle().toString());
			assertEquals(app.getString(R.string.download_complete), shadowOf(n).getContentText().toString());

			// the same song again from its menu (an online song's, as its list opens it): "already downloaded",
			// nothing fetched or listed again
			Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
			PushPopupMenu menu = new PushPopupMenu(screen, 1032, song, screen.getWindow().getDecorView());
			GridView grid = (GridView) menu.getContentView().findViewById(R.id.push_menu_player_gridview);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View item = grid.getAdapter().getView(i, null, grid);
				if (app.getString(R.string.download).equals(item.findViewById(R.id.ximalaya_category_title).getTag()))
					grid.performItemClick(item, i, i);
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(app.getString(R.string.re_download_toast), ShadowToast.getTextOfLatestToast());
			assertTrue(AppContext.mFileDownMgr.getLoadingList().isEmpty());
			int listed = 0;
			for (DownloadBean b : AppContext.mFileDownMgr.getLoadedList())
				if (b.name.equals("Evening Tide.wav")) listed++;
			assertEquals(1, listed);
		} finally {
			server.stop(0);
		}
	}
}
