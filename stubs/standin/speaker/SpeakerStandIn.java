/*
 * Runs any number of simulated speakers in one process. start binds TCP listeners on the device,
 * web, U-disk and binary ports for each address, plus a UDP socket per speaker and one shared SSDP
 * socket whose receive loop passes every datagram to every speaker's answerSearch. Each accepted
 * connection runs on its own daemon thread with a 15 second read timeout, goes by kind to
 * serveHttp, serveBinary or serveTelnet, and is always closed afterwards. stop clears running and
 * closes every socket so that blocked accept and receive calls fail, then waits up to five seconds
 * for each listener.
 */
package standin.speaker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Wi-Fi speakers the app drives (no speaker hardware here). Plain Java, no Android.
 * One process runs any number of speakers, each on its own loopback address:
 * - SSDP: a UDP listener (default 127.0.0.2:1900, the address the app's music.ssdp.address /
 *   music.ssdp.port point at, since loopback carries no multicast) hands every M-SEARCH to each
 *   speaker, and each answers from its own address with Location, USN (uuid ending in the mac),
 *   HAME:0:0:0:name and GROUP:0 (GROUP:1:name for a group's master while it has members, GROUP:2 for a
 *   member), the headers DeviceMonitorService reads.
 * - The device port (default 10200, outside the ephemeral range): GET /control?cmd=N&... with state that the commands change and
 *   cmd=36 reports as JSON; the UPnP device description at /; the AVTransport SOAP actions and
 *   SUBSCRIBE/UNSUBSCRIBE that BoxMediaPlayer writes to a raw socket (with GENA NOTIFY back to the
 *   CALLBACK url). On Play of a SetAVTransportURI url the speaker pulls the song from the phone's
 *   stream server.
 * - The web port (default 80; app setting music.speaker.webport): /goform/* (Wi-Fi list, bridge,
 *   WAN modes, rename, Wi-Fi password, nvram) and /cgi-bin/* (start-up sound, auto AUX, firmware
 *   upload, U-disk play).
 * - 8181: the U-disk /list and /info; 7205: the binary U-disk status/play/list channel.
 * - cmd=38&ip&port&filesize: the speaker connects back and pulls a firmware file of that size.
 * - smart-config (AirKiss): the phone's "AIRKISS" datagram (SSID and password lines) on the SSDP port reaches
 *   every speaker; one that knows the network and password joins it and answers the app's next M-AIRKISS
 *   search with HAME:0:0:0:name:Airkiss, as DeviceMonitorService waits for.
 * - telnet (listenTelnet, --telnet port): the firmware's shell; after the "MT7628 login:" user hame and
 *   the app's password it runs rm, wget (really fetches the url) and chmod on /bin/check.
 * - cmd=32 with a phone song id (-QAA<song>_<ip>_<port>): the speaker asks the phone's music server for
 *   /list (with a -QBA list id) and /info, then pulls the song from its url. cmd=112 also takes the
 *   newer app's timer as one value (index|enable|duration|type|week|name|id|time).
 * - groups: cmd=55 type 1 on a master names its members' macs, type 2 on a member names its master; cmd=57
 *   takes a member out (its own mac: leaves the group); cmd=36 reports the speaker's part (groupv2).
 * Start: java -cp target/classes standin.speaker.SpeakerStandIn [--ssdp host:port] [--web port] [--telnet port]
 *        [ip ...]   (defaults: --ssdp 127.0.0.2:1900 --web 80 127.0.0.2 127.0.0.3)
 */
public class SpeakerStandIn {

	public static final int DEVICE_PORT = 10200;
	public static final int UDISK_PORT = 8181;
	public static final int BINARY_PORT = 7205;

	private final List<Speaker> speakers = new ArrayList<Speaker>();
	private final List<java.io.Closeable> closeables = new CopyOnWriteArrayList<java.io.Closeable>();
	private volatile boolean running = true;
	private final List<Thread> listeners = new CopyOnWriteArrayList<Thread>();

