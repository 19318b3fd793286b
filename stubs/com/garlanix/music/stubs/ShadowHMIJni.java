package com.garlanix.music.stubs;

import com.garlanix.music.api.HMI;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.garlanix.music.stubs.NativeCatalogue.NULL_ANSWER;
import static com.garlanix.music.stubs.NativeCatalogue.find;
import static com.garlanix.music.stubs.NativeCatalogue.put;

/**
 * Stand-in for the native side of api/HMIJni (libhame-native): the source, radio and stream
 * questions about an id are answered from the id's own prefix (the native id form: *A Xiami, *B
 * Ximalaya, *C Kuke, *T TuneIn, *P Pandora, H/D the vendor's lists, -B a speaker's U-disk: its list -BAA1
 * and songs) and from what the catalogue
 * (stubs/catalogue.json) holds under it; the songs of a list the catalogue does not hold (the
 * vendor's cloud lists, such as a user's recording list), and a song it does not hold (one the cloud's
 * search finds), from the cloud the app is pointed at.
 */
@Implements(HMIJni.class)
public class ShadowHMIJni {

	@Implementation
	protected static MusicSourceType getMusicSourceType(String id) {
		if (id == null || id.isEmpty()) {
			return MusicSourceType.Undefined;
		}
		if (id.startsWith("*A")) return MusicSourceType.Xiami;
		if (id.startsWith("*B")) return MusicSourceType.Ximalaya;
		if (id.startsWith("*C")) return MusicSourceType.Kuke;
		if (id.startsWith("*T")) return MusicSourceType.TuneIn;
		if (id.startsWith("*P")) return MusicSourceType.Pandora;
		if (id.startsWith("H") || id.startsWith("D")) return MusicSourceType.Hame;
		if (id.startsWith("-B")) return MusicSourceType.Udisk;
		return MusicSourceType.Undefined;
	}

	@Implementation
	protected static boolean isRadio(String id) {
		return id != null && (find("xiami", "radios", "radio_id", id) != null || isStream(id)
				|| find("pandora", "stations", "stationToken", id) != null
				|| find("tunein", "categories", "cate_id", id) != null);
	}

	@Implementation
	protected static boolean isStream(String id) {
		return id != null && (find("ximalaya", "live_radios", "id", id) != null
				|| find("tunein", "stations", "radio_id", id) != null);
	}

	@Implementation
	protected static byte[] getMusicInfoById(String id) {
		String text = HMI.GetInfoByIdForXiaMi(id, 1, 0);
		try {
			JSONObject in = new JSONObject(text);
			JSONObject d = in.optJSONObject("data");
			if (in.optInt("code", -1) != 0 || d == null || !d.has("song_id")) {
				return cloudSong(id).getBytes(StandardCharsets.UTF_8);
			}
			JSONObject o = new JSONObject();
			put(o, "id", id);
			put(o, "name", d.optString("song_name"));
			put(o, "albumId", d.optString("album_id"));
			put(o, "albumName", d.optString("album_name"));
			put(o, "singerId", d.optString("singer_id"));
			put(o, "singerName", d.optString("singer_name"));
			put(o, "url", d.optString("url"));
			put(o, "logo", d.optString("logo"));
			put(o, "format", d.optString("music_format"));
			return put(put(new JSONObject(), "code", 0), "data", o).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			return NULL_ANSWER.getBytes(StandardCharsets.UTF_8);
		}
	}

	@Implementation
	protected static byte[] getHotSearchWords(int count) {
		JSONArray words = NativeCatalogue.data().optJSONArray("hot_words");
		JSONArray out = new JSONArray();
		for (int i = 0; words != null && i < words.length() && i < count; i++) {
			out.put(words.optJSONObject(i));
		}
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** A Xiami chart (an item of the "ranks" categories), or null. */
	static JSONObject chart(String id) {
		for (JSONObject r : NativeCatalogue.all("xiami", "ranks")) {
			JSONArray items = r.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				if (items.optJSONObject(i).optString("id").equals(id)) return items.optJSONObject(i);
			}
		}
		return null;
	}

	/** The tracks of a Ximalaya or Kuke album, as rows of the page answer (none for another id). */
	static java.util.List<JSONObject> albumTracks(String id) {
		java.util.List<JSONObject> rows = new java.util.ArrayList<JSONObject>();
		JSONObject a = find("ximalaya", "albums", "type_id", id);
		for (String t : NativeCatalogue.ids(a, "tracks")) {
			JSONObject d = find("ximalaya", "tracks", "song_id", t);
			rows.add(row(t, d.optString("title"), id, a.optString("title"), a.optString("uid"), a.optString("nickname"), d.optString("duration")));
		}
		a = find("kuke", "albums", "album_id", id);
		for (String t : NativeCatalogue.ids(a, "tracks")) {
			JSONObject d = find("kuke", "tracks", "song_id", t);
			rows.add(row(t, d.optString("title"), id, a.optString("album_name"), "", d.optString("singer"), d.optString("duration")));
		}
		return rows;
	}

