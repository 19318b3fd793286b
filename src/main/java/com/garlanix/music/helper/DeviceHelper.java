/*
 * Talks to the speaker box over HTTP and one raw socket. Numbered commands go to /control on the
 * box's own port, settings go to /goform and /cgi-bin on the web port, and PlayerHelper supplies
 * the current box on each call. Many public methods start a Thread and report back with a Message
 * whose what code is fixed, with arg1 carrying the outcome. Status reads all go through cmd=36 and
 * are unwrapped only when its code is 0. A missing box, a network error and a bad reply therefore
 * all reach callers as null, "" or a default.
 */
package com.garlanix.music.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.api.DLNAUtils;
import com.garlanix.music.bean.BoxCombinationsInfo;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.RouterInfo;
import com.garlanix.music.bean.SlaverInfo;
import com.garlanix.music.bean.WlanInfo;
import com.garlanix.music.observer.VolumeProgressLayoutObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Speaker settings and status over the box's HTTP interface: /control?cmd=N on the device port,
 * /goform and /cgi-bin on its web port (80; setting music.speaker.webport), the 7205 U-disk
 * channel and the UPnP subscription. Calls without an address go to the current box.
 */
public class DeviceHelper {

	private static final String TAG = "DeviceHelper";

	/** nvram key telling whether the box has no cable (WAN) port: "1" means none. */
	public static final String CABLE_KEY = "NoWan";

	/**
	 * String.format fills in ip, port and cmd, and the extra params are appended raw. For example,
	 * cmd 39 with "&vol=5" ends in /control?cmd=39&vol=5.
	 */
	private static final String CONTROL_URL = "http://%1$s:%2$d/control?cmd=%3$d";

	private static int webPort() {
		// Integer.getInteger reads the system property music.speaker.webport and falls back to 80
		// when it is unset or not a number.
		return Integer.getInteger("music.speaker.webport", 80);
	}

	private static String webUrl(String ip, String path) {
		int port = webPort();
		// Port 80 is left out of the url. Any other port is written after the host, so 8080 gives
		// ip:8080 followed by the path.
		return "http://" + ip + (port == 80 ? "" : ":" + port) + path;
	}

	private static String control(String ip, int port, int cmd, String params) throws Exception {
		// Throws on failure instead of returning null, so the group and per-box volume callers can
		// catch and log each box on its own.
		return HttpHelper.executeHttpGet(String.format(CONTROL_URL, ip, port, cmd) + params);
	}

	/** Sends cmd to the current box; null when there is none or it does not answer. */
	private static String control(int cmd, String params) {
		PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		if (box == null) {
			return null;
		}
		try {
			// Any failure is logged and flattened to null. Callers see no difference between
			// having no box and a failed request.
			return control(box.getUrl(), box.getPort(), cmd, params);
		} catch (Exception e) {
			AppContext.writeLog(TAG, "cmd " + cmd + " to " + box.getUrl() + " failed: " + e.toString());
			return null;
		}
	}

	/** The "data" object of the status reply (cmd=36) of ip:port, or null. */
	private static JSONObject status(String ip, int port) {
		try {
			// A null or non-JSON reply throws inside the try and ends as null. A reply with no
			// code counts as -1 and is rejected too.
			JSONObject base = new JSONObject(control(ip, port, 36, ""));
			if (base.optInt("code", -1) == 0) {
				return base.optJSONObject("data");
			}
		} catch (Exception e) {
			AppContext.writeLog(TAG, "status of " + ip + " failed: " + e.toString());
		}
		return null;
	}

	private static JSONObject curStatus() {
		PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		return box == null ? null : status(box.getUrl(), box.getPort());
	}

	private static int portOf(String ip) {
		PlayerInfo player = PlayerHelper.get().getPlayerFromUrl(ip);
		// A host PlayerHelper does not know falls back to port 80 for the control channel.
		return player != null ? player.getPort() : 80;
	}