	public static void main(String[] args) throws Exception {
		String ssdp = "127.0.0.2:1900";
		int web = 80;
		int telnet = 23;
		List<String> ips = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--ssdp")) {
				ssdp = args[++i];
			} else if (args[i].equals("--web")) {
				web = Integer.parseInt(args[++i]);
			} else if (args[i].equals("--telnet")) {
				telnet = Integer.parseInt(args[++i]);
			} else {
				ips.add(args[i]);
			}
		}
		if (ips.isEmpty()) {
			ips.add("127.0.0.2");
			ips.add("127.0.0.3");
		}
		String[] hp = ssdp.split(":");
		SpeakerStandIn s = start(hp[0], Integer.parseInt(hp[1]), web, ips.toArray(new String[0]));
		s.listenTelnet(telnet);
		for (Speaker sp : s.speakers) {
			System.out.println("speaker " + sp.name + " at http://" + sp.ip + ":" + DEVICE_PORT + "/ (web " + web + ")");
		}
		System.out.println("SSDP on " + ssdp + "; run the app with -Dmusic.ssdp.address=" + hp[0]
				+ " -Dmusic.ssdp.port=" + hp[1] + " -Dmusic.speaker.webport=" + web + " -Dmusic.speaker.telnetport=" + telnet);
		// the servers run on daemon threads: keep the program up until it is killed
		Thread.currentThread().join();
	}

	/** Starts one speaker per address, named "Speaker-1", "Speaker-2", ... */
	public static SpeakerStandIn start(String ssdpHost, int ssdpPort, int webPort, String... ips) throws IOException {
		SpeakerStandIn s = new SpeakerStandIn();
		for (int i = 0; i < ips.length; i++) {
			Speaker sp = new Speaker(ips[i], "Speaker-" + (i + 1), i + 1, webPort);
			s.speakers.add(sp);
			sp.peers = s.speakers;
			s.listen(ips[i], DEVICE_PORT, sp, Speaker.KIND_DEVICE);
			s.listen(ips[i], webPort, sp, Speaker.KIND_WEB);
			s.listen(ips[i], UDISK_PORT, sp, Speaker.KIND_UDISK);
			s.listen(ips[i], BINARY_PORT, sp, Speaker.KIND_BINARY);
			DatagramSocket udp = new DatagramSocket(new InetSocketAddress(ips[i], 0));
			sp.udp = udp;
			s.closeables.add(udp);
		}
		final DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress(ssdpHost, ssdpPort));
		s.closeables.add(ssdp);
		final SpeakerStandIn self = s;
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] buf = new byte[2048];
				while (self.running) {
					try {
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						ssdp.receive(p);
						String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
						for (Speaker sp : self.speakers) {
							sp.answerSearch(msg, p.getAddress(), p.getPort());
						}
					} catch (IOException e) {
						if (!self.running) {
							return;
						}
					}
				}
			}
		}, "ssdp");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public List<Speaker> speakers() {
		return speakers;
	}

	public Speaker speaker(String ip) {
		for (Speaker sp : speakers) {
			if (sp.ip.equals(ip)) {
				return sp;
			}
		}
		return null;
	}

	/** Opens each speaker's telnet shell (the firmware's port 23; app setting music.speaker.telnetport). */
	public void listenTelnet(int port) throws IOException {
		for (Speaker sp : speakers) {
			listen(sp.ip, port, sp, Speaker.KIND_TELNET);
		}
	}

	public void stop() {
		running = false;
		for (java.io.Closeable c : closeables) {
			try {
				c.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
		// a listener still in its accept could yet take one request: none answers once stop returns
		for (Thread listener : listeners) {
			try {
				listener.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void listen(String ip, int port, final Speaker sp, final int kind) throws IOException {
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(ip, port));
		closeables.add(server);
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (running) {
					final Socket c;
					try {
						c = server.accept();
					} catch (IOException e) {
						return;
					}
					Thread w = new Thread(new Runnable() {
						public void run() {
							try {
								c.setSoTimeout(15000);
								if (kind == Speaker.KIND_BINARY) {
									sp.serveBinary(c);
								} else if (kind == Speaker.KIND_TELNET) {
									sp.serveTelnet(c);
								} else {
									sp.serveHttp(c, kind);
								}
							} catch (Exception e) {
								// a client that went away
							} finally {
								try {
									c.close();
								} catch (IOException e) {
									// closed
								}
							}
						}
					});
					w.setDaemon(true);
					w.start();
				}
			}
		}, "speaker-" + ip + ":" + port);
		listeners.add(t);
		t.setDaemon(true);
		t.start();
	}

	/** An HTTP request as read off the socket. */
	static class Request {
		String method = "";
		String path = "";
		Map<String, String> query = new LinkedHashMap<String, String>();
		Map<String, String> headers = new LinkedHashMap<String, String>();
		byte[] body = new byte[0];

		String header(String name) {
			String v = headers.get(name.toLowerCase());
			return v == null ? "" : v;
		}

		String queryParam(String name) {
			String v = query.get(name);
			return v == null ? "" : v;
		}

		String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	static Request readRequest(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int state = 0;
		while (state < 4) {
			int b = in.read();
			if (b < 0) {
				if (head.size() == 0) {
					return null;
				}
				break;
			}
			head.write(b);
			if ((state == 0 || state == 2) && b == '\r') {
				state++;
			} else if ((state == 1 || state == 3) && b == '\n') {
				state++;
			} else {
				state = b == '\r' ? 1 : 0;
			}
		}
		String[] lines = head.toString("UTF-8").split("\r\n");
		Request r = new Request();
		String[] first = lines[0].split(" ");
		r.method = first[0];
		String target = first.length > 1 ? first[1] : "/";
		int qm = target.indexOf('?');
		r.path = qm >= 0 ? target.substring(0, qm) : target;
		if (qm >= 0) {
			// the app does not URL-encode its values, so '&' splits and the raw text stays as sent
			for (String kv : target.substring(qm + 1).split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					r.query.put(kv.substring(0, eq), kv.substring(eq + 1));
				} else if (kv.length() > 0) {
					r.query.put(kv, "");
				}
			}
		}
		for (int i = 1; i < lines.length; i++) {
			int c = lines[i].indexOf(':');
			if (c > 0) {
				r.headers.put(lines[i].substring(0, c).trim().toLowerCase(), lines[i].substring(c + 1).trim());
			}
		}
		String len = r.headers.get("content-length");
		if (len != null && len.length() > 0) {
			long n = Long.parseLong(len.trim());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (body.size() < n) {
				int k;
				try {
					k = in.read(buf, 0, (int) Math.min(buf.length, n - body.size()));
				} catch (SocketTimeoutException e) {
					break;
				}
				if (k < 0) {
					break;
				}
				body.write(buf, 0, k);
			}
			r.body = body.toByteArray();
		}
		return r;
	}

	/** Writes status line, headers and body in one write, as the app reads a single chunk. */
	static void respond(OutputStream out, String status, String contentType, String body, String... extraHeaders)
			throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		sb.append("HTTP/1.1 ").append(status).append("\r\n");
		sb.append("Content-Type: ").append(contentType).append("\r\n");
		sb.append("Content-Length: ").append(b.length).append("\r\n");
		for (String h : extraHeaders) {
			sb.append(h).append("\r\n");
		}
		sb.append("Connection: close\r\n\r\n");
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		all.write(b);
		out.write(all.toByteArray());
		out.flush();
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static String json(String s) {
		if (s == null) {
			return "\"\"";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String between(String text, String open, String close) {
		int a = text.indexOf(open);
		if (a < 0) {
			return "";
		}
		a += open.length();
		int b = text.indexOf(close, a);
		return b < 0 ? "" : text.substring(a, b);
	}

	static String hms(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	static int seconds(String hms) {
		int total = 0;
		for (String part : hms.trim().split(":")) {
			try {
				total = total * 60 + Integer.parseInt(part.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return total;
	}

	/** Pulls a url's body (the phone's stream server or a firmware host); returns the byte count. */
	/** GET url; the answer's text, or "" when it fails. */
	static String getText(String url) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int k;
			while ((k = in.read(buf)) >= 0) {
				out.write(buf, 0, k);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Unlike a speaker that plays what it fetches, this only counts the bytes after the header's
	 * blank line and discards them; the status line is never checked, so an error page's body
	 * counts too, and any IOException gives -1.
	 */
	static long pull(String url) {
		Socket s = null;
		try {
			URL u = new URL(url);
			s = new Socket();
			s.connect(new InetSocketAddress(InetAddress.getByName(u.getHost()), u.getPort() < 0 ? 80 : u.getPort()), 5000);
			s.setSoTimeout(10000);
			String path = u.getFile().length() == 0 ? "/" : u.getFile();
			OutputStream o = s.getOutputStream();
			o.write(("GET " + path + " HTTP/1.1\r\nHost: " + u.getHost() + "\r\nRange: bytes=0-\r\n"
					+ "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			o.flush();
			InputStream in = s.getInputStream();
			byte[] buf = new byte[32768];
			long total = 0;
			int state = 0;
			boolean inBody = false;
			int k;
			while ((k = in.read(buf)) >= 0) {
				int start = 0;
				if (!inBody) {
					for (int i = 0; i < k && !inBody; i++) {
						byte b = buf[i];
						if ((state == 0 || state == 2) && b == '\r') {
							state++;
						} else if ((state == 1 || state == 3) && b == '\n') {
							state++;
						} else {
							state = b == '\r' ? 1 : 0;
						}
						if (state == 4) {
							inBody = true;
							start = i + 1;
						}
					}
					if (!inBody) {
						continue;
					}
				}
				total += k - start;
			}
			return total;
		} catch (IOException e) {
			return -1;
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
}
