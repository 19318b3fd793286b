/*
 * Drives FolderActivity under Robolectric: songs are put on storage and in the media store, Scan
 * is tapped, and the main looper runs until the list shows the "Music" folder. Tapping that row
 * then replaces the same ListView's adapter with the folder's songs, which titles() reads afresh
 * each time.
 */
package com.garlanix.music.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.ui.FolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TreeSet;

/** The folder browser: its Scan button fills the song table, the root lists the folder, tapping it lists the folder's songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
public class FolderActivityTest {

	/**
	 * Titles come back sorted, so the assertions ignore adapter order; while no adapter is set,
	 * the loop condition stops at once and the set is empty.
	 */
	private static TreeSet<String> titles(ListView list) {
		TreeSet<String> t = new TreeSet<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			t.add(((MusicInfo) a.getItem(i)).getTitle());
		return t;
	}

	@Test
	public void scanThenBrowseAFolder() throws Exception {
		MediaStoreFixture.install();
		LocalMusicScanTest.song("Morning Light.wav", "Morning Light", "Test Band", "First Tones");
		LocalMusicScanTest.song("River.wav", "River", "Solo Voice", "Second");
		FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).create().start().resume().visible().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_folder);

		// its Scan button fills the song table from the phone's storage, then the root lists the folder
		activity.findViewById(R.id.tv_scann_song).performClick();
		// Whatever the scan posts to the main looper runs only when that looper idles, so each
		// round idles it and then sleeps; 200 rounds of 50 ms allow about ten seconds.
		for (int i = 0; i < 200 && !titles(list).contains("Music"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("[Music]", titles(list).toString());
		assertEquals(View.VISIBLE, list.getVisibility());

		// A row view is built only to pass as the clicked view; position 0 is what selects the
		// folder.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[Morning Light, River]", titles(list).toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_first_item).getVisibility());
		assertTrue(((MusicInfo) list.getAdapter().getItem(0)).getUrl().endsWith(".wav"));
	}
}
