/*
 * Every control message goes through soap, which wraps one AVTransport action for instance 0 in an
 * envelope and prefixes the POST header. The public builders only choose the action and its
 * arguments. The subscribe, unsubscribe and reply builders write bare header blocks that end in a
 * blank line and carry no body.
 */
package com.garlanix.music.api;

import com.garlanix.music.bean.MusicInfo;

/**
 * Builds the raw UPnP messages the box players write to the speaker's DMR port: AVTransport SOAP
 * actions, GENA SUBSCRIBE/UNSUBSCRIBE, and the reply header of the phone's stream server.
 */
public class DLNAUtils {

	private static final String SERVICE = "urn:schemas-upnp-org:service:AVTransport:1";
	private static final String CONTROL_PATH = "/AVTransport/control";
	private static final String EVENT_PATH = "/AVTransport/event";

	/**
	 * args must already be escaped XML, since it is inserted into the action element unchanged.
	 */
	private static String soap(String ip, String port, String action, String args) {
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
				+ "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
				+ "<u:" + action + " xmlns:u=\"" + SERVICE + "\"><InstanceID>0</InstanceID>" + args
				+ "</u:" + action + "></s:Body></s:Envelope>";
		// CONTENT-LENGTH counts bytes, not chars: a Chinese character in a title takes three UTF-8
		// bytes. Every Java runtime must support UTF-8, so the fallback is not reached in
		// practice.
		int length;
		try {
			length = body.getBytes("UTF-8").length;
		} catch (java.io.UnsupportedEncodingException e) {
			length = body.length();
		}
		return "POST " + CONTROL_PATH + " HTTP/1.1\r\n"
				+ "HOST: " + ip + ":" + port + "\r\n"
				+ "CONTENT-TYPE: text/xml; charset=\"utf-8\"\r\n"
				+ "CONTENT-LENGTH: " + length + "\r\n"
				+ "SOAPACTION: \"" + SERVICE + "#" + action + "\"\r\n"
				+ "\r\n" + body;
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		// & is replaced first; if it came later, it would turn the &lt; just produced into
		// &amp;lt;. A null value becomes an empty element.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** SetAVTransportURI pointing the speaker at the phone's stream server for music. */
	public static String CreatSetAVTransportUrl(String localUrl, String streamPort, String dmrIp, String dmrPort,
			MusicInfo music, String udn) {
		String uri = localUrl + ":" + streamPort + "/music?id=" + music.get_id();
		String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" "
				+ "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
				+ "<item id=\"" + escape(music.get_id()) + "\" parentID=\"0\" restricted=\"1\">"
				+ "<dc:title>" + escape(music.getName()) + "</dc:title>"
				+ "<upnp:artist>" + escape(music.getSinger()) + "</upnp:artist>"
				+ "<upnp:album>" + escape(music.getAlbum()) + "</upnp:album>"
				+ "<upnp:class>object.item.audioItem.musicTrack</upnp:class>"
				+ "<res protocolInfo=\"http-get:*:audio/mpeg:*\">" + escape(uri) + "</res></item></DIDL-Lite>";
		// The whole DIDL text is escaped again because it travels as the text of
		// CurrentURIMetaData. This means the res URL inside it is escaped twice: once for the DIDL
		// and once for the envelope.
		return soap(dmrIp, dmrPort, "SetAVTransportURI",
				"<CurrentURI>" + escape(uri) + "</CurrentURI><CurrentURIMetaData>" + escape(didl) + "</CurrentURIMetaData>");
	}

	/** Play; dmrUrl is "http://ip" as the callers pass it. */
	public static String createAVTransportPlay(String dmrUrl, String port, String udn) {
		String ip = dmrUrl.startsWith("http://") ? dmrUrl.substring("http://".length()) : dmrUrl;
		return soap(ip, port, "Play", "<Speed>1</Speed>");
	}

	public static String creatPauseXML(String ip, String port, String udn) {
		return soap(ip, port, "Pause", "");
	}

	public static String creatStop(String ip, String port, String udn) {
		return soap(ip, port, "Stop", "");
	}

	/** Seek to seek, a time "hh:mm:ss". */
	public static String creatSeekXML(String ip, String port, String seek, String udn) {
		// REL_TIME seeks within the current track, counted from its start.
		return soap(ip, port, "Seek", "<Unit>REL_TIME</Unit><Target>" + escape(seek) + "</Target>");
	}

	public static String creatGetMediaInfo(String ip, String port, String udn) {
		return soap(ip, port, "GetMediaInfo", "");
	}

	public static String creatTransportInfo(String ip, String port, String udn) {
		return soap(ip, port, "GetTransportInfo", "");
	}

	public static String creatTransportPosition(String ip, String port, String udn) {
		return soap(ip, port, "GetPositionInfo", "");
	}

	/** GENA subscription; with a sid it renews that subscription instead. */
	public static String creatSubScribe(String ip, String port, String callbackUrl, String udn, String sid) {
		String head = "SUBSCRIBE " + EVENT_PATH + " HTTP/1.1\r\n" + "HOST: " + ip + ":" + port + "\r\n";
		if (sid != null && sid.length() > 0) {
			// A renewal carries only the SID and the timeout, without CALLBACK or NT. The timeout
			// asked for is 1800 seconds, which is 30 minutes.
			return head + "SID: " + sid + "\r\n" + "TIMEOUT: Second-1800\r\n\r\n";
		}
		// The callback URL goes inside angle brackets with "/" appended after it.
		return head + "CALLBACK: <" + callbackUrl + "/>\r\n" + "NT: upnp:event\r\n" + "TIMEOUT: Second-1800\r\n\r\n";
	}

	public static String creatUnSubScribe(String ip, String port, String udn) {
		// The SID header is built from udn, with the "uuid:" prefix added here.
		return "UNSUBSCRIBE " + EVENT_PATH + " HTTP/1.1\r\n" + "HOST: " + ip + ":" + port + "\r\n"
				+ "SID: uuid:" + udn + "\r\n\r\n";
	}

	/** Reply header of the phone's stream server for a body of size bytes. */
	public static String creatRespone(String size) {
		// size is copied into Content-Length as given; Connection: close tells the speaker the
		// socket ends with the body.
		return "HTTP/1.1 200 OK\r\n" + "Content-Type: audio/mpeg\r\n" + "Content-Length: " + size + "\r\n"
				+ "Accept-Ranges: bytes\r\n" + "Connection: close\r\n\r\n";
	}
}
