package com.garlanix.music.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.AlarmClockSetInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UdeviceHelper;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.set.ui.Connect2DeviceGuideActivity;
import com.garlanix.music.widget.ParseJsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.speaker.Speaker;

/** Jobs 4 to 6: the U-disk list, the Wi-Fi bridge with a wrong password or no speaker, alarms, and a firmware push. */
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

	/** The bridge guide's status (24581): 1 joined, 0 for a wrong password, 2 when the speaker does not answer. */
	@Test
	public void bridgeReportsAWrongPasswordAndAMissingSpeaker() throws Exception {
		speakers.findBoth();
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
		update.oldFwVersion = "20160801120000";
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
}