	private static String encode(String value) {
		try {
			// A null value is sent as an empty string. If encoding fails, the raw value is used
			// unencoded.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	private static ResultInfo web(String ip, String path) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// Code 0 means only that the HTTP request returned, with the body in arg2; whether the
			// box accepted the setting is not checked. Code -1 marks any exception.
			resultInfo.arg2 = HttpHelper.executeHttpGet(webUrl(ip, path));
			resultInfo.code = 0;
		} catch (Exception e) {
			AppContext.writeLog(TAG, path + " to " + ip + " failed: " + e.toString());
			resultInfo.code = -1;
		}
		return resultInfo;
	}

	private static ResultInfo curWeb(String path) {
		PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		if (box == null) {
			ResultInfo resultInfo = new ResultInfo();
			// -2 marks the no-box case, so it can be told apart from web's -1.
			resultInfo.code = -2;
			return resultInfo;
		}
		return web(box.getUrl(), path);
	}

	private static void send(Handler handler, int what, int arg1, Object obj) {
		if (handler != null) {
			// Message.obtain takes a pooled message. A null handler drops the result without
			// sending anything.
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1 = arg1;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	// ---------------------------------------------------------------- volume, tone, input

	/** mode 0 bass, 1 treble, 2 volume. */
	public static void setVolumeForBox(int mode, int value) {
		// Mode 0 maps to cmd 8 and mode 1 to cmd 9. Any other mode, not only 2, maps to cmd 39.
		int cmd = mode == 0 ? 8 : mode == 1 ? 9 : 39;
		control(cmd, "&vol=" + value);
	}

	/** Same as setVolumeForBox, off the calling (UI) thread. */
	public static void setVolumeForBoxV2(final int mode, final int value) {
		// Each call starts its own thread, so calls made in quick succession can reach the box in
		// any order.
		new Thread(new Runnable() {
			public void run() {
				setVolumeForBox(mode, value);
			}
		}).start();
	}

	/** Steps the box volume by type ("+1" or "-1") from the last value the box reported. */
	public static void setVolumeForBoxV2(final int mode, final String type, Context context) {
		final PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		if (box == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				// A fresh reading from cmd 36 takes precedence. The cached volumeInfo.volume is
				// used only when the status read fails.
				JSONObject data = status(box.getUrl(), box.getPort());
				int volume = box.volumeInfo.volume;
				if (data != null && data.optJSONObject("volume_info") != null) {
					volume = data.optJSONObject("volume_info").optInt("volume2", volume);
				}
				// A type starting with "-" steps down; anything else steps up. The result is
				// clamped to 0..20, so 20 with "+1" stays 20 and 0 with "-1" stays 0.
				volume += type.startsWith("-") ? -1 : 1;
				volume = Math.max(0, Math.min(20, volume));
				box.volumeInfo.volume = volume;
				// Both cached copies are updated before the command is sent, so the stored value
				// changes even if the send fails.
				box.setVolume(volume);
				setVolumeForBox(mode, volume);
			}
		}).start();
	}

