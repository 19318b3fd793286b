/*
 * Sends blocking HTTP requests and hands back replies that are already fully read into memory. The
 * GET helpers go through open, which sets the timeouts, and then through readAll, which turns a
 * status of 400 or more into an IOException, buffers the body and always disconnects. The POST
 * helper reuses readAll after writing its body. socketTrans skips HTTP handling and talks straight
 * over a TCP socket.
 */
package com.garlanix.music.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

/**
 * Plain HTTP requests to the speaker (and to the picture hosts): GET returning the body as text or
 * as a stream, POST of a text body, and a raw request written to a socket.
 */
public class HttpHelper {

	/**
	 * Eight seconds, in milliseconds. It is the connect timeout for every request and the read
	 * timeout for all of them except requestHttpNotTimeoutForCloud.
	 */
	private static final int TIMEOUT = 8 * 1000;

	/** GET, the body as text; throws when the host does not answer or answers with an error. */
	public static String executeHttpGet(String url) throws IOException {
		return new String(readAll(open(url, TIMEOUT)), "UTF-8");
	}

	/** POST of body; the reply text, or null when the request failed. */
	public static String executeHttpPost(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// readAll also checks the status, so a code of 400 or more becomes an IOException here
			// and ends as a null return.
			return new String(readAll(conn), "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** GET, the whole body as a stream (read before returning, so one read() gets what fits). */
	public static InputStream requestHttp(String url) throws IOException {
		return new ByteArrayInputStream(readAll(open(url, TIMEOUT)));
	}

	/** GET that waits as long as the other side needs (no read timeout). */
	public static InputStream requestHttpNotTimeoutForCloud(String url) throws IOException {
		// A read timeout of 0 makes HttpURLConnection wait indefinitely for data; connecting still
		// gives up after TIMEOUT.
		return new ByteArrayInputStream(readAll(open(url, 0)));
	}

	/** Writes a raw request (e.g. a SOAP or SUBSCRIBE message) to ip:port and returns the reply text. */
	public static String socketTrans(String ip, int port, String request) throws IOException {
		Socket socket = new Socket(ip, port);
		try {
			socket.setSoTimeout(TIMEOUT);
			OutputStream out = socket.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.flush();
			InputStream in = socket.getInputStream();
			byte[] buf = new byte[4096];
			// A single read: the reply is whatever arrived first, up to 4096 bytes, and end of
			// stream (-1) gives an empty string.
			int n = in.read(buf);
			return n > 0 ? new String(buf, 0, n, "UTF-8") : "";
		} finally {
			socket.close();
		}
	}

	private static HttpURLConnection open(String url, int readTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	private static byte[] readAll(HttpURLConnection conn) throws IOException {
		try {
			// getResponseCode sends the request and waits for the status; any code below 400 falls
			// through to reading the body.
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " from " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// Copies until read returns -1, so the whole body sits in memory before anything is
			// returned.
			while ((n = in.read(buf)) >= 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on success and on error, so callers never release the connection themselves.
			conn.disconnect();
		}
	}
}
