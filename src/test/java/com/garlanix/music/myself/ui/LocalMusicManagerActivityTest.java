/*
 * Puts two song files on the phone's storage, opens Local music from the home, and follows Manage
 * into LocalMusicManagerActivity. There it checks the toast for deleting with nothing selected,
 * the select-all count and the confirm dialog. It then checks that both files are gone from
 * storage and that the deleted-count toast shows. The manager screen is built by hand from the
 * intent the Manage click recorded on the home's shadow. The file and toast checks poll in bounded
 * loops because the deletion finishes after the confirm tap returns.
 */
package com.garlanix.music.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.LocalMusicScanTest;
import com.garlanix.music.helper.MediaStoreFixture;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Managing local songs, from My music > Local music's Manage: select all (its count shows), delete, and the files
 * are gone. The buttons' labels and the count show whole (real text measures).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalMusicScanTest.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalMusicManagerActivityTest {

	@Test
	public void selectedSongsAreDeletedFromThePhone() throws Exception {
		MediaStoreFixture.install();
		LocalMusicScanTest.song("Morning Light.wav", "Morning Light", "Test Band", "First Tones");
		LocalMusicScanTest.song("Evening Tide.wav", "Evening Tide", "Test Band", "First Tones");
		File a = new File(Environment.getExternalStorageDirectory(), "Music/Morning Light.wav");
		File b = new File(Environment.getExternalStorageDirectory(), "Music/Evening Tide.wav");
		Robolectric.buildService(MusicPlayerServiceEx.class).create();
		MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HomeScreen.idle();
		LocalMusicTabsTest.openLocalMusic(home);
		ListView songs = (ListView) HomeScreen.shown(home, R.id.listView_local_single);
		// Up to 100 idles let both songs reach the list, so that select-all below acts on two.
		for (int i = 0; i < 100 && songs.getAdapter().getCount() < 2; i++)
			HomeScreen.idle();
		TextView manage = (TextView) HomeScreen.shown(home, R.id.bt_manager_music);
		assertTrue(HomeScreen.fits(manage));
		manage.performClick();
		HomeScreen.idle();
		// The Manage click only records the start request, so its intent is taken from the home's
		// shadow and its target class checked before the screen is built from it.
		Intent start = shadowOf(home).getNextStartedActivity();
		assertEquals(LocalMusicManagerActivity.class.getName(), start.getComponent().getClassName());
		LocalMusicManagerActivity activity = Robolectric.buildActivity(LocalMusicManagerActivity.class, start).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HomeScreen.fits((TextView) HomeScreen.shown(activity, R.id.bt_delete)));
		assertTrue(HomeScreen.fits((TextView) HomeScreen.shown(activity, R.id.bt_add_playlist)));

		// With nothing selected, delete only toasts the no-selection message.
		activity.findViewById(R.id.bt_delete).performClick();
		assertEquals(activity.getString(R.string.no_select_delete_item), ShadowToast.getTextOfLatestToast());

		// The first item selects all songs, so the count text must equal the count_select format
		// filled with 2.
		activity.findViewById(R.id.first_item_layout).performClick();
		assertEquals(String.format(activity.getString(R.string.count_select), 2),
				((TextView) activity.findViewById(R.id.tv_select_count)).getText().toString());
		assertTrue(HomeScreen.fits((TextView) HomeScreen.shown(activity, R.id.tv_select_count)));
		activity.findViewById(R.id.bt_delete).performClick();
		AlertDialog confirm = null;
		// Of the dialogs shown so far, the last showing AlertDialog is kept as the confirmation.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing())
				confirm = (AlertDialog) d;
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The files are given up to 50 sleeps of 100 ms, five seconds of real time, to disappear.
		for (int i = 0; i < 50 && (a.exists() || b.exists()); i++)
			Thread.sleep(100);
		assertFalse(a.exists());
		assertFalse(b.exists());
		String deleted = String.format(activity.getString(R.string.delete_music_count), 2);
		// Each pass runs 200 ms of main-looper time and sleeps 100 ms, so the deleted-count toast
		// posted after the deletion can appear.
		for (int i = 0; i < 50 && !deleted.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(100);
		}
		assertEquals(deleted, ShadowToast.getTextOfLatestToast());
	}
}