	static JSONObject row(String id, String name, String albumId, String albumName, String singerId, String singerName, String duration) {
		JSONObject o = new JSONObject();
		put(o, "id", id);
		put(o, "name", name);
		put(o, "albumId", albumId);
		put(o, "albumName", albumName);
		put(o, "singerId", singerId);
		put(o, "singerName", singerName);
		put(o, "duration", duration);
		put(o, "url", NativeCatalogue.audioUrl(id));
		return o;
	}

	/**
	 * Songs of a Xiami collection, chart, album or singer, or tracks of a Ximalaya or Kuke album (by
	 * the id's field in the catalogue), a page (1-based) at a time, with the total count: common/helper/HMIApi's page answer. Other ids: the
	 * cloud's list of that id.
	 */
	@Implementation
	protected static byte[] getPlaylistById(String id, int page, int pageSize) {
		java.util.List<JSONObject> songs = new java.util.ArrayList<JSONObject>();
		JSONObject list = find("xiami", "collections", "list_id", id);
		if (list == null) list = chart(id);
		if (list != null) {
			for (String songId : NativeCatalogue.ids(list, "songs")) {
				JSONObject song = find("xiami", "songs", "song_id", songId);
				if (song != null) songs.add(song);
			}
		} else {
			for (JSONObject song : NativeCatalogue.all("xiami", "songs")) {
				if (id != null && (id.equals(song.optString("album_id")) || id.equals(song.optString("singer_id")))) {
					songs.add(song);
				}
			}
		}
		java.util.List<JSONObject> tracks = albumTracks(id);
		if (!tracks.isEmpty()) {
			JSONArray rows = new JSONArray();
			for (JSONObject t : NativeCatalogue.page(tracks, page, pageSize)) rows.put(t);
			return put(NativeCatalogue.answer(rows), "totalcount", tracks.size()).toString().getBytes(StandardCharsets.UTF_8);
		}
		if (songs.isEmpty()) {
			return cloudPlaylist(id, page, pageSize).getBytes(StandardCharsets.UTF_8);
		}
		JSONArray data = new JSONArray();
		for (JSONObject d : NativeCatalogue.page(songs, page, pageSize)) {
			JSONObject o = new JSONObject();
			put(o, "id", d.optString("song_id"));
			put(o, "name", d.optString("song_name"));
			put(o, "albumId", d.optString("album_id"));
			put(o, "albumName", d.optString("album_name"));
			put(o, "singerId", d.optString("singer_id"));
			put(o, "singerName", d.optString("singer_name"));
			put(o, "url", NativeCatalogue.audioUrl(d.optString("song_id")));
			put(o, "logoSmall", d.optString("logo"));
			data.put(o);
		}
		return put(NativeCatalogue.answer(data), "totalcount", songs.size()).toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A song the catalogue does not hold, as the vendor's cloud gives it (app/getmusicinfo.php of the cloud at
	 * music.cloud.url: e.g. a song its search finds); none set or the cloud does not hold it: the "Null" answer.
	 */
	private static String cloudSong(String id) {
		String base = System.getProperty("music.cloud.url");
		if (id == null || base == null) {
			return NULL_ANSWER;
		}
		try (InputStream in = new URL(base + "app/getmusicinfo.php?id=" + URLEncoder.encode(id, "UTF-8")).openStream()) {
			JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			JSONObject d = answer.optJSONObject("data");
			if (answer.optInt("code", -1) != 0 || d == null) {
				return NULL_ANSWER;
			}
			return put(put(new JSONObject(), "code", 0), "data", song(id, d)).toString();
		} catch (Exception e) {
			return NULL_ANSWER;
		}
	}

	/** A song as the cloud gives it (name, singer, url, format), in the native library's form under that id. */
	private static JSONObject song(String id, JSONObject cloud) {
		JSONObject o = new JSONObject();
		put(o, "id", id);
		put(o, "name", cloud.optString("name"));
		put(o, "singerName", cloud.optString("singer"));
		put(o, "url", cloud.optString("url"));
		put(o, "format", cloud.optString("format"));
		return o;
	}

	/**
	 * The songs of a list of the vendor's cloud (app/getsongs.php of the cloud at music.cloud.url,
	 * whose pages count from 0); none set or the cloud does not hold it: the "Null" answer.
	 */
	private static String cloudPlaylist(String id, int page, int pageSize) {
		String base = System.getProperty("music.cloud.url");
		if (id == null || base == null) {
			return NULL_ANSWER;
		}
		try {
			URL url = new URL(base + "app/getsongs.php?playlistid=" + URLEncoder.encode(id, "UTF-8")
					+ "&page=" + Math.max(page - 1, 0) + "&size=" + pageSize);
			byte[] bytes;
			try (InputStream in = url.openStream()) {
				bytes = in.readAllBytes();
			}
			JSONObject in = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
			JSONArray songs = in.optJSONArray("data");
			if (in.optInt("code", -1) != 0 || songs == null) {
				return NULL_ANSWER;
			}
			JSONArray data = new JSONArray();
			for (int i = 0; i < songs.length(); i++) {
				data.put(song(songs.getJSONObject(i).optString("id"), songs.getJSONObject(i)));
			}
			return put(NativeCatalogue.answer(data), "totalcount", in.optInt("total")).toString();
		} catch (Exception e) {
			return NULL_ANSWER;
		}
	}
}
