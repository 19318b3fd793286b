package com.garlanix.music.speaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.CloudRule;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.StartedServices;
import com.garlanix.music.bean.AlarmClockSetInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.RouterInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UdeviceHelper;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.set.ui.CableConnectActivity;
import com.garlanix.music.set.ui.Connect2DeviceGuideActivity;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.set.ui.EasyGuideActivity;
import com.garlanix.music.set.ui.SetWireLessActivity;
import com.garlanix.music.widget.ParseJsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import standin.speaker.Speaker;

/**
 * The U-disk list, the Wi-Fi set-up guide, the Wi-Fi bridge with a wrong password or no
 * speaker, the cable set-up, alarms, the speaker's options, a speaker group, a firmware push and the upgrade from Settings.
 */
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

	/** A speaker's status is that speaker's, and as it is at the time it is asked. */
	@Test
	public void routerInfoIsTheAskedSpeakersStatusNow() throws Exception {
		speakers.findBoth();
		RouterInfo one = new RouterInfo();
		one.setUrl(speakers.one);
		assertEquals(speakers.one, one.getRouterInfo().getUrl());
		RouterInfo two = new RouterInfo();
		two.setUrl(speakers.two);
		assertEquals(speakers.two, two.getRouterInfo().getUrl());
		speakers.standIn.speaker(speakers.one).volume = 15;
		assertEquals(15, one.getRouterInfo().getVolume());
	}

	/** Settings, Setup guide: each step shows its own views only, from the speaker model to the password, the speaker's key, the progress ring and the end. */
	@Test
	public void setupGuideWalksThroughItsSteps() throws Exception {
		speakers.findBoth();
		speakers.use(speakers.one);
		EasyGuideActivity guide = (EasyGuideActivity) SpeakerRule.fromSettingsTab(R.string.set_guide);
		ListView products = (ListView) step(guide, R.id.easy_guide_select_product_list);
		products.performItemClick(products.getChildAt(1), 1, 0);
		ListView modes = (ListView) step(guide, R.id.easy_select_network_mode_list);
		modes.performItemClick(modes.getChildAt(1), 1, 0);
		((TextView) step(guide, R.id.easy_input_password_text)).setText("homepass1");
		step(guide, R.id.easy_input_password_next).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		step(guide, R.id.easy_guide_push_wps_next).performClick();
		step(guide, R.id.easy_guide_connect_progress);
		// the ring runs a second a step; after a minute the guide offers to finish by hand
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		step(guide, R.id.easy_guide_connect_progress_complete).performClick();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guide.findViewById(R.id.easy_guide_connect_completed_finish) != null;
			}
		}, 5000);
		step(guide, R.id.easy_guide_connect_completed_finish);
		assertEquals(null, guide.findViewById(R.id.easy_guide_connect_progress));
		// the guide's sending of the password ends with it
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !AppContext.mSendAirKiss;
			}
		}, 10000);
	}

	/** The guide's step drawn: the given view of it on the screen, and no view of its last step unless it is that. */
	private static View step(EasyGuideActivity guide, int id) {
		View view = DrawnScreen.drawn(guide).findViewById(id);
		assertTrue(guide.getResources().getResourceEntryName(id) + " is not on the screen", DrawnScreen.onScreen(view));
		if (id != R.id.easy_guide_connect_completed_finish) {
			assertEquals(null, guide.findViewById(R.id.easy_guide_connect_completed_title));
		}
		return view;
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
			// a password with a # and a space, which the guide sends escaped once
			fresh.networks.put("HomeNet", "home #1 pass");
		}
		final Connect2DeviceGuideActivity first = Robolectric.buildActivity(Connect2DeviceGuideActivity.class).setup().get();
		speakers.findBoth();
		final TextView network = (TextView) first.findViewById(R.id.connect_device_guide_wifi_name);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "HomeNet".equals(network.getText().toString());
			}
		}, 30000);
		// its chooser lists the networks in a pop-up, and its help opens with its way back on the screen
		first.findViewById(R.id.connect_device_guide_wifi_list_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView networks = (ListView) DrawnScreen.drawn(chooser.getRootView()).findViewById(R.id.guide_push_device_list);
		assertTrue(DrawnScreen.onScreen(networks.getChildAt(0)));
		networks.performItemClick(networks.getChildAt(0), 0, 0);
		first.findViewById(R.id.connect_device_guide_help_down).performClick();
		Activity help = SpeakerRule.started(first);
		assertTrue(DrawnScreen.onScreen(help.findViewById(R.id.header_return_home)));
		assertTrue(DrawnScreen.onScreen(help.findViewById(R.id.help_text)));
		((EditText) first.findViewById(R.id.connect_device_guide_wifi_input_password)).setText("home #1 pass");
		View connect = DrawnScreen.drawn(first).findViewById(R.id.connect_device_guide_wifi_connect_button);
		assertTrue(DrawnScreen.onScreen(connect));
		connect.performClick();
		final Speaker paired = speakers.standIn.speaker(PlayerHelper.get().getCurBoxPlayer().getUrl());
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "HomeNet".equals(paired.parentWifi) && paired.connectStatus == 1;
			}
		}, 10000);

		speakers.use(speakers.one);
		// Settings, Network settings: its wireless row opens the bridge screen
		Activity networkSettings = SpeakerRule.fromSettingsTab(R.string.set_router);
		ListView rows = (ListView) networkSettings.findViewById(R.id.set_listview_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity wireless = SpeakerRule.started(networkSettings);
		assertTrue(wireless instanceof SetWireLessActivity);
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

		// the bridge screen's button opens the guide, which shows its own message for the failed bridge
		View open = DrawnScreen.drawn(wireless).findViewById(R.id.wireless_connect_button);
		assertTrue(DrawnScreen.onScreen(open));
		open.performClick();
		final Connect2DeviceGuideActivity guide = (Connect2DeviceGuideActivity) SpeakerRule.started(wireless);
		DeviceHelper.setWan2WIFI(handler, "Office", "ASCII", "wrong-again");
		DeviceHelper.getBridgeCurrentStatus(speakers.one, guide.mHandler, true);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guide.getString(R.string.set_faild).equals(
						((TextView) guide.findViewById(R.id.connect_device_guide_connect_info)).getText().toString());
			}
		}, 10000);
	}

	/** Settings, Network settings, Cable connection: the Static IP tab's address, filled in on its page, goes to the speaker. */
	@Test
	public void cableSetupSendsAStaticAddress() throws Exception {
		// the phone's router is 192.168.1.1 (the page checks the speaker's address against its network)
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0101a8c0;
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		speakers.findBoth();
		speakers.use(speakers.one);
		Activity networkSettings = SpeakerRule.fromSettingsTab(R.string.set_router);
		ListView rows = (ListView) networkSettings.findViewById(R.id.set_listview_list);
		View cable = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_local_singles_title);
			if (title.getText().toString().equals(networkSettings.getString(R.string.cable_connection))) {
				cable = rows.getChildAt(i);
			}
		}
		rows.performItemClick(cable, rows.indexOfChild(cable), 0);
		final Activity setup = SpeakerRule.started(networkSettings);
		View tab = setup.findViewById(R.id.cable_static_menu);
		assertTrue(DrawnScreen.onScreen(tab));
		tab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = DrawnScreen.drawn(setup);
		int[] fields = { R.id.static_ip_address, R.id.static_ip_netmask, R.id.static_ip_gateway, R.id.static_ip_dns1, R.id.static_ip_dns2 };
		String[] values = { "10.0.8.20", "255.255.255.0", "10.0.8.1", "10.0.8.1", "8.8.8.8" };
		for (int i = 0; i < fields.length; i++) {
			assertTrue(DrawnScreen.onScreen(page.findViewById(fields[i])));
			((EditText) page.findViewById(fields[i])).setText(values[i]);
		}
		assertTrue(DrawnScreen.onScreen(page.findViewById(R.id.static_connect_button)));
		page.findViewById(R.id.static_connect_button).performClick();
		final Speaker one = speakers.standIn.speaker(speakers.one);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "static".equals(one.wanMode);
			}
		}, 10000);
		assertEquals("10.0.8.20", one.wan.get("staticIp"));
	}

	/** Cable connection's DHCP tab: a screen left during the speaker's five-second wait gets no result dialog afterwards. */
	@Test
	public void cableDhcpResultIsNotShownAfterTheScreenIsLeft() throws Exception {
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
		speakers.findBoth();
		speakers.use(speakers.one);
		Intent cable = new Intent(RuntimeEnvironment.getApplication(), CableConnectActivity.class).putExtra("from", 1);
		final ActivityController<CableConnectActivity> setup = Robolectric.buildActivity(CableConnectActivity.class, cable).setup();
		setup.get().findViewById(R.id.cable_dynamic_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Set<Thread> request = SpeakerRule.threadsBegun(new Runnable() {
			public void run() {
				DrawnScreen.drawn(setup.get()).findViewById(R.id.dynamic_connect_button).performClick();
			}
		});
		Dialog waiting = ShadowDialog.getLatestDialog();
		setup.pause().stop().destroy();
		for (Thread t : request) {
			t.join(20000);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("dhcp", speakers.standIn.speaker(speakers.one).wanMode);
		assertTrue("a dialog opened on the screen left", waiting == ShadowDialog.getLatestDialog());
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
		// Settings, Alarm settings lists it; its switch turns it off on the speaker
		final Activity list = SpeakerRule.fromSettingsTab(R.string.alarm_clock_setting);
		final ListView rows = (ListView) list.findViewById(R.id.alarm_clock_setting_list_view);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DrawnScreen.onScreen(LocalMusicTabsTest.shown(DrawnScreen.drawn(list), R.id.alarm_manager_check));
			}
		}, 10000);
		assertEquals("07:30", ((TextView) LocalMusicTabsTest.shown(rows, R.id.alarm_manager_time)).getText().toString());
		LocalMusicTabsTest.shown(rows, R.id.alarm_manager_check).performClick();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(speakers.standIn.speaker(speakers.two).alarms.get(0).get("enable"));
			}
		}, 10000);
		// the alarm's row opens its time and days, all on the screen; Saturday added and saved turns it on with that day
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i).findViewById(R.id.alarm_manager_time) != null) {
				rows.performItemClick(rows.getChildAt(i), 0, 0);
			}
		}
		Activity alarm = SpeakerRule.started(list);
		for (int id : new int[] {R.id.hour_wheelView, R.id.minute_wheelView, R.id.week_1, R.id.week_6, R.id.week_7, R.id.submit_alarm_setting}) {
			assertTrue(alarm.getResources().getResourceEntryName(id) + " is off the screen", DrawnScreen.onScreen(alarm.findViewById(id)));
		}
		alarm.findViewById(R.id.week_6).performClick();
		alarm.findViewById(R.id.submit_alarm_setting).performClick();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Map<String, String> set = speakers.standIn.speaker(speakers.two).alarms.get(0);
				return "1".equals(set.get("enable")) && "1,2,3,4,5,6".equals(set.get("date"));
			}
		}, 10000);
	}

	/** Settings, Speaker settings: the automatic AUX row's switch turns the option on on the speaker. */
	@Test
	public void speakerOptionSwitchesAutomaticAux() throws Exception {
		speakers.findBoth();
		final PlayerInfo player = speakers.use(speakers.one);
		final Speaker one = speakers.standIn.speaker(speakers.one);
		// the app has read the speaker's options (the screen shows their switches from what it read)
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return player.is_auto_aux == 0;
			}
		}, 10000);
		Activity settings = SpeakerRule.fromSettingsTab(R.string.music_device_set);
		ListView rows = (ListView) settings.findViewById(R.id.set_listview_list);
		View aux = rows.getChildAt(1);
		assertEquals(settings.getString(R.string.aux_automatically_set),
				((TextView) aux.findViewById(R.id.device_set_title)).getText().toString());
		assertTrue(DrawnScreen.onScreen(aux.findViewById(R.id.device_set_check)));
		aux.findViewById(R.id.device_set_check).performClick();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return one.autoAux == 1;
			}
		}, 10000);
	}

	/** Settings, Multi-speaker setup: a new group named on its page, its master and member chosen from the speakers listed, is made on the master and then listed by its name. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void multiSpeakerSetupMakesAGroup() throws Exception {
		findBothChoosingOneMeanwhile();
		final Speaker one = speakers.standIn.speaker(speakers.one);
		final Activity setup = SpeakerRule.fromSettingsTab(R.string.multi_speaker_setup);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView groups = (ListView) setup.findViewById(R.id.morebox_look_listview_layout);
				return groups != null && groups.getAdapter() != null;
			}
		}, 10000);
		assertTrue(DrawnScreen.onScreen(DrawnScreen.drawn(setup).findViewById(R.id.header_more)));
		setup.findViewById(R.id.header_more).performClick();
		TextView title = (TextView) DrawnScreen.drawn(setup).findViewById(R.id.box_combination_title);
		title.setText("Living room");
		// the name and Save whole in the sizes the page gives them (real text measures)
		DrawnScreen.drawn(setup);
		assertTrue(HomeScreen.fits(title) && HomeScreen.fits((TextView) setup.findViewById(R.id.create_box_combination_button)));
		setup.findViewById(R.id.create_box_combination_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView boxes = (ListView) DrawnScreen.drawn(setup).findViewById(R.id.box_list);
		assertEquals(2, boxes.getChildCount());
		for (int i = 0; i < 2; i++) {
			TextView name = (TextView) boxes.getChildAt(i).findViewById(R.id.wifi_name);
			boolean master = name.getText().toString().equals(speakers.standIn.speaker(speakers.one).name);
			View choice = boxes.getChildAt(i).findViewById(master ? R.id.box_marster : R.id.box_slaver_layout);
			assertTrue(DrawnScreen.onScreen(name) && DrawnScreen.onScreen(choice));
			choice.performClick();
		}
		assertTrue(DrawnScreen.onScreen(DrawnScreen.drawn(setup).findViewById(R.id.add_box_sure)));
		setup.findViewById(R.id.add_box_sure).performClick();
		final String member = speakers.standIn.speaker(speakers.two).mac;
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return one.slaves.size() == 1 && one.slaves.get(0).startsWith(member + ",");
			}
		}, 10000);
		// the page, rebuilt after OK, lists the group at once by its name (before the master announces it)
		SpeakerRule.waitFor(() -> setup.findViewById(R.id.morebox_look_listview_layout) != null, 10000);
		listsLivingRoom(setup);
		// the member's volume button works at once: cmd 54 gave its port, so a tap opens its volume bar
		groupRow(setup, 1).findViewById(R.id.more_item_look_layout).performClick();
		DrawnScreen.drawn(setup);
		assertEquals(View.VISIBLE, groupRow(setup, 1).findViewById(R.id.morebox_progress_layout).getVisibility());
		// the master announces the group and the member that it is one (GROUP:2), which takes it off the player list;
		// (the master is again the current player once the member's removal is done, so the home can be built);
		// the page, opened again, lists the group by its name with its two speakers
		SpeakerRule.waitFor("the master's flag", () -> PlayerHelper.get().getPlayerFromUrl(speakers.one).master, 10000);
		// (read off a copy: the search's thread takes the member off meanwhile, and getPlayerFromMac walks the list to
		// the size it read first)
		SpeakerRule.waitFor("the member off the player list", () -> Arrays.stream(PlayerHelper.get().getPlayerList()
				.toArray(new PlayerInfo[0])).noneMatch(player -> player != null && member.equals(player.getMac())), 10000);
		SpeakerRule.waitFor("the master as the current player", () -> PlayerHelper.get().isCurPlayerFromUrl(speakers.one), 10000);
		final Activity again = SpeakerRule.fromSettingsTab(R.string.multi_speaker_setup);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView groups = (ListView) DrawnScreen.drawn(again).findViewById(R.id.morebox_look_listview_layout);
				return groups != null && groups.getChildCount() == 1;
			}
		}, 10000);
		View group = ((ListView) again.findViewById(R.id.morebox_look_listview_layout)).getChildAt(0);
		TextView groupName = (TextView) group.findViewById(R.id.morebox_look_textview);
		assertEquals("Living room", groupName.getText().toString());
		assertTrue(DrawnScreen.onScreen(groupName));
		ListView members = (ListView) group.findViewById(R.id.morebox_look_listview);
		assertEquals(2, members.getChildCount());
		assertEquals(speakers.standIn.speaker(speakers.two).name,
				((TextView) members.getChildAt(1).findViewById(R.id.more_item_name)).getText().toString());
		// both answer, so both are drawn online (not grey), the member too, though it is no longer listed as a player
		for (int i = 0; i < 2; i++) {
			assertEquals(again.getColor(R.color.color4),
					((TextView) members.getChildAt(i).findViewById(R.id.more_item_name)).getCurrentTextColor());
		}
		// the app's speakers cleared (as its search does after 90 s unanswered), the group is found afresh: the master
		// is listed again, the member never (it answers GROUP:2), yet the page opened again draws it online
		PlayerHelper.get().cleanBoxPlayer();
		SpeakerRule.waitFor(() -> PlayerHelper.get().isCurPlayerFromUrl(speakers.one), 10000);
		final PlayerInfo found = PlayerHelper.get().getCurPlayer();
		final long listed = found.m_search_time;
		// a later answer of the master: the member, which answers each search after it, has answered since
		SpeakerRule.waitFor(() -> found.m_search_time > listed, 10000);
		final Activity afresh = SpeakerRule.fromSettingsTab(R.string.multi_speaker_setup);
		SpeakerRule.waitFor(() -> DrawnScreen.drawn(afresh).findViewById(R.id.morebox_look_listview_layout) != null
				&& ((ListView) afresh.findViewById(R.id.morebox_look_listview_layout)).getChildCount() == 1, 10000);
		assertEquals(afresh.getColor(R.color.color4),
				((TextView) groupRow(afresh, 1).findViewById(R.id.more_item_name)).getCurrentTextColor());
		// the speakers gone, the master row's delete fails: the page says so and keeps the group
		speakers.standIn.stop();
		groupRow(afresh, 0).findViewById(R.id.more_item_close).performClick();
		// (shown, though a toast of another screen may follow it)
		SpeakerRule.waitFor(() -> ShadowToast.showedToast(afresh.getString(R.string.alarm_set_faild)), 10000);
		listsLivingRoom(afresh);
	}

	/**
	 * With the app's player service up (it lists the phone's player first), the search finds both speakers while the
	 * phone's player is held, as the first speaker made the default holds it while it talks to that speaker: both wait
	 * to make themselves the default, and the first is chosen meanwhile. That choice holds: neither speaker takes over,
	 * nor is remembered as the last one used.
	 */
	private void findBothChoosingOneMeanwhile() throws Exception {
		Robolectric.buildService(MusicPlayerServiceEx.class).create();
		final PlayerInfo phone = PlayerHelper.get().getLocalPlayer();
		final List<Thread> waiting = new ArrayList<Thread>();
		Thread chooser = new Thread(() -> {
			synchronized (phone) {
				long end = System.currentTimeMillis() + 20000;
				while (waiting.size() < 2 && System.currentTimeMillis() < end) {
					waiting.clear();
					for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
						if (thread.getKey().getState() == Thread.State.BLOCKED
								&& Arrays.toString(thread.getValue()).contains("setThis2DefaultBox")) {
							waiting.add(thread.getKey());
						}
					}
					LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(50));
				}
				PlayerHelper.get().setCurPlayer(speakers.one);
			}
		});
		chooser.start();
		speakers.findBoth();
		chooser.join();
		assertEquals(2, waiting.size());
		for (Thread thread : waiting) {
			thread.join(10000);
		}
		assertEquals(speakers.one, PlayerHelper.get().getCurPlayer().getUrl());
		assertEquals("", AppConfig.getMusicBoxSsid(RuntimeEnvironment.getApplication()));
	}

	/** The Multi-speaker setup page, drawn, lists one group, named "Living room". */
	private static void listsLivingRoom(Activity page) {
		ListView groups = (ListView) DrawnScreen.drawn(page).findViewById(R.id.morebox_look_listview_layout);
		assertEquals(1, groups.getChildCount());
		assertEquals("Living room", ((TextView) groups.getChildAt(0).findViewById(R.id.morebox_look_textview)).getText().toString());
	}

	/** The row of the speaker at that place in the first group that the Multi-speaker setup page lists. */
	private static View groupRow(Activity page, int place) {
		return ((ListView) ((ListView) page.findViewById(R.id.morebox_look_listview_layout)).getChildAt(0)
				.findViewById(R.id.morebox_look_listview)).getChildAt(place);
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
		CloudRule cloud = new CloudRule();
		cloud.start();
		try {
			speakers.findBoth();
			speakers.use(speakers.one);
			final Speaker one = speakers.standIn.speaker(speakers.one);
			final String oldVersion = one.version;
			final MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
			ListView offers = upgradeOffers(home);
			final ListView more = (ListView) home.findViewById(R.id.lv_moer);
			assertEquals(1, offers.getAdapter().getCount());
			View row = offers.getChildAt(0);
			assertTrue("the offer is off the screen", DrawnScreen.onScreen(row));
			assertEquals("FW", row.findViewById(R.id.dmc_item_title).getTag());
			offers.performItemClick(row, 0, 0);

			View upgrade = upgradeAsked("FW");
			// the question on the screen above Upgrade and Cancel, which share the row below it
			View question = upgrade.getRootView().findViewById(R.id.tv_play_test);
			View cancel = upgrade.getRootView().findViewById(R.id.set_finish_button);
			int[] questionAt = new int[2], upgradeAt = new int[2], cancelAt = new int[2];
			question.getLocationInWindow(questionAt);
			upgrade.getLocationInWindow(upgradeAt);
			cancel.getLocationInWindow(cancelAt);
			assertTrue(DrawnScreen.onScreen(question) && DrawnScreen.onScreen(cancel));
			assertTrue(questionAt[1] + question.getHeight() <= upgradeAt[1] && upgradeAt[1] == cancelAt[1]
					&& upgradeAt[0] + upgrade.getWidth() <= cancelAt[0]);
			upgrade.performClick();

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
		}
	}

	@Test
	public void appUpdateRunsFromSettings() throws Exception {
		// the cloud holds a newer app package; the phone's storage is mounted (the download goes there)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("music.cloud.appversion", "2.0");
		CloudRule cloud = new CloudRule();
		cloud.start();
		try {
			final Application app = RuntimeEnvironment.getApplication();
			File apk = new File(Environment.getExternalStorageDirectory(), "hame/cache/2.0.apk");
			// the host's part: what the phone's package manager reads in the package (the stand-in's is no real APK)
			PackageInfo read = new PackageInfo();
			read.packageName = app.getPackageName();
			read.versionName = "2.0";
			shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), read);
			speakers.findBoth();
			MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
			ListView offers = upgradeOffers(home);
			int at = 0;
			while (at < offers.getChildCount() && !"ANDROID".equals(offers.getChildAt(at).findViewById(R.id.dmc_item_title).getTag())) {
				at++;
			}
			assertTrue("no app row on the screen", at < offers.getChildCount() && DrawnScreen.onScreen(offers.getChildAt(at)));
			String url = null;
			for (UpdateInfo offer : AppContext.mUpdateManager.mUpdateList) {
				url = "ANDROID".equals(offer.plat) ? offer.url : url;
			}
			offers.performItemClick(offers.getChildAt(at), at, 0);
			upgradeAsked("ANDROID").performClick();
			// installNewApk hands the downloaded package, byte for byte the cloud's, to the installer
			final Intent[] install = { null };
			SpeakerRule.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					Intent i = shadowOf(app).getNextStartedActivity();
					install[0] = i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
					return install[0] != null;
				}
			}, 20000);
			assertEquals(Uri.fromFile(apk), install[0].getData());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
		} finally {
			cloud.stop();
			System.clearProperty("music.cloud.appversion");
		}
	}

	/** Settings > Upgrade from the home: the pop-up list of what the cloud offers, drawn. */
	private static ListView upgradeOffers(Activity home) throws Exception {
		home.findViewById(R.id.top_bar_more_menu).performClick();
		clickRow(home, (ListView) home.findViewById(R.id.lv_moer), R.string.upgrade);
		final Application app = RuntimeEnvironment.getApplication();
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).getLatestPopupWindow() != null;
			}
		}, 20000);
		return (ListView) DrawnScreen.drawn(shadowOf(app).getLatestPopupWindow().getContentView().getRootView())
				.findViewById(R.id.push_menu_player_list);
	}

	/**
	 * After an offer's row is tapped: the update service it started for that platform, run by the host, asks
	 * before upgrading; its Upgrade button, on the screen.
	 */
	private static View upgradeAsked(String plat) throws Exception {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& !plat.equals(started.getStringExtra("plat"))) {
		}
		assertTrue(started != null);
		new StartedServices().start(started);
		SpeakerRule.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		}, 20000);
		View upgrade = DrawnScreen.drawn(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
				.findViewById(R.id.play_test_music);
		assertTrue("Upgrade is off the screen", DrawnScreen.onScreen(upgrade));
		return upgrade;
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
