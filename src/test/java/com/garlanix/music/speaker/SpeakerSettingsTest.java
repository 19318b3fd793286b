package com.garlanix.music.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.AlarmClockSetInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UdeviceHelper;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.set.ui.Connect2DeviceGuideActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.ParseJsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;
import standin.speaker.Speaker;

/** Jobs 4 to 6 and 13: the U-disk list, the Wi-Fi bridge with a wrong password or no speaker, alarms, a firmware push and the upgrade from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSettingsTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Message copy = Message.obtain();
			copy.copyFrom(msg);
			messages.add(copy);
		}
	};

	private Message await(final int what) throws Exception {
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Message m : messages) {
					if (m.what == what) {
						return true;
					}
				}
				return false;
			}
		}, 30000);
		for (Message m : messages) {
			if (m.what == what) {
				messages.remove(m);
				return m;
			}
		}
		return null;
	}

	@Test
	public void uDiskSongsAreListed() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.one);
		ResultInfo result = new UdeviceHelper(RuntimeEnvironment.getApplication()).getUdeviceMusicListEX(0, 20);
		assertEquals(1, result.code);
		@SuppressWarnings("unchecked")
		ArrayList<MusicInfo> songs = (ArrayList<MusicInfo>) result.object;
		assertEquals(3, songs.size());
		assertEquals("Rain.mp3", songs.get(1).getName());
	}

	/**
	 * The bridge guide opens as the phone joins a speaker's own network, before the speaker search has found it;
	 * it lists what the speaker then found sees and sends the bridge for the network chosen. Its status (24581):
	 * 1 joined, 0 for a wrong password, 2 when the speaker does not answer.
	 */
	@Test
	public void bridgeReportsAWrongPasswordAndAMissingSpeaker() throws Exception {
		for (Speaker fresh : speakers.standIn.speakers()) {
			fresh.parentWifi = "";
			fresh.connectStatus = 0;
		}
		final Connect2DeviceGuideActivity first = Robolectric.buildActivity(Connect2DeviceGuideActivity.class).setup().get();
		speakers.findBoth();
		final TextView network = (TextView) first.findViewById(R.id.connect_device_guide_wifi_name);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "HomeNet".equals(network.getText().toString());
			}
		}, 30000);
		((EditText) first.findViewById(R.id.connect_device_guide_wifi_input_password)).setText("homepass1");
		first.findViewById(R.id.connect_device_guide_wifi_connect_button).performClick();
		final Speaker paired = speakers.standIn.speaker(PlayerHelper.get().getCurBoxPlayer().getUrl());
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "HomeNet".equals(paired.parentWifi) && paired.connectStatus == 1;
			}
		}, 10000);

		speakers.use(speakers.one);
		Speaker one = speakers.standIn.speaker(speakers.one);
		DeviceHelper.setWan2WIFI(handler, "Office", "ASCII", "not-the-password");
		DeviceHelper.getBridgeCurrentStatus(speakers.one, handler, true);
		assertEquals(0, await(24581).arg1);
		assertEquals(0, one.connectStatus);

		DeviceHelper.setWan2WIFI(handler, "Office", "ASCII", "officepass");
		DeviceHelper.getBridgeCurrentStatus(speakers.one, handler, true);
		assertEquals(1, await(24581).arg1);
		assertEquals("Office", one.parentWifi);

		DeviceHelper.getBridgeCurrentStatus("127.0.0.9", handler, true);
		assertEquals(2, await(24581).arg1);

		// the guide screen shows its own message for the failed bridge
		final Connect2DeviceGuideActivity guide = Robolectric.buildActivity(Connect2DeviceGuideActivity.class).setup().get();
		DeviceHelper.setWan2WIFI(handler, "Office", "ASCII", "wrong-again");
		DeviceHelper.getBridgeCurrentStatus(speakers.one, guide.mHandler, true);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guide.getString(R.string.set_faild).equals(
						((TextView) guide.findViewById(R.id.connect_device_guide_connect_info)).getText().toString());
			}
		}, 10000);
	}

	@Test
	public void alarmIsSetOnTheSpeakerAndReadBack() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.two);
		DeviceHelper.addAlarmClockByMusicList("1,2,3,4,5", "07:30", "list-9", handler);
		assertEquals(0, await(24577).arg1);
		assertEquals(1, speakers.standIn.speaker(speakers.two).alarms.size());

		ArrayList<AlarmClockSetInfo> alarms = ParseJsonUtil.parseAlarmJson(DeviceHelper.getAlarmClockV2());
		assertEquals(1, alarms.size());
		assertEquals("07:30", alarms.get(0).getTime());
		DeviceHelper.setAlarmClockV2(alarms.get(0).getIndex(), 0, "1,2,3,4,5", "07:30", "list-9", handler);
		assertEquals(Integer.parseInt(alarms.get(0).getIndex()), await(24578).arg1);
		assertEquals("0", speakers.standIn.speaker(speakers.two).alarms.get(0).get("enable"));
	}

	/** An older speaker (before 20150423092551) takes the firmware as a multipart POST to its upload CGI on the web port. */
	@Test
	public void firmwareIsPushedToTheSpeaker() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.two);
		File fw = tmp.newFile("fw.bin");
		FileOutputStream out = new FileOutputStream(fw);
		out.write(new byte[150000]);
		out.close();
		UpdateInfo update = new UpdateInfo();
		update.size = fw.length();
		update.oldFwVersion = "20150101000000";
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		Field field = UpdateService.class.getDeclaredField("mUpdateInfo");
		field.setAccessible(true);
		field.set(service, update);
		assertTrue(service.updataFirmware(speakers.two, fw.getPath(), update));
		final Speaker two = speakers.standIn.speaker(speakers.two);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return two.firmwareBytes == 150000;
			}
		}, 10000);
	}

	/**
	 * Settings > Upgrade: the cloud offers its newer firmware, the app downloads it, asks, and the speaker pulls it
	 * and reports the new version, which the More page shows; a second check finds nothing newer.
	 */
	@Test
	public void firmwareUpgradeRunsFromSettings() throws Exception {
		// the phone has its storage mounted (the download goes there) and its Wi-Fi's router at 127.0.0.1
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007f;
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		CloudServer cloud = new CloudServer("127.0.0.1", 0).start();
		System.setProperty("music.cloud.url", cloud.url());
		try {
			speakers.findBoth();
			speakers.use(speakers.one);
			final Speaker one = speakers.standIn.speaker(speakers.one);
			final String oldVersion = one.version;
			final MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
			home.findViewById(R.id.top_bar_more_menu).performClick();
			final ListView more = (ListView) home.findViewById(R.id.lv_moer);
			clickRow(home, more, R.string.upgrade);
			final Application app = RuntimeEnvironment.getApplication();
			SpeakerRule.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(app).getLatestPopupWindow() != null;
				}
			}, 20000);
			ListView offers = (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
					.findViewById(R.id.push_menu_player_list);
			assertEquals(1, offers.getAdapter().getCount());
			View row = offers.getAdapter().getView(0, null, offers);
			assertEquals("FW", row.findViewById(R.id.dmc_item_title).getTag());
			offers.performItemClick(row, 0, 0);

			// the upgrade row started the update service for the firmware; the host runs it
			Intent started;
			while ((started = shadowOf(app).getNextStartedService()) != null && !"FW".equals(started.getStringExtra("plat"))) {
			}
			assertTrue(started != null);
			Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
			SpeakerRule.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
				}
			}, 20000);
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.play_test_music).performClick();

			// the speaker pulls the downloaded image; the progress runs its course, then the speaker restarts
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.showedToast(home.getString(R.string.music_device_update_completed));
				}
			});
			assertEquals(96 * 1024, one.firmwareBytes);
			assertTrue(!oldVersion.equals(one.version));
			SpeakerRule.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return one.version.equals(PlayerHelper.get().getCurBoxPlayer().version);
				}
			}, 10000);
			home.findViewById(R.id.top_bar_controller_menu).performClick();
			home.findViewById(R.id.top_bar_more_menu).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(one.version, ((TextView) home.findViewById(R.id.device_version)).getText().toString());

			clickRow(home, more, R.string.upgrade);
			SpeakerRule.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return home.getString(R.string.check_update_latest_version).equals(ShadowToast.getTextOfLatestToast());
				}
			}, 20000);
		} finally {
			cloud.stop();
			System.clearProperty("music.cloud.url");
		}
	}

	/** Lays the list out on a phone-sized screen and taps the row with that title. */
	private static void clickRow(Activity activity, ListView list, int title) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_more_title);
			if (text != null && activity.getString(title).equals(text.getText().toString())) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError("no row " + activity.getString(title));
	}

	/** Runs the main looper a second at a time (the progress ticks once a second) until cond holds. */
	private static void waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 600 && !cond.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
			Thread.sleep(50);
		}
		assertTrue(cond.call());
	}
}
