/*
 * Checks LocalHelper's local-song queries against files really written to the emulated shared
 * storage, which Phone roots where the app's external files folder lies. song() writes each audio
 * file under Music and inserts its media store row through the content resolver, so
 * MediaStoreFixture must be installed first. Each request gets a Handler on a separate
 * HandlerThread's looper, and songs() blocks on a queue until that handler receives the song list,
 * so the test thread waits without running the main looper. The scan request (true) must come
 * first and finish filling the table before the tab queries (false) read it.
 */
package com.garlanix.music.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.garlanix.music.AppConfig;
import com.garlanix.music.TestAppContext;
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
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The local tabs' data: a scan of the phone's storage (native scan + media store) into the app's table, then by song, singer and album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
public class LocalMusicScanTest {

	/** The app on a phone laid out like a device: the app's external files folder lies on the mounted shared storage. */
	public static class Phone extends TestAppContext {
		@Override
		public void onCreate() {
			// The folder lies at <root>/Android/data/<package>/files, so cutting at "/Android/"
			// leaves the root: "/storage/x/Android/data/p/files" gives "/storage/x". A path
			// without "/Android/" makes indexOf return -1 and substring throw.
			File files = getExternalFilesDirs(null)[0];
			String path = files.getPath();
			ShadowEnvironment.setExternalStorageDirectory(new File(path.substring(0, path.indexOf("/Android/"))).toPath());
			// Both the default storage and the files folder are marked mounted, and before
			// super.onCreate(), so anything it reads of the storage already sees it mounted.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowEnvironment.setExternalStorageState(files, Environment.MEDIA_MOUNTED);
			super.onCreate();
		}
	}

	/** A silent WAV of 320 KB (the scan skips files of 300 KB or less) with its media store row. */
	public static void song(String file, String title, String singer, String album) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Music");
		dir.mkdirs();
		File f = new File(dir, file);
		byte[] data = new byte[320 * 1024];
		// wav() writes an 844-byte file; the zeros appended here bring it to 844 + 327680 = 328524
		// bytes, above the 300 KB the scan requires, and SIZE records that length.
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
		// The row lands in a table only when MediaStoreFixture.install() ran before, as each test
		// does first.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
	}

	/**
	 * Set by each test before its first songs() call; the reply handlers run on it.
	 */
	private Looper looper;

	/** One request to LocalHelper with its own handler; the song list it answers with (message 4105). */
	@SuppressWarnings("unchecked")
	private ArrayList<MusicInfo> songs(Consumer<Handler> request) throws InterruptedException {
		// A fresh queue per request, so a reply left from an earlier request can't be taken for
		// this one.
		final LinkedBlockingQueue<Object> reply = new LinkedBlockingQueue<Object>();
		request.accept(new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				// Any other message LocalHelper sends to this handler is ignored; only the first
				// list is read below.
				if (msg.what == 4105)
					reply.add(msg.obj);
			}
		});
		// Waits at most 20 seconds; null means no list came, and the assertion fails with "no song
		// list".
		Object list = reply.poll(20, TimeUnit.SECONDS);
		assertNotNull("no song list", list);
		return (ArrayList<MusicInfo>) list;
	}

	/**
	 * Joins title, singer and album, e.g. "River/Solo Voice/Second", into a sorted set, so order
	 * doesn't matter and identical songs collapse into one entry.
	 */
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
		final Context context = RuntimeEnvironment.getApplication();
		HandlerThread thread = new HandlerThread("replies");
		thread.start();
		looper = thread.getLooper();
		final LocalHelper helper = new LocalHelper();

		// the Scan button: storage -> the app's local song table
		assertEquals(3, songs(h -> helper.getLocalMusicList(context, h, true, 513)).size());
		// the tabs read the table once the insert is over, as LocalSinglesFragment waits for it
		for (int i = 0; i < 100 && !AppConfig.getBooleanKey("data_insert_over"); i++)
			Thread.sleep(100);

		// Songs tab
		assertEquals("[Evening Tide/Test Band/First Tones, Morning Light/Test Band/First Tones, River/Solo Voice/Second]",
				titles(songs(h -> helper.getLocalMusicList(context, h, false, 513))).toString());
		// Singers tab, then one singer's songs
		TreeSet<String> names = new TreeSet<String>();
		// The Singers query gives song rows; their names go into a set, so three songs by two
		// singers give two names.
		for (MusicInfo m : songs(h -> helper.getLocalMusicList(context, h, false, 514)))
			names.add(m.getSinger());
		assertEquals("[Solo Voice, Test Band]", names.toString());
		assertEquals("[Evening Tide/Test Band/First Tones, Morning Light/Test Band/First Tones]",
				titles(songs(h -> helper.searchMusicBySinger(context, "Test Band", h))).toString());
		// Albums tab, then one album's songs
		TreeSet<String> albums = new TreeSet<String>();
		// Likewise for albums: two of the three songs share "First Tones", so two names remain.
		for (MusicInfo m : songs(h -> helper.getLocalMusicList(context, h, false, 515)))
			albums.add(m.getAlbum());
		assertEquals("[First Tones, Second]", albums.toString());
		assertEquals("[River/Solo Voice/Second]", titles(songs(h -> helper.searchMusicByAlbum(context, "Second", h))).toString());
		thread.quit();
	}

	/** An audio file saved without an extension (its title out of GB2312) is passed over; the scan lists the others. */
	@Test
	public void fileWithoutAnExtensionLeavesTheOthersScanned() throws Exception {
		MediaStoreFixture.install();
		song("Mañana", "Mañana", "Solo Voice", "Second");
		song("River.wav", "River", "Solo Voice", "Second");
		final Context context = RuntimeEnvironment.getApplication();
		HandlerThread thread = new HandlerThread("replies");
		thread.start();
		looper = thread.getLooper();
		final LocalHelper helper = new LocalHelper();
		// "Mañana" has the same size and media store row as River; only River may appear in the
		// scan's answer.
		assertEquals("[River/Solo Voice/Second]", titles(songs(h -> helper.getLocalMusicList(context, h, true, 513))).toString());
		thread.quit();
	}
}
