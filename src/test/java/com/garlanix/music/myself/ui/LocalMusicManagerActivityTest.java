package com.garlanix.music.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalPlaylistTest;
import com.garlanix.music.service.MusicPlayerServiceEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** Managing local songs: select all, delete, and the files are gone. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicManagerActivityTest {

	private static MusicInfo song(File f) {
		MusicInfo m = new MusicInfo();
		m.set_id("" + f.getName().hashCode());
		m.setTitle(f.getName().replace(".wav", ""));
		m.setTitleSortKey(m.getTitle().toLowerCase());
		m.setName(f.getName());
		m.setSinger("Test Band");
		m.setUrl(f.getPath());
		return m;
	}

	@Test
	public void selectedSongsAreDeletedFromThePhone() throws Exception {
		File a = LocalPlaylistTest.wav("Morning Light.wav");
		File b = LocalPlaylistTest.wav("Evening Tide.wav");
		ArrayList<MusicInfo> songs = new ArrayList<MusicInfo>();
		songs.add(song(a));
		songs.add(song(b));
		MusicPlayerServiceEx.mIntentMusic = songs;
		LocalMusicManagerActivity activity = Robolectric.buildActivity(LocalMusicManagerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.bt_delete).performClick();
		assertEquals(activity.getString(R.string.no_select_delete_item), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.first_item_layout).performClick();
		assertEquals(String.format(activity.getString(R.string.count_select), 2),
				((TextView) activity.findViewById(R.id.tv_select_count)).getText().toString());
		activity.findViewById(R.id.bt_delete).performClick();
		AlertDialog confirm = null;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing())
				confirm = (AlertDialog) d;
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 50 && (a.exists() || b.exists()); i++)
			Thread.sleep(100);
		assertFalse(a.exists());
		assertFalse(b.exists());
		String deleted = String.format(activity.getString(R.string.delete_music_count), 2);
		for (int i = 0; i < 50 && !deleted.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(100);
		}
		assertEquals(deleted, ShadowToast.getTextOfLatestToast());
	}
}
