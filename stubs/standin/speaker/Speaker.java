package standin.speaker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.speaker.SpeakerStandIn.Request;

/**
 * Stand-in: one speaker of {@link SpeakerStandIn} and the state its commands change. Fields are
 * public for the tests that check what the app did; the app itself sees them only through the
 * protocol below.
 */
public class Speaker {

	static final int KIND_DEVICE = 0;
	static final int KIND_WEB = 1;
	static final int KIND_UDISK = 2;
	static final int KIND_BINARY = 3;
	static final int KIND_TELNET = 4;

	/** Play states as cmd=33/cmd=36 report them: 0 stopped, 1 loading, 2 playing, 3 paused. */
	public static final int STOPPED = 0;
	public static final int PLAYING = 2;
	public static final int PAUSED = 3;

	public final String ip;
	public final String mac;
	public final String uuid;
	public final int webPort;
	DatagramSocket udp;

	public volatile String name;
	public volatile String wifiPassword = "12345678";
	public volatile boolean ssidVisible = true;
	public volatile int volume = 10;
	public volatile int treble = 7;
	public volatile int bass = 7;
	/** 0 Wi-Fi, 1 U-disk, 2 AUX. */
	public volatile int inputMode = 0;
	public volatile int playState = STOPPED;
	public volatile String songId = "";
	public volatile String songName = "";
	public volatile String playlistId = "";
	public volatile String from = "online";
	public volatile String currentUri = "";
	public volatile int position = 0;
	public volatile int duration = 0;
	public volatile int loopType = 0;
	public volatile int sleepAfter = 0;
	/** Bytes of the last song pulled from the phone's stream server (-1: the pull failed). */
	public volatile long pulledBytes = 0;
	/** The last /list answer of a phone's music server (PlayMusicCmd with a -QBA list id). */
	public volatile String phoneList = "";
	/** The Pandora account cmd=40 last gave: user, password, proxy. */
	public volatile String[] pandoraAccount = { "", "", "" };
	/** Bytes of the last firmware file the phone pushed or served. */
	public volatile long firmwareBytes = 0;
	/** Size of /bin/check as the telnet shell's wget last fetched it (0: not fetched). */
	public volatile long checkBytes = 0;
	public volatile String version = "20160801120000";
	public volatile String oemUpdateUrl = "";
	public volatile int startSoundDisabled = 0;
	public volatile int autoAux = 0;
	public volatile String wanMode = "wifi";
	public final Map<String, String> wan = new LinkedHashMap<String, String>();
	/** Networks around the speaker: ssid → password (AppSsidList lists them). */
	public final Map<String, String> networks = new LinkedHashMap<String, String>();
	public volatile String parentWifi = "";
	public volatile int connectStatus = 1;
	/** Joined a network from the phone's smart-config send and not yet said so to the app's M-AIRKISS search. */
	volatile boolean airkissJoined = false;
	public final List<String> queue = new ArrayList<String>();
	public volatile int queueIndex = 0;
	/** Preset channels 1..6 (index n is presets[n - 1], as status lists them and cmd 25/28 take them): list id, name, lock; an unset one is empty. */
	public final String[][] presets = new String[6][];
	public final List<Map<String, String>> alarms = new ArrayList<Map<String, String>>();
	public final List<String> udisk = new ArrayList<String>(Arrays.asList("Morning.mp3", "Rain.mp3", "Evening.mp3"));
	/** A U-disk song's id: this prefix and its place on the U-disk ("-" ids are the U-disk's, as the app reads them). */
	static final String UDISK_ID = "-BAB";
	public final Map<String, String> nvram = new LinkedHashMap<String, String>();
	public final List<String> slaves = new ArrayList<String>();
	/** The group's name as cmd=55 gave it (URL-encoded), announced as GROUP:1:name while the group has members. */
	public volatile String groupName = "";
	/** The mac of the master whose group this speaker is in (cmd 55: type 1 on the master, type 2 here); empty: in none. */
	public volatile String master = "";
	/** The speakers of the same stand-in: a group's members, whose address and name the master reports. */
	List<Speaker> peers = new ArrayList<Speaker>();
	/** Every request line the speaker received, for the tests. */
	public final List<String> log = new ArrayList<String>();

	private volatile String callback = "";
	private int eventSeq = 0;

	Speaker(String ip, String name, int n, int webPort) {
		this.ip = ip;
		this.name = name;
		this.webPort = webPort;
		this.mac = String.format("00e04c8712%02x", n);
		this.uuid = String.format("5f9ec1b3-ed59-79bb-4530-%s", mac);
		for (int i = 0; i < presets.length; i++) {
			presets[i] = new String[] { "", "", "0" };
		}
		networks.put("HomeNet", "homepass1");
		networks.put("Office", "officepass");
		parentWifi = "HomeNet";
		nvram.put("WPAPSK1", wifiPassword);
		nvram.put("updateurl", "");
		nvram.put("NoWan", "0");
	}

	// ---------------------------------------------------------------- SSDP

