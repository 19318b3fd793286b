package com.garlanix.music.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;

import com.garlanix.music.AppContext;
import com.garlanix.music.bean.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The local tabs' data: a scan of the phone's storage (native scan + media store) into the app's table, then by song, singer and album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
public class LocalMusicScanTest {

	/** The app on a phone laid out like a device: the app's external files folder lies on the mounted shared storage. */
	public static class Phone extends AppContext {
		@Override
		public void onCreate() {
			File files = getExternalFilesDirs(null)[0];
			String path = files.getPath();
			ShadowEnvironment.setExternalStorageDirectory(new File(path.substring(0, path.indexOf("/Android/"))).toPath());
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowEnvironment.setExternalStorageState(files, Environment.MEDIA_MOUNTED);
			super.onCreate();
		}
	}

	private final LinkedBlockingQueue<Message> replies = new LinkedBlockingQueue<Message>();

	/** A silent WAV of 320 KB (the scan skips files of 300 KB or less) with its media store row. */
	private static void song(String file, String title, String singer, String album) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Music");
		dir.mkdirs();
		File f = new File(dir, file);
		byte[] data = new byte[320 * 1024];
		LocalPlaylistTest.wav(file);
		FileOutputStream out = new FileOutputStream(f, true);
		out.write(data);
		out.close();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Audio.Media.DATA, f.getPath());
		row.put(MediaStore.Audio.Media.DISPLAY_NAME, file);
		row.put(MediaStore.Audio.Media.TITLE, title);
		row.put(MediaStore.Audio.Media.ARTIST, singer);
		row.put(MediaStore.Audio.Media.ALBUM, album);
		row.put(MediaStore.Audio.Media.DURATION, 40000);
		row.put(MediaStore.Audio.Media.SIZE, f.length());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<MusicInfo> songs() throws InterruptedException {
		while (true) {
			Message msg = replies.poll(20, TimeUnit.SECONDS);
			assertNotNull("no song list", msg);
			if (msg.what == 4105)
				return (ArrayList<MusicInfo>) msg.obj;
		}
	}

	private static TreeSet<String> titles(ArrayList<MusicInfo> list) {
		TreeSet<String> t = new TreeSet<String>();
		for (MusicInfo m : list)
			t.add(m.getTitle() + "/" + m.getSinger() + "/" + m.getAlbum());
		return t;
	}

	@Test
	public void localSongsAreListedBySongSingerAndAlbum() throws Exception {
		MediaStoreFixture.install();
		song("Morning Light.wav", "Morning Light", "Test Band", "First Tones");
		song("Evening Tide.wav", "Evening Tide", "Test Band", "First Tones");
		song("River.wav", "River", "Solo Voice", "Second");
		Context context = RuntimeEnvironment.getApplication();
		HandlerThread thread = new HandlerThread("replies");
		thread.start();
		Handler handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		};
		LocalHelper helper = new LocalHelper();

		// the Scan button: storage -> the app's local song table
		helper.getLocalMusicList(context, handler, true, 513);
		assertEquals(3, songs().size());

		// Songs tab
		helper.getLocalMusicList(context, handler, false, 513);
		assertEquals("[Evening Tide/Test Band/First Tones, Morning Light/Test Band/First Tones, River/Solo Voice/Second]",
				titles(songs()).toString());
		// Singers tab, then one singer's songs
		helper.getLocalMusicList(context, handler, false, 514);
		ArrayList<MusicInfo> singers = songs();
		TreeSet<String> names = new TreeSet<String>();
		for (MusicInfo m : singers)
			names.add(m.getSinger());
		assertEquals("[Solo Voice, Test Band]", names.toString());
		helper.searchMusicBySinger(context, "Test Band", handler);
		assertEquals("[Evening Tide/Test Band/First Tones, Morning Light/Test Band/First Tones]", titles(songs()).toString());
		// Albums tab, then one album's songs
		helper.getLocalMusicList(context, handler, false, 515);
		TreeSet<String> albums = new TreeSet<String>();
		for (MusicInfo m : songs())
			albums.add(m.getAlbum());
		assertEquals("[First Tones, Second]", albums.toString());
		helper.searchMusicByAlbum(context, "Second", handler);
		assertEquals("[River/Solo Voice/Second]", titles(songs()).toString());
		thread.quit();
	}
}
