package com.garlanix.music.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the content behind the native library (libhame-native): the catalogue that the
 * HMI / *Jni shadows answer from. It reads the data file stubs/catalogue.json (system property
 * music.catalogue.file), pages and filters it, and serves the one tiny audio file that every play
 * url points at from a loopback HTTP server (system property music.catalogue.address, host:port,
 * default 127.0.0.1:0 = a free port).
 */
public final class NativeCatalogue {

	/** Answer for an id or query the catalogue does not hold ("Null" in the native code set). */
	static final String NULL_ANSWER = "{\"code\":1,\"data\":[]}";

	private static JSONObject sData;
	private static String sBaseUrl;

	private NativeCatalogue() {
	}

	static synchronized JSONObject data() {
		if (sData == null) {
			String path = System.getProperty("music.catalogue.file", "stubs/catalogue.json");
			try {
				sData = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new IllegalStateException("catalogue data file " + path + ": " + e, e);
			}
		}
		return sData;
	}

	static JSONObject service(String name) {
		return data().optJSONObject(name);
	}

	static JSONArray list(String service, String key) {
		JSONArray a = service(service).optJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	/** The record of list service/key whose field equals id, or null. */
	static JSONObject find(String service, String key, String field, String id) {
		JSONArray a = list(service, key);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.optString(field, "").equals(id)) {
				return o;
			}
		}
		return null;
	}

	static List<JSONObject> all(String service, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = list(service, key);
		for (int i = 0; i < a.length(); i++) {
			out.add(a.optJSONObject(i));
		}
		return out;
	}

	/** Records of service/key whose listed fields contain the keyword (case-insensitive). */
	static List<JSONObject> search(String service, String key, String keyword, String... fields) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (keyword == null || keyword.trim().isEmpty()) {
			return out;
		}
		String k = keyword.trim().toLowerCase(Locale.ROOT);
		for (JSONObject o : all(service, key)) {
			for (String f : fields) {
				if (o.optString(f, "").toLowerCase(Locale.ROOT).contains(k)) {
					out.add(o);
					break;
				}
			}
		}
		return out;
	}

	/** Page (1-based) of a list; size <= 0 means the whole list. */
	static <T> List<T> page(List<T> items, int page, int size) {
		if (size <= 0) {
			return items;
		}
		int from = Math.max(page - 1, 0) * size;
		if (from >= items.size()) {
			return new ArrayList<T>();
		}
		return items.subList(from, Math.min(from + size, items.size()));
	}

	/** A JNI answer: the JSON text as UTF-8 bytes. */
	static byte[] bytes(Object o) {
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** A JNI answer of one page (1-based) of a list. */
	static byte[] paged(List<JSONObject> items, int page, int size) {
		return bytes(answer(array(page(items, page, size))));
	}

	/** Largest first by a field, numbers by value and other values as text. */
	static Comparator<JSONObject> byDescending(final String field) {
		return new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return a.opt(field) instanceof Number ? Long.compare(b.optLong(field), a.optLong(field))
						: b.optString(field).compareTo(a.optString(field));
			}
		};
	}

	static JSONArray array(List<JSONObject> items) {
		JSONArray a = new JSONArray();
		for (JSONObject o : items) {
			a.put(o);
		}
		return a;
	}

	static List<String> ids(JSONObject o, String key) {
		List<String> out = new ArrayList<String>();
		JSONArray a = o == null ? null : o.optJSONArray(key);
		if (a != null) {
			for (int i = 0; i < a.length(); i++) {
				out.add(a.optString(i));
			}
		}
		return out;
	}

	static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject answer(Object data) {
		return put(put(new JSONObject(), "code", 0), "data", data);
	}

	static JSONObject put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	/** Address of the audio file for one catalogue item; starts the loopback server on first use. */
	static synchronized String audioUrl(String id) {
		if (sBaseUrl == null) {
			sBaseUrl = startAudioServer();
		}
		return sBaseUrl + "/audio/" + id.replaceAll("[^A-Za-z0-9_]", "") + ".wav";
	}

	private static String startAudioServer() {
		String address = System.getProperty("music.catalogue.address", "127.0.0.1:0");
		int colon = address.lastIndexOf(':');
		String host = colon < 0 ? address : address.substring(0, colon);
		int port = colon < 0 ? 0 : Integer.parseInt(address.substring(colon + 1));
		try {
			final ServerSocket server = new ServerSocket(port, 16, InetAddress.getByName(host));
			final byte[] wav = wav();
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					while (!server.isClosed()) {
						try {
							serve(server.accept(), wav);
						} catch (Exception e) {
							// next request
						}
					}
				}
			}, "catalogue-audio");
			t.setDaemon(true);
			t.start();
			return "http://" + host + ":" + server.getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException("catalogue audio server on " + address + ": " + e, e);
		}
	}

	private static void serve(Socket s, byte[] wav) throws Exception {
		try {
			InputStream in = s.getInputStream();
			StringBuilder head = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				head.append((char) c);
				if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
					break;
				}
			}
			String line = head.toString().split("\r\n", 2)[0];
			String[] parts = line.split(" ");
			boolean ok = parts.length > 1 && parts[1].startsWith("/audio/") && parts[1].endsWith(".wav");
			OutputStream out = s.getOutputStream();
			if (!ok) {
				out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			} else {
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nContent-Length: " + wav.length
						+ "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				if (!parts[0].equals("HEAD")) {
					out.write(wav);
				}
			}
			out.flush();
		} finally {
			s.close();
		}
	}

	/** Half a second of a 440 Hz tone, 8 kHz mono 16-bit PCM. */
	static byte[] wav() {
		int rate = 8000, samples = rate / 2, dataLen = samples * 2;
		byte[] b = new byte[44 + dataLen];
		java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		bb.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen)
				.put("WAVE".getBytes(StandardCharsets.US_ASCII)).put("fmt ".getBytes(StandardCharsets.US_ASCII))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
		for (int i = 0; i < samples; i++) {
			bb.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
		}
		return b;
	}
}
