package com.garlanix.music.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Environment;
import android.os.Message;

import com.garlanix.music.R;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.ui.ModifyPlayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Local playlists in the app's SQLite tables, as the playlist screens drive LocalHelper. */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaylistTest {

	private final LinkedBlockingQueue<Message> replies = new LinkedBlockingQueue<Message>();
	private Handler handler;

	private Message reply(int what) throws InterruptedException {
		Message msg = replies.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer " + what, msg);
		assertEquals(what, msg.what);
		return msg;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<PlayListInfo> playlists(LocalHelper helper, Context context) throws InterruptedException {
		helper.getAllLocalPlaylist(context, handler);
		return (ArrayList<PlayListInfo>) reply(4105).obj;
	}

	/** A tiny silent WAV (PCM 8 kHz mono, 0.1 s) in the phone's Music folder. */
	public static File wav(String name) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "Music");
		dir.mkdirs();
		File f = new File(dir, name);
		int data = 800;
		ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(data);
		FileOutputStream out = new FileOutputStream(f);
		out.write(b.array());
		out.close();
		return f;
	}

	@Test
	public void playlistIsCreatedFilledRenamedAndDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HandlerThread thread = new HandlerThread("replies");
		thread.start();
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		};
		LocalHelper helper = new LocalHelper();

		PlayListInfo road = new PlayListInfo();
		road.setPlayListName("Road");
		road.setNote("for the car");
		road.pic = "R.drawable.playlist_default1";
		helper.addPlayList(road, context, handler);
		assertTrue((Boolean) reply(20481).obj);
		// the same name a second time is refused
		helper.addPlayList(road, context, handler);
		assertFalse((Boolean) reply(20481).obj);

		MusicInfo song = new MusicInfo();
		song.set_id("7");
		song.setTitle("Morning Light");
		song.setName("Morning Light.wav");
		song.setSinger("Test Band");
		song.setAlbum("First Tones");
		song.setUrl(wav("Morning Light.wav").getPath());
		helper.addSong2PlayList(context, song, "Road", handler);
		assertTrue((Boolean) reply(1299).obj);

		PlayListInfo trip = new PlayListInfo();
		trip.setPlayListName("Trip");
		trip.setNote("for the car");
		trip.pic = road.pic;
		helper.renamePlayList("Road", trip, context, handler, false);
		assertFalse("the new name was free", (Boolean) reply(1284).obj);

		ArrayList<PlayListInfo> lists = playlists(helper, context);
		assertEquals(2, lists.size());
		assertEquals(context.getString(R.string.my_like), lists.get(0).getPlayListName());
		assertEquals("Trip", lists.get(1).getPlayListName());
		assertEquals("1", lists.get(1).playListSongsCount);

		helper.deletePlayList("Trip", context, handler, false);
		assertTrue((Boolean) reply(1282).obj);
		assertEquals(1, playlists(helper, context).size());
		thread.quit();
	}

	@Test
	public void emptyPlaylistNameShowsTheCodesMessage() {
		AdditionalInfo additional = new AdditionalInfo();
		additional.to = 0;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPlayList.class);
		intent.putExtra("additional", additional);
		ModifyPlayList activity = Robolectric.buildActivity(ModifyPlayList.class, intent).setup().get();

		activity.findViewById(R.id.header_more_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.input_null), ShadowToast.getTextOfLatestToast());
	}
}