	void answerSearch(String msg, InetAddress from, int port) throws IOException {
		if (msg.startsWith("AIRKISS\r\n")) {
			joinByAirkiss(msg);
			return;
		}
		// the app's search while it pairs (M-AIRKISS) is answered as a search, marked ":Airkiss" once after a join
		boolean airkiss = msg.startsWith("M-AIRKISS") && airkissJoined;
		// Only one answer goes out, with ST always the MediaRenderer type. Under UPnP, a device
		// answers ssdp:all with one response per root device, uuid, device type and service, and
		// echoes the search target in ST.
		if (!(msg.startsWith("M-SEARCH") || msg.startsWith("M-AIRKISS")) || !(msg.contains("MediaRenderer") || msg.contains("ssdp:all"))) {
			return;
		}
		if (airkiss) {
			airkissJoined = false;
		}
		String reply = "HTTP/1.1 200 OK\r\n"
				+ "CACHE-CONTROL: max-age=1800\r\n"
				+ "EXT:\r\n"
				+ "Location: http://" + ip + ":" + SpeakerStandIn.DEVICE_PORT + "/description.xml\r\n"
				+ "SERVER: Linux UPnP/1.0 standin-speaker/1.0\r\n"
				+ "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
				+ "USN: uuid:" + uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
				+ "HAME:0:0:0:" + name + (airkiss ? ":Airkiss" : "") + "\r\n"
				+ "GROUP:" + (!master.isEmpty() ? "2" : slaves.isEmpty() ? "0" : "1:" + groupName) + "\r\n"
				+ "\r\n";
		byte[] b = reply.getBytes(StandardCharsets.UTF_8);
		udp.send(new DatagramPacket(b, b.length, from, port));
	}

	/**
	 * The phone's smart-config send (the native stand-in's sendPassword: "AIRKISS", "SSID: x", "PASSWORD: y"
	 * lines): a network the speaker knows, with its password, is joined; anything else leaves it as it was.
	 */
	synchronized void joinByAirkiss(String msg) {
		String ssid = SpeakerStandIn.between(msg, "\r\nSSID: ", "\r\n");
		String pass = SpeakerStandIn.between(msg, "\r\nPASSWORD: ", "\r\n");
		if (networks.containsKey(ssid) && networks.get(ssid).equals(pass)) {
			wanMode = "wifi";
			parentWifi = ssid;
			connectStatus = 1;
			airkissJoined = true;
		}
	}

	// ---------------------------------------------------------------- HTTP

	void serveHttp(Socket c, int kind) throws IOException {
		InputStream in = c.getInputStream();
		OutputStream out = c.getOutputStream();
		Request r = SpeakerStandIn.readRequest(in);
		if (r == null) {
			return;
		}
		synchronized (log) {
			log.add(r.method + " " + r.path + (r.query.isEmpty() ? "" : "?" + r.query));
		}
		if (kind == KIND_UDISK) {
			serveUdisk(r, out);
		} else if (kind == KIND_WEB) {
			serveWeb(r, in, out);
		} else if (r.method.equals("SUBSCRIBE")) {
			if (r.header("CALLBACK").length() > 0) {
				callback = SpeakerStandIn.between(r.header("CALLBACK"), "<", ">");
			}
			// Only one subscriber is kept: a new SUBSCRIBE replaces the callback of the last one.
			// Under UPnP GENA, each control point's subscription stands on its own and gets its
			// own SID.
			SpeakerStandIn.respond(out, "200 OK", "text/plain", "", "SID: uuid:" + uuid + "-sub", "TIMEOUT: Second-1800");
			notifyState();
		} else if (r.method.equals("UNSUBSCRIBE")) {
			callback = "";
			SpeakerStandIn.respond(out, "200 OK", "text/plain", "");
		} else if (r.method.equals("POST")) {
			serveSoap(r, out);
		} else if (r.path.equals("/control")) {
			SpeakerStandIn.respond(out, "200 OK", "text/html", control(r));
		} else if (r.path.equals("/") || r.path.equals("/description.xml")) {
			SpeakerStandIn.respond(out, "200 OK", "text/xml", description());
		} else {
			SpeakerStandIn.respond(out, "404 Not Found", "text/plain", "");
		}
	}

	String description() {
		// The description lists only AVTransport and has no SCPDURL. UPnP MediaRenderer:1 requires
		// the RenderingControl and ConnectionManager services, and each service entry carries an
		// SCPDURL.
		return "<?xml version=\"1.0\"?>\r\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major>"
				+ "<minor>0</minor></specVersion><device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
				+ "<friendlyName>" + SpeakerStandIn.xml(name) + "</friendlyName><manufacturer>stand-in</manufacturer>"
				+ "<modelName>speaker</modelName><UDN>uuid:" + uuid + "</UDN><serviceList><service>"
				+ "<serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
				+ "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><controlURL>/AVTransport/control</controlURL>"
				+ "<eventSubURL>/AVTransport/event</eventSubURL></service></serviceList></device></root>";
	}