	/** Volume of another box of a group, sent as command cmd ("39"). */
	public static void setVolumeForBoxV2(final int value, final String ip, final int port, final String cmd) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// cmd must be a decimal string. A non-number throws NumberFormatException here
					// and is logged like a network failure.
					control(ip, port, Integer.parseInt(cmd), "&vol=" + value);
				} catch (Exception e) {
					AppContext.writeLog(TAG, "volume to " + ip + " failed: " + e.toString());
				}
			}
		}).start();
	}

	public static void setMusicBoxVolume(int value) {
		setVolumeForBox(2, value);
	}

	/** Reads volume, treble and bass of the current box into its PlayerInfo. */
	public static void getVolumeForBox() {
		// Runs the status request on the calling thread. If there is no box, no reply or no
		// volume_info, the cached values are left untouched.
		PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		JSONObject data = curStatus();
		if (box == null || data == null || data.optJSONObject("volume_info") == null) {
			return;
		}
		JSONObject volume = data.optJSONObject("volume_info");
		// Missing keys read as 0, so a partial volume_info resets those fields to 0 rather than
		// keeping their old values.
		box.setVolume(volume.optInt("volume2", 0));
		box.setHighVolume(volume.optInt("treble", 0));
		box.setBassVolume(volume.optInt("bass", 0));
		box.volumeInfo.volume = volume.optInt("volume2", 0);
		box.volumeInfo.treble = volume.optInt("treble", 0);
		box.volumeInfo.bass = volume.optInt("bass", 0);
	}

	public static void getMasterVolume(SlaverInfo slaverInfo, VolumeProgressLayoutObserver observer) {
		JSONObject data = status(slaverInfo.ip, slaverInfo.port);
		if (data != null && data.optJSONObject("volume_info") != null) {
			slaverInfo.volume = data.optJSONObject("volume_info").optInt("volume2", slaverInfo.volume);
		}
		// The observer is called even when the read fails, with the slave's previous volume left
		// in place.
		observer.changerVisibility(slaverInfo);
	}

	/** 0 Wi-Fi, 1 U-disk, 2 AUX; 0 when the box does not answer. */
	public static int getBoxInputMode() {
		JSONObject data = curStatus();
		// A failed read returns 0, the same value as Wi-Fi input.
		return data == null ? 0 : data.optInt("input_mode", 0);
	}

	/** Switches the input and tells handler (65681) that the switch is done. */
	public static void setBoxInputMode(int mode, Handler handler) {
		// 65681 is sent once the request has returned or failed; the reply itself is not read.
		control(34, "&mode=" + mode);
		if (handler != null) {
			handler.sendEmptyMessage(65681);
		}
	}

	public static void setBoxInputModeEx(int mode) {
		control(34, "&mode=" + mode);
	}

	/** "state:input mode:index:paused:volume:no usb" (cmd=35), or "" when the box does not answer. */
	public static String getBoxPlayerStatus() {
		String result = control(35, "");
		// Trimming keeps a trailing newline from the box out of the last field.
		return result == null ? "" : result.trim();
	}

	/** Asks the U-disk channel which song plays and keeps the index in BoxMediaPlayer.mUPlayerIndex. */
	public static void getUPlayerStatus() {
		PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		if (box == null) {
			return;
		}
		Socket socket = null;
		try {
			// Opens port 7205 on the box host with a 3-second read timeout, then sends the eight
			// request bytes exactly as given.
			socket = new Socket(box.getUrl(), 7205);
			socket.setSoTimeout(3000);
			DataOutputStream oos = new DataOutputStream(socket.getOutputStream());
			oos.write(new byte[] { (byte) 0xad, (byte) 0xfc, (byte) 0xfb, (byte) 0xfa, 0, 0, 0, 0 });
			oos.flush();
			InputStream in = socket.getInputStream();
			byte[] buf = new byte[64];
			// A single read of up to 64 bytes is taken as the whole reply.
			int n = in.read(buf);
			if (n > 0) {
				String reply = new String(buf, 0, n);
				// The index is the trimmed text after the first colon. With no colon, indexOf
				// gives -1 and the whole reply is parsed. A non-numeric reply throws and is
				// logged.
				int index = Integer.parseInt(reply.substring(reply.indexOf(":") + 1).trim());
				// Negative indexes are ignored, so both the static index and the saved AppConfig
				// value keep their old values.
				if (index >= 0) {
					BoxMediaPlayer.mUPlayerIndex = index;
					AppConfig.setUPlayIndex(AppContext.getInstance(), index);
				}
			}
		} catch (Exception e) {
			AppContext.writeLog(TAG, "U-disk status failed: " + e.toString());
		} finally {
			// The socket is closed on every path, including timeouts and parse errors.
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e) {
					// closed
				}
			}
		}
	}

	// ---------------------------------------------------------------- playback helpers

	/** The urls of the songs to hand to the box (cmd=18): each song's url, or its id when it has none. */
	public static ArrayList<String> sendOnlineMusicList(ArrayList<MusicInfo> list) {
		ArrayList<String> urls = new ArrayList<String>();
		if (list != null) {
			for (MusicInfo music : list) {
				String url = music.getUrl();
				// A null or empty url falls back to the song's id. The list therefore has exactly
				// one entry per song, in the same order.
				urls.add(url == null || url.equals("") ? music.get_id() : url);
			}
		}
		return urls;
	}

	public static void sendStop2BoxForOneKey() {
		control(13, "");
	}

	// ---------------------------------------------------------------- alarm clocks (cmd=112)

	/** The alarm list as the box sends it; "-2" without a box, "-1" when the box does not answer. */
	public static String getAlarmClockV2() {
		// The markers "-2" and "-1" are returned as strings, in place of the box's list text.
		if (PlayerHelper.get().getCurBoxPlayer() == null) {
			return "-2";
		}
		String result = control(112, "&method=get");
		return result == null ? "-1" : result;
	}

	private static int alarmResult(String reply) {
		if (reply == null) {
			return -1;
		}
		try {
			// Only a JSON reply with code 0 counts as success. A null reply, a non-JSON reply or
			// any other code gives -1.
			return new JSONObject(reply).optInt("code", -1) == 0 ? 0 : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	/** Adds an alarm playing url on the weekdays weeks at time; 24577 with 0, -1 (failed) or -2 (no box). */
	public static void addAlarmClockByMusicList(final String weeks, final String time, final String url,
			final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				// arg1 starts at -2 and is replaced only when a box is present.
				int arg1 = -2;
				if (PlayerHelper.get().getCurBoxPlayer() != null) {
					// The weekdays, time and url are URL-encoded. New alarms are always created
					// enabled.
					arg1 = alarmResult(control(112, "&method=add&date=" + encode(weeks) + "&time=" + encode(time)
							+ "&id=" + encode(url) + "&enable=1"));
				}
				send(handler, 24577, arg1, null);
			}
		}).start();
	}

	/** Changes alarm index; 24578 with the index and the new enable value, or -1/-2. */
	public static void setAlarmClockV2(final String index, final int enable, final String weeks, final String time,
			final String url, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				int arg1 = -2;
				if (PlayerHelper.get().getCurBoxPlayer() != null) {
					arg1 = alarmResult(control(112, "&method=modify&index=" + index + "&date=" + encode(weeks)
							+ "&time=" + encode(time) + "&id=" + encode(url) + "&enable=" + enable));
					if (arg1 == 0) {
						// On success arg1 becomes the alarm index parsed from the string, and obj
						// carries the enable value as an Integer.
						arg1 = Integer.parseInt(index);
					}
				}
				send(handler, 24578, arg1, enable);
			}
		}).start();
	}

	/** Deletes alarm index; 24579 with the row position, or -1/-2. */
	public static void deleteAlarmClockV2(final String index, final Handler handler, final int position) {
		new Thread(new Runnable() {
			public void run() {
				int arg1 = -2;
				if (PlayerHelper.get().getCurBoxPlayer() != null) {
					arg1 = alarmResult(control(112, "&method=del&index=" + index));
					if (arg1 == 0) {
						// On success arg1 becomes the caller's list position, not the box's alarm
						// index.
						arg1 = position;
					}
				}
				send(handler, 24579, arg1, null);
			}
		}).start();
	}

	// ---------------------------------------------------------------- device options (cgi-bin)

	public static ResultInfo disableStartAudio(int value) {
		// The value is sent as the volume parameter of the hellowav action.
		return switched(curWeb("/cgi-bin/upload_audio.cgi?action=hellowav&name=set&volume=" + value), value);
	}

	public static ResultInfo setAutomaticSwitchAuxMode(int value) {
		return switched(curWeb("/cgi-bin/upload_audio.cgi?action=free2aux&name=set&volume=" + value), value);
	}

	/** An option switch's answer as DeviceSetActivity reads it: object whether the box took it, arg1 the value it now has. */
	private static ResultInfo switched(ResultInfo resultInfo, int value) {
		// object is true only when the request completed (code 0). arg1 echoes the value that was
		// sent, not a value read back from the box.
		resultInfo.object = resultInfo.code == 0;
		resultInfo.arg1 = value;
		return resultInfo;
	}

	// ---------------------------------------------------------------- firmware

	/** The OEM update url the current box reports, "" when none. */
	public static String checkIsUpdate() {
		JSONObject data = curStatus();
		// The result is "" when there is no box, no reply or no oem_update_url key.
		return data == null ? "" : data.optString("oem_update_url", "");
	}

	/** Firmware version of the current box; "not" without a box, "" when it does not answer. */
	public static String getCloudVersion(Context context) {
		// "not" is returned before any request is made. After that, "" covers both a failed read
		// and a missing version.
		if (PlayerHelper.get().getCurBoxPlayer() == null) {
			return "not";
		}
		JSONObject data = curStatus();
		return data == null ? "" : data.optString("version", "");
	}

	// ---------------------------------------------------------------- network (goform)

	public static String getNvramValueForKey(String ip, String key) {
		ResultInfo resultInfo = web(ip, "/goform/webgetnvram?name=" + key);
		// Returns null on any request failure. A successful reply gives the trimmed body, which
		// may be empty.
		return resultInfo.code == 0 ? resultInfo.arg2.trim() : null;
	}

	public static String getRouterNvramValue(String ip, String key) {
		return getNvramValueForKey(ip, key);
	}

	/**
	 * Connection status of the box at ip, from its status reply; null when it does not answer.
	 * IsConnected carries the box's code (1 connected, 0 disconnected, 9 user or password error).
	 */
	public static RouterInfo getCurrentStatus(String ip) {
		// The port comes from PlayerHelper's known player at ip, or 80 when none matches.
		int port = portOf(ip);
		JSONObject data = status(ip, port);
		if (data == null) {
			return null;
		}
		RouterInfo router = new RouterInfo();
		router.setUrl(ip);
		router.setPort(port);
		router.setType(RouterInfo.DEV_BOX);
		router.setVersion(data.optString("version", ""));
		JSONObject connect = data.optJSONObject("connect_info");
		if (connect != null) {
			// Status 1 gives IsConnected "1" and ConnectStatus "0". Status 0 gives "0" and "1",
			// and status 9 gives "9" and "1". A missing status reads as 0.
			int status = connect.optInt("status", 0);
			router.setIsConnected(String.valueOf(status));
			router.setConnectStatus(status == 1 ? "0" : "1");
			router.setConnectWay(connect.optString("type", ""));
			router.setBridgeWifi(connect.optString("parent_wifi", ""));
		}
		JSONObject volume = data.optJSONObject("volume_info");
		if (volume != null) {
			router.setVolume(volume.optInt("volume2", 0));
			router.setHighVolume(volume.optInt("treble", 0));
			router.setBassVolume(volume.optInt("bass", 0));
		}
		// The name and UDN come from the player list, not from the status reply, and stay unset
		// when ip is not a known player.
		PlayerInfo player = PlayerHelper.get().getPlayerFromUrl(ip);
		if (player != null) {
			router.setSSID(player.getName());
			router.setUDN(player.getUdn());
		}
		return router;
	}

	public static ResultInfo setWan2Dhcp(String ip) {
		return web(ip, "/goform/Wanselect?dhcp=1");
	}

	public static ResultInfo setWan2PPPOE(String user, String password, String mode, String service, String idle,
			String mtu) {
		return curWeb("/goform/Wanselect?user=" + user + "&pwd=" + password + "&dhcp=0");
	}

	public static ResultInfo setWan2Static(String ip, String netmask, String gateway, String dns1, String dns2) {
		// Sent to the current box; the result has code -2 when there is none.
		return curWeb("/goform/setWanSTATIC?staticIp=" + ip + "&staticNetmask=" + netmask + "&staticGateway=" + gateway
				+ "&staticPriDns=" + dns1 + "&staticSecDns=" + dns2);
	}

	/** The box's goform escaping of a value ($ % # & + as $04 $05 $03 $07 $12, the rest as %xx). */
	private static String formatGoform(String value) {
		// Order matters. $ is replaced first, so the $ inside later codes such as $05 is not
		// escaped again, and % is replaced before the %xx codes are inserted. For example, "a b%"
		// becomes "a b$05" and then "a%20b$05".
		String[][] table = { { "$", "$04" }, { "%", "$05" }, { " ", "%20" }, { "`", "%60" }, { "#", "$03" },
				{ "^", "%5E" }, { "&", "$07" }, { "/", "%2F" }, { "+", "$12" }, { "=", "%3D" }, { "|", "%7C" },
				{ "{", "%7B" }, { "}", "%7D" }, { "]", "%5D" }, { "[", "%5B" }, { ":", "%3A" }, { ";", "%3B" },
				{ "\"", "%22" }, { ",", "%2C" }, { "<", "%3C" }, { ">", "%3E" }, { "?", "%3F" }, { "\\", "%5C" } };
		for (String[] pair : table) {
			value = value.replace(pair[0], pair[1]);
		}
		return value;
	}

	/** Bridges the current box to the network ssid with password (escaped by the caller: AppContext.replaceSpecialChar, mode 3). */
	public static void setWan2WIFI(Handler handler, String ssid, String encode, String password) {
		// Only the ssid is escaped here; password and encode go into the query as passed.
		curWeb("/goform/s3_setapcli?wifipwd=" + password + "&wifiSelect=" + encode
				+ "&wifi_list_=" + formatGoform(ssid) + "&btnOK=ok&connectionType=WIFI&macCloneEnbl=0");
	}

	public static void setBoxSsidVisiable(boolean visible) {
		// Visible true sends hide=0; false sends hide=1.
		curWeb("/goform/HideSsid?hide=" + (visible ? 0 : 1));
	}

	public static void sendConnectRequest(String ip) {
		web(ip, "/goform/wanConnect");
	}

	public static void sendDisConnectRequest(String ip) {
		web(ip, "/goform/wanDisconnect");
	}

	/**
	 * Reports on handler (24581) how the bridge of the box at ip went: 1 connected, 0 failed (the box
	 * answers but is not connected), 2 timeout (the box does not answer). Without once it waits up to
	 * about 20 s for the connection.
	 */
	public static void getBridgeCurrentStatus(final String ip, final Handler handler, final boolean once) {
		new Thread(new Runnable() {
			public void run() {
				int port = portOf(ip);
				// state keeps the outcome of the last try that got a reply. It stays 2 only when
				// no try answered.
				int state = 2;
				// Ten tries with a 2-second pause between each (none after the last) make nine
				// pauses, about 18 seconds plus request time. With once there is one try and no
				// pause.
				int tries = once ? 1 : 10;
				for (int i = 0; i < tries; i++) {
					JSONObject data = status(ip, port);
					if (data != null) {
						JSONObject connect = data.optJSONObject("connect_info");
						if (connect != null && connect.optInt("status", 0) == 1) {
							state = 1;
							break;
						}
						state = 0;
					}
					if (i + 1 < tries) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							// An interrupt ends the polling early and reports whatever state had
							// been reached.
							break;
						}
					}
				}
				send(handler, 24581, state, null);
			}
		}).start();
	}

	/**
	 * The networks the current box sees (goform AppSsidList), as 263184 with an ArrayList of WlanInfo. The bridge
	 * guide opens as soon as the phone has joined a speaker's own network, before the speaker search has found
	 * that speaker, so this first waits (up to 20 s) for a current box.
	 */
	public static void startScanneWifiHots(Handler handler, Context context) {
		// Polls every 500 ms, up to 40 times (20 seconds), on the calling thread, and stops as
		// soon as a current box appears.
		for (int i = 0; i < 40 && PlayerHelper.get().getCurBoxPlayer() == null; i++) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				break;
			}
		}
		ArrayList<WlanInfo> list = new ArrayList<WlanInfo>();
		// If no box has appeared after the wait, curWeb gives -2 and an empty list is still sent.
		ResultInfo resultInfo = curWeb("/goform/AppSsidList");
		if (resultInfo.code == 0) {
			PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
			String current = box != null && box.connectInfo != null ? box.connectInfo.parent_wifi : "";
			// Records are separated by ";" and fields by ",". Field 0 is the encryption, 1 the id,
			// 2 the ssid and 4 the rssi; field 3 is not read. Records with fewer than five fields
			// are skipped.
			for (String record : resultInfo.arg2.split(";")) {
				String[] fields = record.split(",");
				if (fields.length < 5) {
					continue;
				}
				WlanInfo wlan = new WlanInfo();
				wlan.setEncryption(fields[0]);
				try {
					// A bad id also skips the rssi parse, leaving both at 0.
					wlan.setId(Integer.parseInt(fields[1].trim()));
					wlan.setRssi(Integer.parseInt(fields[4].trim()));
				} catch (NumberFormatException e) {
					// keeps 0
				}
				wlan.setSsid(fields[2]);
				wlan.setSSIDPassword(fields[2]);
				// The network the box is bridged to (connectInfo.parent_wifi) is marked checked.
				wlan.setChecked(fields[2].equals(current));
				list.add(wlan);
			}
		}
		// arg1 is always 0. An empty list covers both a scan with no networks and a failed
		// request.
		send(handler, 263184, 0, list);
	}

	// ---------------------------------------------------------------- groups (cmd 54-57)

	/**
	 * The group of a master box: code 0 and a BoxCombinationsInfo named groupName; an empty groupName (PlayerHelper's
	 * refresh) keeps the name the box announced (GROUP:1:name), which the player's group already holds.
	 */
	public static ResultInfo getSlaver(PlayerInfo player, String groupName) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// A failed request or a non-JSON reply throws and gives code -1. A null groupName does
			// the same, through equals.
			JSONObject reply = new JSONObject(control(player.getUrl(), player.getPort(), 54, ""));
			BoxCombinationsInfo info = new BoxCombinationsInfo();
			info.mBoxCombinationsName = groupName.equals("") && player.mBoxComBinations != null
					? player.mBoxComBinations.mBoxCombinationsName : groupName;
			info.existMater = true;
			SlaverInfo master = new SlaverInfo(true, player.getName(), player.getMac(), player.getUrl(),
					player.getPort());
			// online: the master (it has just answered), each member the app has found on the network and each one
			// the group already marks online (a member that answered the search as one, GROUP:2, is no player)
			master.mOnline = true;
			// The master is always the first entry in playListInfos, ahead of the slavers the
			// reply lists.
			info.playListInfos.add(master);
			JSONArray slavers = reply.optJSONArray("slavers");
			for (int i = 0; slavers != null && i < slavers.length(); i++) {
				JSONObject s = slavers.getJSONObject(i);
				// Missing fields read as "" or as port 0.
				SlaverInfo member = new SlaverInfo(false, s.optString("ssid", ""), s.optString("mac", ""),
						s.optString("ip", ""), s.optInt("port", 0));
				// OR-ing with the old group's flags can only turn a member online, never offline.
				member.mOnline = PlayerHelper.get().getPlayerFromMac(member.mac) != null;
				if (player.mBoxComBinations != null) {
					for (SlaverInfo held : player.mBoxComBinations.playListInfos) {
						member.mOnline |= held.mac.equals(member.mac) && held.mOnline;
					}
				}
				info.playListInfos.add(member);
			}
			resultInfo.object = info;
			resultInfo.code = 0;
		} catch (Exception e) {
			resultInfo.code = -1;
		}
		return resultInfo;
	}

	/** Makes the chosen master of boxcom the group of the chosen slaves (4098 done, 4100 failed). */
	public static void setGroupList(final BoxCombinationsInfo boxcom, final ArrayList<SlaverInfo> slavers,
			final Handler handler, final String oldMasterMac) {
		new Thread(new Runnable() {
			public void run() {
				SlaverInfo master = null;
				StringBuilder macs = new StringBuilder();
				// the speakers chosen on the list page when given (its ticked ones join), else the group's own members
				for (SlaverInfo s : slavers != null ? slavers : boxcom.playListInfos) {
					// The master is the last entry flagged isMaster. With a given list only
					// isSlaver entries join; with the group's own list every non-master joins. For
					// example, ticked slaves B and C make macs "B,C".
					if (s.isMaster) {
						master = s;
					} else if (slavers == null || s.isSlaver) {
						macs.append(macs.length() == 0 ? "" : ",").append(s.mac);
					}
				}
				int what = 4100;
				if (master != null) {
					try {
						// When the master changes, the old master's group is dissolved first (cmd
						// 57 with its own mac), provided that box is still known.
						if (oldMasterMac != null && !oldMasterMac.equals("") && !oldMasterMac.equals(master.mac)) {
							PlayerInfo old = PlayerHelper.get().getPlayerFromMac(oldMasterMac);
							if (old != null) {
								control(old.getUrl(), old.getPort(), 57, "&mac=" + oldMasterMac);
							}
						}
						// The group name is URL-encoded and the mac list is sent as built. An
						// empty list still sends &slavers= with nothing after it.
						control(master.ip, master.port, 55, "&type=1&name=" + encode(boxcom.mBoxCombinationsName)
								+ "&slavers=" + macs);
						PlayerInfo made = PlayerHelper.get().getPlayerFromMac(master.mac);
						if (made != null) {
							made.master = true;
							// updateBoxCombinations names the group from this field (getSlaver with no name)
							made.mBoxComBinations = boxcom;
						}
						// The refresh runs after the master's flags and group have been set
						// locally, so it reads the new group.
						PlayerHelper.get().updateBoxCombinations();
						// 4098 is reached only when every request above returned. Any exception,
						// or no master in the list, leaves 4100.
						what = 4098;
					} catch (Exception e) {
						AppContext.writeLog(TAG, "group failed: " + e.toString());
					}
				}
				send(handler, what, 0, null);
			}
		}).start();
	}

	/** Dissolves the group of master (cmd=57 with its own mac): 0 done, 1 failed. */
	public static int deleteBoxCom(SlaverInfo master, String mac) {
		try {
			// The result reflects only whether the request threw, not what the box replied.
			control(master.ip, master.port, 57, "&mac=" + mac);
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}

	/** Takes slaver out of boxcom at its master; 4097 with 0 (obj: boxcom and slaver) or 1. */
	public static void removeSlaver(final SlaverInfo slaver, final BoxCombinationsInfo boxcom,
			final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				int arg1 = 1;
				// Only the first isMaster entry is asked. Without one, arg1 stays 1.
				for (SlaverInfo s : boxcom.playListInfos) {
					if (s.isMaster) {
						try {
							control(s.ip, s.port, 57, "&mac=" + slaver.mac);
							arg1 = 0;
						} catch (Exception e) {
							arg1 = 1;
						}
						break;
					}
				}
				// obj carries both objects under the keys boxcom and slaver, whatever the outcome.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("boxcom", boxcom);
				map.put("slaver", slaver);
				send(handler, 4097, arg1, map);
			}
		}).start();
	}

	/** Subscribes to the transport events of a group member (keeps its SID). */
	public static void slaverSubScribe(SlaverInfo slaver) {
		try {
			// The callback url is this phone's local ip on port 2869, and the slave's current mSID
			// is passed along with it.
			String reply = HttpHelper.socketTrans(slaver.ip, slaver.port, DLNAUtils.creatSubScribe(slaver.ip,
					"" + slaver.port, "http://" + AppContext.getLocalIp() + ":2869", slaver.mUDN, slaver.mSID));
			// The new SID runs from "uuid:" to the next CRLF. A reply without 200 OK, or with
			// uuid: missing or at position 0, leaves the old SID and flags untouched.
			int pos = reply.indexOf("uuid:");
			if (reply.contains("200 OK") && pos > 0) {
				slaver.mSID = reply.substring(pos, reply.indexOf("\r\n", pos));
				slaver.mRegisterFlag = true;
				slaver.lastRegisterFlagTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			// Any failure, including a uuid: with no CRLF after it, clears the registered flag but
			// keeps the old SID.
			slaver.mRegisterFlag = false;
		}
	}
}