	synchronized String control(Request r) {
		int cmd;
		try {
			cmd = Integer.parseInt(r.queryParam("cmd"));
		} catch (NumberFormatException e) {
			return "error";
		}
		switch (cmd) {
			case 0:
				return "hello";
			case 1: {
				// U-disk list: "<script>window.name = 'id/count:name;...';</script>"
				int index = intOf(r.queryParam("index"), 0);
				int count = intOf(r.queryParam("count"), udisk.size());
				StringBuilder sb = new StringBuilder();
				for (int i = index; i < Math.min(udisk.size(), index + count); i++) {
					sb.append(i).append('/').append(udisk.size()).append(':').append(udisk.get(i)).append(';');
				}
				return "<script>window.name = '" + sb + "';</script>";
			}
			case 2:
				playUdisk(intOf(r.queryParam("index"), 0));
				return "OK";
			case 8:
				bass = clamp(intOf(r.queryParam("vol"), bass), 0, 15);
				return "OK";
			case 9:
				treble = clamp(intOf(r.queryParam("vol"), treble), 0, 15);
				return "OK";
			case 39:
				volume = clamp(intOf(r.queryParam("vol"), volume), 0, 20);
				return "OK";
			case 12:
			case 17:
				startQueue(Arrays.asList(r.queryParam("url")), 0, cmd == 17 ? "radio" : "online");
				return "OK";
			case 18:
				startQueue(Arrays.asList(r.queryParam("url").split(";")), 0, "online");
				return "OK";
			case 20:
			case 22:
				startQueue(Arrays.asList(r.queryParam("id")), 0, cmd == 22 ? "radio" : "online");
				return "OK";
			case 21:
				startQueue(Arrays.asList(r.queryParam("id") + "-1", r.queryParam("id") + "-2", r.queryParam("id") + "-3"), 0, "online");
				playlistId = r.queryParam("id");
				return "OK";
			case 23:
			case 32: {
				if (r.queryParam("id").startsWith(UDISK_ID)) {
					playUdisk(intOf(r.queryParam("id").substring(UDISK_ID.length()), -1));
					playlistId = r.queryParam("listid");
					return "OK";
				}
				List<String> ids = new ArrayList<String>(Arrays.asList(r.queryParam("id")));
				startQueue(ids, 0, "online");
				playlistId = r.queryParam("listid");
				if (r.queryParam("id").startsWith("-QAA")) {
					// a phone song loads until its /info gives its name and address
					songName = "";
					playState = 1;
					playPhoneSong(r.queryParam("id"), playlistId);
				}
				return "OK";
			}
			case 13:
				if (r.query.containsKey("after")) {
					sleepAfter = intOf(r.queryParam("after"), 0);
				} else {
					setState(STOPPED);
				}
				return "OK";
			case 14:
				if (playState == PLAYING) {
					setState(PAUSED);
				}
				return "OK";
			case 15:
				if (playState == PAUSED) {
					setState(PLAYING);
				}
				return "OK";
			case 24:
				return playState + "!0!" + SpeakerStandIn.hms(position) + "!" + songId + "!" + playlistId;
			case 25: {
				int i = intOf(r.queryParam("index"), 0);
				if (i >= 1 && i <= presets.length) {
					presets[i - 1] = new String[] { r.queryParam("id"), SpeakerStandIn.decode(r.queryParam("name")), "0" };
					return "OK";
				}
				return "error";
			}
			case 27:
				position = SpeakerStandIn.seconds(r.queryParam("time"));
				return "OK";
			case 28: {
				int key = intOf(r.queryParam("key"), 0);
				if (key >= 1 && key <= presets.length && presets[key - 1][0].length() > 0) {
					String pid = presets[key - 1][0];
					startQueue(Arrays.asList(pid + "-1", pid + "-2", pid + "-3"), 0, "online");
					playlistId = pid;
					inputMode = 0;
					return "OK";
				}
				return "error";
			}
			case 29:
			case 30:
				if (!queue.isEmpty()) {
					int n = queue.size();
					queueIndex = (queueIndex + (cmd == 29 ? 1 : n - 1)) % n;
					songId = queue.get(queueIndex);
					songName = songId;
					position = 0;
					setState(PLAYING);
				}
				return "OK";
			case 31:
				loopType = intOf(r.queryParam("type"), loopType);
				return "OK";
			case 33:
				return playState + "!0!" + SpeakerStandIn.hms(position) + "!" + SpeakerStandIn.hms(duration) + "!"
						+ songId + "!" + playlistId;
			case 34:
				inputMode = clamp(intOf(r.queryParam("mode"), inputMode), 0, 2);
				if (inputMode != 0) {
					setState(STOPPED);
				}
				return "OK";
			case 35:
				// status:input mode:queue index:paused:volume:no-usb
				return playState + ":" + inputMode + ":" + queueIndex + ":" + (playState == PAUSED ? 1 : 0) + ":" + volume + ":0";
			case 36:
				return status();
			case 38: {
				final String host = r.queryParam("ip");
				final int port = intOf(r.queryParam("port"), 0);
				final long size = Long.parseLong(r.queryParam("filesize").length() == 0 ? "0" : r.queryParam("filesize"));
				Thread t = new Thread(new Runnable() {
					public void run() {
						byte[] image = receiveFirmware(host, port, size);
						if (image == null) {
							firmwareBytes = -1;
						} else {
							flash(image, 0, image.length);
						}
					}
				});
				t.setDaemon(true);
				t.start();
				return "OK";
			}
			case 40:
				pandoraAccount = new String[] { SpeakerStandIn.decode(r.queryParam("user_name")), SpeakerStandIn.decode(r.queryParam("password")),
						SpeakerStandIn.decode(r.queryParam("control_proxy")) };
				return "OK";
			case 54: {
				// {"slavers":[{"mac","ip","port","ssid"}]}
				StringBuilder sb = new StringBuilder("{\"code\":0,\"slavers\":[");
				for (int i = 0; i < slaves.size(); i++) {
					String[] sl = slaves.get(i).split(",", -1);
					sb.append(i == 0 ? "" : ",").append("{\"mac\":").append(SpeakerStandIn.json(sl[0]))
							.append(",\"ip\":").append(SpeakerStandIn.json(sl.length > 1 ? sl[1] : ""))
							.append(",\"port\":").append(sl.length > 2 ? sl[2] : "0")
							.append(",\"ssid\":").append(SpeakerStandIn.json(sl.length > 3 ? sl[3] : "")).append('}');
				}
				return sb.append("]}").toString();
			}
			case 55:
				// type=1: make a group of the macs in slavers; type=2: join the group of master mac (at ip)
				if (r.queryParam("type").equals("1")) {
					groupName = r.queryParam("name");
					leaveGroup("");
					for (String m : r.queryParam("slavers").split(",")) {
						// a member's mac (generation C follows it with the member's name)
						if (m.matches("[0-9a-fA-F:]{12,17}")) {
							String peer = ",0,";
							for (Speaker sp : peers) {
								// the member's port as its own search answer gives it (its Location)
								if (sp.mac.equalsIgnoreCase(m)) {
									peer = sp.ip + "," + SpeakerStandIn.DEVICE_PORT + "," + sp.name;
									sp.master = mac;
								}
							}
							slaves.add(m + "," + peer);
						}
					}
				} else if (r.queryParam("mac").length() > 0) {
					master = r.queryParam("mac");
				}
				return "OK";
			case 56:
				slaves.add(r.queryParam("mac") + "," + r.queryParam("ip") + ",0,");
				return "OK";
			case 57:
				if (r.queryParam("mac").equals(mac)) {
					leaveGroup("");
					master = "";
				} else {
					leaveGroup(r.queryParam("mac"));
				}
				return "OK";
			case 112:
				return timers(r);
			default:
				return "OK";
		}
	}

	/** Takes the member of that mac (every member when empty) out of this speaker's group, and clears its master. */
	private void leaveGroup(String member) {
		for (String sl : new ArrayList<String>(slaves)) {
			if (member.isEmpty() || sl.startsWith(member + ",")) {
				slaves.remove(sl);
				for (Speaker sp : peers) {
					if (sl.regionMatches(true, 0, sp.mac + ",", 0, sp.mac.length() + 1) && sp.master.equals(mac)) {
						sp.master = "";
					}
				}
			}
		}
	}

	String status() {
		StringBuilder p = new StringBuilder("[");
		for (int i = 0; i < presets.length; i++) {
			String encoded;
			try {
				encoded = URLEncoder.encode(presets[i][1], "UTF-8");
			} catch (Exception e) {
				encoded = presets[i][1];
			}
			p.append(i == 0 ? "" : ",").append("{\"index\":").append(i + 1).append(",\"pid\":")
					.append(SpeakerStandIn.json(presets[i][0])).append(",\"name\":").append(SpeakerStandIn.json(encoded))
					.append(",\"lock\":").append(presets[i][2]).append('}');
		}
		p.append(']');
		// its part in a group, as generation C reads it: master (m), member of the master of id (s), none (-1)
		String group = master.length() > 0 ? "{\"type\":\"s\",\"id\":" + SpeakerStandIn.json(master) + ",\"ch\":\"f\"}"
				: "{\"type\":\"" + (slaves.isEmpty() ? "-1" : "m") + "\",\"ch\":\"f\"}";
		return "{\"code\":0,\"data\":{\"version\":" + SpeakerStandIn.json(version)
				+ ",\"ODM\":\"standin\",\"oem_update_url\":" + SpeakerStandIn.json(oemUpdateUrl)
				+ ",\"input_mode\":" + inputMode + ",\"FREE2AUX\":" + autoAux + ",\"DisableHelloWav\":" + startSoundDisabled
				+ ",\"no_basstreble\":0,\"isnousb\":0,\"group\":\"\""
				+ ",\"volume_info\":{\"volume2\":" + volume + ",\"treble\":" + treble + ",\"bass\":" + bass + "}"
				+ ",\"connect_info\":{\"have_rj45\":1,\"type\":" + SpeakerStandIn.json(wanMode.equals("wifi") ? "WIFI" : wanMode.toUpperCase())
				+ ",\"status\":" + connectStatus + ",\"parent_wifi\":" + SpeakerStandIn.json(parentWifi)
				+ ",\"is_hide\":" + (ssidVisible ? 0 : 1) + "}"
				+ ",\"play_status\":{\"status\":" + playState + ",\"from\":" + SpeakerStandIn.json(from)
				+ ",\"id\":" + SpeakerStandIn.json(songId) + ",\"playlist_id\":" + SpeakerStandIn.json(playlistId)
				+ ",\"PlayLoopType\":" + loopType + ",\"progress\":" + SpeakerStandIn.json(SpeakerStandIn.hms(position))
				+ ",\"duration\":" + SpeakerStandIn.json(SpeakerStandIn.hms(duration))
				+ ",\"song_name\":" + SpeakerStandIn.json(songName) + ",\"songer\":\"\",\"url\":" + SpeakerStandIn.json(currentUri) + "}"
				+ ",\"groupv2\":" + group
				+ ",\"spreset_list\":" + p
				+ ",\"sleeptime\":{\"enable\":" + (sleepAfter > 0 ? 1 : 0) + ",\"value\":" + sleepAfter + "}}}";
	}

	/**
	 * A phone song (id -QAA<song>_<phone ip as a little-endian number>_<port>): like the speaker, ask the
	 * phone's server for its list (-QBA list id) and the song's /info, then pull the song from its url.
	 */
	private void playPhoneSong(final String id, final String listId) {
		String[] parts = id.split("_");
		if (parts.length < 3) {
			return;
		}
		long ip = Long.parseLong(parts[1]);
		final String base = "http://" + (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "."
				+ ((ip >> 24) & 0xff) + ":" + parts[2];
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (listId.startsWith("-QBA")) {
					phoneList = SpeakerStandIn.getText(base + "/list?page=1&limit=20");
				}
				String info = SpeakerStandIn.getText(base + "/info?id=" + id);
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"url\"\\s*:\\s*\"([^\"]*)\"").matcher(info);
				java.util.regex.Matcher n = java.util.regex.Pattern.compile("\"songName\"\\s*:\\s*\"([^\"]*)\"").matcher(info);
				if (n.find()) {
					songName = n.group(1);
				}
				if (m.find()) {
					currentUri = m.group(1);
					setState(PLAYING);
					pulledBytes = SpeakerStandIn.pull(currentUri);
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** cmd=112: method=get|add|modify|del; alarms carry index, time (HH:mm), date (weekdays), id, enable.
	 * The newer app sends the whole timer in one value: index|enable|duration|type|week|name|id|time. */
	String timers(Request r) {
		String method = r.queryParam("method");
		if (r.query.containsKey("value")) {
			return timerValue(method, SpeakerStandIn.decode(r.queryParam("value")).split("\\|", -1));
		}
		if (method.equals("get")) {
			StringBuilder sb = new StringBuilder("{\"code\":" + alarms.size() + ",\"data\":[");
			for (int i = 0; i < alarms.size(); i++) {
				Map<String, String> a = alarms.get(i);
				sb.append(i == 0 ? "" : ",").append("{\"index\":").append(a.get("index"))
						.append(",\"time\":").append(SpeakerStandIn.json(a.get("time")))
						.append(",\"date\":").append(SpeakerStandIn.json(a.get("date")))
						.append(",\"id\":").append(SpeakerStandIn.json(a.get("id")))
						.append(",\"enable\":").append(SpeakerStandIn.json(a.get("enable")))
						.append(",\"status\":").append(SpeakerStandIn.json(a.get("enable")))
						.append(",\"duration\":").append(a.containsKey("duration") ? a.get("duration") : "null")
						.append(",\"type\":").append(a.containsKey("type") ? a.get("type") : "0")
						.append(",\"week\":").append(SpeakerStandIn.json(a.containsKey("week") ? a.get("week") : "0000000"))
						.append(",\"name\":").append(SpeakerStandIn.json(a.containsKey("name") ? a.get("name") : "")).append('}');
			}
			return sb.append("]}").toString();
		}
		if (method.equals("add")) {
			if (alarms.size() >= 10) {
				return "{\"code\":-1}";
			}
			int index = 1;
			for (Map<String, String> a : alarms) {
				index = Math.max(index, Integer.parseInt(a.get("index")) + 1);
			}
			Map<String, String> a = new LinkedHashMap<String, String>();
			a.put("index", String.valueOf(index));
			alarms.add(a);
			fillAlarm(a, r);
			return "{\"code\":0,\"index\":" + index + "}";
		}
		for (Map<String, String> a : alarms) {
			if (a.get("index").equals(r.queryParam("index"))) {
				if (method.equals("del")) {
					alarms.remove(a);
				} else {
					fillAlarm(a, r);
				}
				return "{\"code\":0}";
			}
		}
		return "{\"code\":-1}";
	}

	/** The firmware's telnet shell: login, then rm / wget / chmod of /bin/check, one command a line. */
	void serveTelnet(Socket c) throws IOException {
		InputStream in = c.getInputStream();
		OutputStream out = c.getOutputStream();
		out.write("\r\nMT7628 login:".getBytes(StandardCharsets.UTF_8));
		out.flush();
		String user = readLine(in);
		out.write("\r\nPassword:".getBytes(StandardCharsets.UTF_8));
		out.flush();
		String password = readLine(in);
		// The user "hame" with any non-empty password is accepted here. A real login checks the
		// password itself.
		if (!"hame".equals(user) || password == null || password.length() == 0) {
			out.write("\r\nLogin incorrect\r\n".getBytes(StandardCharsets.UTF_8));
			return;
		}
		out.write("\r\n\r\nBusyBox built-in shell (ash)\r\nEnter 'help' for a list of built-in commands.\r\n\r\n# "
				.getBytes(StandardCharsets.UTF_8));
		out.flush();
		String line;
		while ((line = readLine(in)) != null) {
			String[] w = line.trim().split("\\s+");
			String reply = "";
			if (w[0].equals("rm") && line.contains("/bin/check")) {
				checkBytes = 0;
			} else if (w[0].equals("wget") && w.length >= 2) {
				long n = SpeakerStandIn.pull(w[1]);
				if (n > 0 && line.contains("/bin/check")) {
					checkBytes = n;
				}
				// BusyBox wget takes options before the URL and saves the file. Here the second
				// word is always taken as the URL, nothing is saved, and the progress line is
				// fixed text carrying only the byte count.
				reply = n > 0 ? "Connecting to " + w[1] + "\r\ncheck                100% |*******************************| " + n
						+ "  00:00:00 ETA\r\n" : "wget: can't connect to remote host\r\n";
			} else if (w[0].equals("exit")) {
				return;
			} else if (!w[0].equals("chmod") && w[0].length() > 0) {
				reply = "-ash: " + w[0] + ": not found\r\n";
			}
			out.write((reply + "# ").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}

	/** A line the client typed (CR/LF ends it; telnet option bytes are skipped); null at the end. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int b;
		while ((b = in.read()) >= 0) {
			if (b == 255) {
				// IAC: a two-byte option command follows (WILL/WONT/DO/DONT + option)
				in.read();
				in.read();
			} else if (b == '\n') {
				return sb.toString();
			} else if (b != '\r' && b != 0) {
				sb.append((char) b);
			}
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	/** cmd=112 with value=index|enable|duration|type|week|name|id|time (add gives the timer the next index). */
	private String timerValue(String method, String[] v) {
		if (v.length < 8) {
			return "{\"code\":-1}";
		}
		Map<String, String> a = null;
		if (method.equals("add")) {
			if (alarms.size() >= 10) {
				return "{\"code\":-1}";
			}
			int index = 1;
			for (Map<String, String> x : alarms) {
				index = Math.max(index, Integer.parseInt(x.get("index")) + 1);
			}
			a = new LinkedHashMap<String, String>();
			a.put("index", String.valueOf(index));
			alarms.add(a);
		} else if (method.equals("modify")) {
			for (Map<String, String> x : alarms) {
				if (x.get("index").equals(v[0])) {
					a = x;
				}
			}
		}
		if (a == null) {
			return "{\"code\":-1}";
		}
		a.put("enable", v[1]);
		a.put("duration", v[2]);
		a.put("type", v[3]);
		a.put("week", v[4]);
		a.put("date", v[4]);
		a.put("name", v[5]);
		a.put("id", v[6]);
		a.put("time", v[7]);
		return "{\"code\":0}";
	}

	private static void fillAlarm(Map<String, String> a, Request r) {
		for (String k : new String[] { "time", "date", "id", "enable" }) {
			if (r.query.containsKey(k) || !a.containsKey(k)) {
				a.put(k, SpeakerStandIn.decode(r.queryParam(k)));
			}
		}
		if (a.get("enable").length() == 0) {
			a.put("enable", "1");
		}
	}

	private void startQueue(List<String> ids, int index, String source) {
		queue.clear();
		queue.addAll(ids);
		queueIndex = index;
		songId = ids.get(index);
		songName = songId;
		playlistId = "";
		from = source;
		position = 0;
		duration = 240;
		inputMode = 0;
		setState(PLAYING);
	}

	private void playUdisk(int index) {
		if (index >= 0 && index < udisk.size()) {
			queue.clear();
			queue.addAll(udisk);
			queueIndex = index;
			songId = UDISK_ID + index;
			songName = udisk.get(index);
			// a speaker reports a U-disk song's name in playlist_id as well (generation B reads it there)
			playlistId = songName;
			from = "udriver";
			inputMode = 1;
			position = 0;
			duration = 180;
			setState(PLAYING);
		}
	}

	private void setState(int state) {
		playState = state;
		notifyState();
	}

	// ---------------------------------------------------------------- UPnP AVTransport

	void serveSoap(Request r, OutputStream out) throws IOException {
		String action = r.header("SOAPACTION").replace("\"", "");
		action = action.substring(action.indexOf('#') + 1);
		String body = r.bodyText();
		String args = "";
		synchronized (this) {
			if (action.equals("SetAVTransportURI")) {
				currentUri = SpeakerStandIn.between(body, "<CurrentURI>", "</CurrentURI>").replace("&amp;", "&");
				String title = SpeakerStandIn.between(body, "&lt;dc:title&gt;", "&lt;/dc:title&gt;");
				songName = title;
				songId = title;
				from = "local";
				playState = STOPPED;
				position = 0;
			} else if (action.equals("Play")) {
				inputMode = 0;
				setState(PLAYING);
				final String uri = currentUri;
				if (uri.length() > 0) {
					Thread t = new Thread(new Runnable() {
						public void run() {
							pulledBytes = SpeakerStandIn.pull(uri);
						}
					});
					t.setDaemon(true);
					t.start();
				}
			} else if (action.equals("Pause")) {
				// the app sends the same Pause to resume, so it toggles
				setState(playState == PLAYING ? PAUSED : PLAYING);
			} else if (action.equals("Stop")) {
				setState(STOPPED);
			} else if (action.equals("Seek")) {
				// The Unit argument is ignored and Target is always read as a time. UPnP Seek also
				// allows units such as TRACK_NR, which would be misread here.
				position = SpeakerStandIn.seconds(SpeakerStandIn.between(body, "<Target>", "</Target>"));
			} else if (action.equals("GetPositionInfo")) {
				args = "<Track>1</Track><TrackDuration>" + SpeakerStandIn.hms(duration) + "</TrackDuration><TrackURI>"
						+ SpeakerStandIn.xml(currentUri) + "</TrackURI><RelTime>" + SpeakerStandIn.hms(position)
						+ "</RelTime><AbsTime>" + SpeakerStandIn.hms(position) + "</AbsTime>";
			} else if (action.equals("GetTransportInfo")) {
				args = "<CurrentTransportState>" + transportState() + "</CurrentTransportState>"
						+ "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
			} else if (action.equals("GetMediaInfo")) {
				args = "<NrTracks>1</NrTracks><MediaDuration>" + SpeakerStandIn.hms(duration) + "</MediaDuration>"
						+ "<CurrentURI>" + SpeakerStandIn.xml(currentUri) + "</CurrentURI>"
						+ "<CurrentTransportState>" + transportState() + "</CurrentTransportState>";
			} else {
				// An unknown action gets a 500 with an empty body. UPnP answers it with a SOAP
				// Fault carrying UPnPError 401, Invalid Action.
				SpeakerStandIn.respond(out, "500 Internal Server Error", "text/xml", "");
				return;
			}
		}
		String xml = "<?xml version=\"1.0\"?>\r\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
				+ "Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">" + args + "</u:" + action
				+ "Response></s:Body></s:Envelope>";
		SpeakerStandIn.respond(out, "200 OK", "text/xml; charset=\"utf-8\"", xml);
	}

	String transportState() {
		return playState == PLAYING ? "PLAYING" : playState == PAUSED ? "PAUSED_PLAYBACK" : currentUri.length() == 0
				&& songId.length() == 0 ? "NO_MEDIA_PRESENT" : "STOPPED";
	}

	/** GENA NOTIFY of the transport state to the subscriber's callback, in the background. */
	void notifyState() {
		final String cb = callback;
		if (cb.length() == 0) {
			return;
		}
		final String state = transportState();
		final int seq = eventSeq++;
		Thread t = new Thread(new Runnable() {
			public void run() {
				Socket s = null;
				try {
					URL u = new URL(cb);
					// The LastChange event carries only TransportState. Under UPnP AVTransport,
					// LastChange reports every changed state variable, and the first event after
					// subscribing reports them all.
					String body = "<e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><LastChange>"
							+ "&lt;Event&gt;&lt;InstanceID val=\"0\"&gt;&lt;TransportState val=\"" + state
							+ "\"/&gt;&lt;/InstanceID&gt;&lt;/Event&gt;</LastChange></e:property></e:propertyset>";
					String req = "NOTIFY " + (u.getFile().length() == 0 ? "/" : u.getFile()) + " HTTP/1.1\r\nHOST: "
							+ u.getHost() + ":" + u.getPort() + "\r\nCONTENT-TYPE: text/xml\r\nNT: upnp:event\r\n"
							+ "NTS: upnp:propchange\r\nSID: uuid:" + uuid + "-sub\r\nSEQ: " + seq + "\r\nCONTENT-LENGTH: "
							+ body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body
							.replace("TransportState val=\"", "TransportState val=\"");
					s = new Socket();
					s.connect(new InetSocketAddress(u.getHost(), u.getPort()), 2000);
					s.getOutputStream().write(req.getBytes(StandardCharsets.UTF_8));
					s.getOutputStream().flush();
					s.setSoTimeout(3000);
					s.getInputStream().read(new byte[64]);
				} catch (Exception e) {
					// no subscriber listening
				} finally {
					if (s != null) {
						try {
							s.close();
						} catch (IOException e) {
							// closed
						}
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	// ---------------------------------------------------------------- web port: goform and cgi-bin

	void serveWeb(Request r, InputStream in, OutputStream out) throws IOException {
		String p = r.path;
		String reply = "OK";
		synchronized (this) {
			if (p.equals("/goform/AppSsidList")) {
				// records "ssid/channel/auth/cipher...,id,ssid,encryption,rssi" separated by ';' (the first
				// field is what s3_setapcli's wifi_list_ takes back, in the form EncryptionEnum's keys finish)
				StringBuilder sb = new StringBuilder();
				int i = 0;
				for (String ssid : networks.keySet()) {
					sb.append(ssid).append("/6/WPA1PSWPA2PSK/TKIPAES/AES/WEP/1,").append(i).append(',').append(ssid)
							.append(",WPA2PSK/AES,").append(90 - i * 20).append(';');
					i++;
				}
				reply = sb.toString();
			} else if (p.equals("/goform/s3_setapcli")) {
				String ssid = unescapeGoform(r.queryParam("wifi_list_"));
				String pass = unescapeGoform(r.queryParam("wifipwd"));
				String known = null;
				for (String n : networks.keySet()) {
					if (ssid.equals(n) || ssid.startsWith(n)) {
						known = n;
					}
				}
				wanMode = "wifi";
				if (known != null && networks.get(known).equals(pass)) {
					parentWifi = known;
					connectStatus = 1;
				} else {
					parentWifi = known == null ? ssid : known;
					connectStatus = 0;
				}
			} else if (p.equals("/goform/Wanselect")) {
				if (r.queryParam("dhcp").equals("1")) {
					wanMode = "dhcp";
					wan.clear();
				} else {
					wanMode = "pppoe";
					wan.clear();
					wan.put("user", SpeakerStandIn.decode(r.queryParam("user")));
					wan.put("pwd", SpeakerStandIn.decode(r.queryParam("pwd")));
				}
				// 9: the ISP refused the user or password (an empty one here)
				connectStatus = wanMode.equals("pppoe") && (r.queryParam("user").length() == 0 || r.queryParam("pwd").length() == 0) ? 9 : 1;
			} else if (p.equals("/goform/setWanSTATIC")) {
				wanMode = "static";
				wan.clear();
				for (Map.Entry<String, String> e : r.query.entrySet()) {
					wan.put(e.getKey(), e.getValue());
				}
				connectStatus = 1;
			} else if (p.equals("/goform/wirelessName")) {
				name = SpeakerStandIn.decode(r.queryParam("mssid_0"));
			} else if (p.equals("/goform/wirelessPass")) {
				wifiPassword = SpeakerStandIn.decode(r.queryParam("passphrase"));
				nvram.put("WPAPSK1", wifiPassword);
			} else if (p.equals("/goform/HideSsid")) {
				ssidVisible = r.queryParam("hide").equals("0");
			} else if (p.equals("/goform/wanConnect")) {
				connectStatus = 1;
			} else if (p.equals("/goform/wanDisconnect")) {
				connectStatus = 0;
			} else if (p.equals("/goform/webgetnvram")) {
				String v = nvram.get(r.queryParam("name"));
				reply = v == null ? "" : v;
			} else if (p.equals("/goform/AppGetCfgValue")) {
				reply = r.queryParam("CfgValue").equals("Platform") ? "MT7628" : "";
			} else if (p.equals("/cgi-bin/upload_audio.cgi")) {
				int v = intOf(r.queryParam("volume"), 0);
				if (r.queryParam("action").equals("hellowav")) {
					startSoundDisabled = v;
				} else if (r.queryParam("action").equals("free2aux")) {
					autoAux = v;
				}
			} else if (p.equals("/cgi-bin/upload_dlna.cgi")) {
				playUdisk(intOf(r.queryParam("name"), 0));
			} else if (p.equals("/cgi-bin/upload.cgi")) {
				// multipart firmware upload: the file part lies between the first blank line and the next boundary
				byte[] b = r.body;
				int start = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
				int end = indexOf(b, "\r\n------".getBytes(StandardCharsets.ISO_8859_1), start);
				if (start >= 4 && end > start) {
					flash(b, start, end - start);
				} else {
					firmwareBytes = 0;
				}
			} else {
				SpeakerStandIn.respond(out, "404 Not Found", "text/plain", "");
				return;
			}
		}
		SpeakerStandIn.respond(out, "200 OK", "text/html", reply);
	}

	/** Undoes the app's goform escaping ($04 $05 $03 $07 $12 and %xx). */
	static String unescapeGoform(String s) {
		s = SpeakerStandIn.decode(s.replace("$04", "%24").replace("$05", "%25").replace("$03", "%23")
				.replace("$07", "%26").replace("$12", "%2B"));
		return s;
	}

	// ---------------------------------------------------------------- U-disk on 8181

	void serveUdisk(Request r, OutputStream out) throws IOException {
		if (r.path.equals("/list")) {
			int page = Math.max(1, intOf(r.queryParam("page"), 1));
			int limit = Math.max(1, intOf(r.queryParam("limit"), 20));
			StringBuilder sb = new StringBuilder("{\"songs\":[");
			int first = (page - 1) * limit;
			for (int i = first; i < Math.min(udisk.size(), first + limit); i++) {
				sb.append(i == first ? "" : ",").append("{\"name\":").append(SpeakerStandIn.json(udisk.get(i)))
						.append(",\"song_id\":").append(SpeakerStandIn.json(UDISK_ID + i)).append(",\"url\":")
						.append(SpeakerStandIn.json("http://" + ip + ":" + SpeakerStandIn.UDISK_PORT + "/file?id=" + i)).append('}');
			}
			SpeakerStandIn.respond(out, "200 OK", "application/json", sb.append("],\"total\":" + udisk.size() + "}").toString());
		} else if (r.path.equals("/info")) {
			int id = intOf(r.queryParam("id").replace(UDISK_ID, ""), -1);
			if (id < 0 || id >= udisk.size()) {
				SpeakerStandIn.respond(out, "404 Not Found", "application/json", "{}");
			} else {
				SpeakerStandIn.respond(out, "200 OK", "application/json", "{\"songs\":[{\"name\":" + SpeakerStandIn.json(udisk.get(id))
						+ ",\"song_id\":" + SpeakerStandIn.json(UDISK_ID + id) + ",\"duration\":180}]}");
			}
		} else {
			SpeakerStandIn.respond(out, "404 Not Found", "text/plain", "");
		}
	}

	// ---------------------------------------------------------------- binary channel on 7205

	void serveBinary(Socket c) throws IOException {
		DataInputStream in = new DataInputStream(c.getInputStream());
		byte[] head = new byte[8];
		in.readFully(head);
		int a = (head[4] & 0xff) | (head[5] & 0xff) << 8 | (head[6] & 0xff) << 16 | (head[7] & 0xff) << 24;
		OutputStream out = c.getOutputStream();
		int tag = head[0] & 0xff;
		if (tag == 0xad) {
			// status: "<state>:<U-disk index>"
			out.write((playState + ":" + (from.equals("udriver") ? queueIndex : -1)).getBytes(StandardCharsets.UTF_8));
		} else if (tag == 0xfd) {
			synchronized (this) {
				playUdisk(a);
			}
		} else if (tag == 0xbd) {
			byte[] more = new byte[4];
			in.readFully(more);
			int to = (more[0] & 0xff) | (more[1] & 0xff) << 8 | (more[2] & 0xff) << 16 | (more[3] & 0xff) << 24;
			StringBuilder sb = new StringBuilder();
			for (int i = a; i < Math.min(udisk.size(), to); i++) {
				sb.append(i).append('/').append(udisk.size()).append(':').append(udisk.get(i)).append(';');
			}
			out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		}
		out.flush();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			// closing
		}
	}

	/**
	 * Takes a firmware image: its size, and as the new version the one its first line names
	 * ("STANDIN-FW <version>", as the cloud stand-in's image starts); other images leave the version.
	 */
	void flash(byte[] image, int off, int len) {
		String head = new String(image, off, Math.min(len, 64), StandardCharsets.ISO_8859_1);
		int eol = head.indexOf('\n');
		if (head.startsWith("STANDIN-FW ") && eol > 0) {
			version = head.substring(11, eol).trim();
		}
		firmwareBytes = len;
	}

	/** Connects to the phone's firmware server and reads the file; returns what it read (null: it failed). */
	static byte[] receiveFirmware(String host, int port, long size) {
		Socket s = null;
		try {
			s = new Socket();
			s.connect(new InetSocketAddress(host, port), 5000);
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			byte[] buf = new byte[65536];
			int k;
			while (got.size() < size && (k = in.read(buf)) >= 0) {
				got.write(buf, 0, k);
			}
			return got.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					// closed
				}
			}
		}
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static int intOf(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static int clamp(int v, int lo, int hi) {
		return Math.max(lo, Math.min(hi, v));
	}
}
