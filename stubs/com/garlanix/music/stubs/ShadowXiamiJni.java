package com.garlanix.music.stubs;

import com.garlanix.music.api.XiamiJni;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import static com.garlanix.music.stubs.NativeCatalogue.NULL_ANSWER;
import static com.garlanix.music.stubs.NativeCatalogue.all;
import static com.garlanix.music.stubs.NativeCatalogue.answer;
import static com.garlanix.music.stubs.NativeCatalogue.array;
import static com.garlanix.music.stubs.NativeCatalogue.audioUrl;
import static com.garlanix.music.stubs.NativeCatalogue.bytes;
import static com.garlanix.music.stubs.NativeCatalogue.find;
import static com.garlanix.music.stubs.NativeCatalogue.ids;
import static com.garlanix.music.stubs.NativeCatalogue.page;
import static com.garlanix.music.stubs.NativeCatalogue.paged;
import static com.garlanix.music.stubs.NativeCatalogue.put;
import static com.garlanix.music.stubs.NativeCatalogue.search;

/**
 * Stand-in for the native side of api/XiamiJni (libhame-native), as a Robolectric shadow: today's
 * songs, albums, collections and their tags, singers and their categories, radios and charts from
 * the "xiami" part of stubs/catalogue.json, as {"code":0,"data":...} in the album, music, artist,
 * group and catalogue shapes that inland/xiami/XiamiApi reads. Pages are 1-based (page, size).
 */
@Implements(XiamiJni.class)
public class ShadowXiamiJni {

	private static final String XIAMI = "xiami";

	static JSONObject song(JSONObject s) {
		JSONObject m = new JSONObject();
		put(m, "id", s.optString("song_id"));
		put(m, "name", s.optString("song_name"));
		put(m, "albumId", s.optString("album_id"));
		put(m, "albumName", s.optString("album_name"));
		put(m, "singerId", s.optString("singer_id"));
		put(m, "singerName", s.optString("singer_name"));
		put(m, "duration", s.optString("duration"));
		put(m, "logo", s.optString("logo"));
		put(m, "playbackUrl", audioUrl(s.optString("song_id")));
		return m;
	}

	static List<JSONObject> songs(List<String> songIds) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String id : songIds) {
			JSONObject s = find(XIAMI, "songs", "song_id", id);
			if (s != null) out.add(song(s));
		}
		return out;
	}

	static JSONObject album(JSONObject a) {
		JSONObject n = new JSONObject();
		put(n, "id", a.optString("album_id"));
		put(n, "title", a.optString("album_name"));
		put(n, "artist_name", a.optString("singer_name"));
		put(n, "cover_url", a.optString("album_img"));
		return n;
	}

	static JSONObject collection(JSONObject c) {
		JSONObject n = new JSONObject();
		put(n, "id", c.optString("list_id"));
		put(n, "title", c.optString("collect_name"));
		put(n, "sub_title", c.optString("description"));
		put(n, "artist_name", c.optString("user_name"));
		put(n, "cover_url", c.optString("logo"));
		return n;
	}

	static JSONObject artist(JSONObject a) {
		JSONObject n = new JSONObject();
		put(n, "id", a.optString("singer_id"));
		put(n, "name", a.optString("singer_name"));
		put(n, "logo", a.optString("logo"));
		return n;
	}

	static JSONObject radio(JSONObject r) {
		JSONObject m = new JSONObject();
		put(m, "id", r.optString("radio_id"));
		put(m, "name", r.optString("radio_name"));
		put(m, "logo", r.optString("logo"));
		put(m, "desc", r.optString("description"));
		put(m, "playCount", r.optInt("play_count"));
		return m;
	}

	static JSONObject group(String id, String title, boolean hasMore, List<JSONObject> data) {
		JSONObject g = new JSONObject();
		put(g, "id", id);
		put(g, "title", title);
		put(g, "has_more", hasMore);
		put(g, "data", array(data));
		return g;
	}

	@Implementation
	protected static byte[] getTodayMusic() {
		List<String> today = ids(NativeCatalogue.service(XIAMI), "today");
		return bytes(answer(group("today", "", false, songs(today))));
	}

	@Implementation
	protected static byte[] getNewAlbum(int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : all(XIAMI, "albums")) {
			out.add(album(a));
		}
		return paged(out, page, size);
	}

	/** Albums of one type (e.g. "huayu"; "all": every type), called as type, page, page size. */
	@Implementation
	protected static byte[] getRecommendAlbumListByType(String type, int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : all(XIAMI, "albums")) {
			if ("all".equals(type) || a.optString("type").equals(type)) out.add(album(a));
		}
		return paged(out, page, size);
	}

	/** Collections holding the tag (all of them for none), called as tag, page, page size. */
	@Implementation
	protected static byte[] getCollectionListByType(String type, int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : all(XIAMI, "collections")) {
			if (type == null || type.isEmpty() || ids(c, "tags").contains(type)) out.add(collection(c));
		}
		return paged(out, page, size);
	}

	/** Singers of one category key, called as key, page, page size. */
	@Implementation
	protected static byte[] getArtistsByType(String type, int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : all(XIAMI, "artists")) {
			if (a.optString("category").equals(type)) out.add(artist(a));
		}
		return paged(out, page, size);
	}

	@Implementation
	protected static byte[] getRecommendedArtists(int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : all(XIAMI, "artists")) {
			out.add(artist(a));
		}
		return paged(out, page, size);
	}

	@Implementation
	protected static byte[] getSingerCategory() {
		JSONArray groups = new JSONArray();
		for (JSONObject c : all(XIAMI, "singer_categories")) {
			List<JSONObject> keys = new ArrayList<JSONObject>();
			JSONArray list = c.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject k = list.optJSONObject(i);
				JSONObject n = new JSONObject();
				put(n, "id", k.optString("key"));
				put(n, "parent_id", c.optString("id"));
				put(n, "name", k.optString("name"));
				put(n, "has_sub", false);
				keys.add(n);
			}
			groups.put(group(c.optString("id"), "", false, keys));
		}
		return bytes(answer(groups));
	}

	/** The charts by category, each chart as an album (its date as the subtitle). */
	@Implementation
	protected static byte[] getRankList() {
		JSONArray groups = new JSONArray();
		for (JSONObject r : all(XIAMI, "ranks")) {
			List<JSONObject> charts = new ArrayList<JSONObject>();
			JSONArray items = r.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject c = items.optJSONObject(i);
				JSONObject n = new JSONObject();
				put(n, "id", c.optString("id"));
				put(n, "title", c.optString("title"));
				put(n, "sub_title", c.optString("time"));
				put(n, "cover_url", c.optString("logo"));
				charts.add(n);
			}
			groups.put(group(r.optString("category"), r.optString("category"), false, charts));
		}
		return bytes(answer(groups));
	}

	@Implementation
	protected static byte[] searchAlbumListByXiaMiSingerName(String singerName, int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : search(XIAMI, "albums", singerName, "singer_name")) {
			out.add(album(a));
		}
		if (out.isEmpty()) {
			return bytes(NULL_ANSWER);
		}
		return paged(out, page, size);
	}

	@Implementation
	protected static byte[] getRecommendRadio(int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIAMI, "radios")) {
			out.add(radio(r));
		}
		return paged(out, page, size);
	}

	/** The most played radio as a group of its first count songs (the group id is the radio's). */
	@Implementation
	protected static byte[] getGuessRadio(int count) {
		JSONObject best = null;
		for (JSONObject r : all(XIAMI, "radios")) {
			if (best == null || r.optInt("play_count") > best.optInt("play_count")) best = r;
		}
		if (best == null) {
			return bytes(NULL_ANSWER);
		}
		List<JSONObject> songs = page(songs(ids(best, "songs")), 1, count);
		return bytes(answer(group(best.optString("radio_id"), best.optString("radio_name"), false, songs)));
	}

	/** The radio types, each as a group of its radios. */
	@Implementation
	protected static byte[] getRadioInfo() {
		JSONArray groups = new JSONArray();
		for (JSONObject t : all(XIAMI, "radio_types")) {
			List<JSONObject> radios = new ArrayList<JSONObject>();
			for (JSONObject r : all(XIAMI, "radios")) {
				if (r.optInt("type_id") == t.optInt("type_id")) radios.add(radio(r));
			}
			groups.put(group(t.optString("type_id"), t.optString("type_name"), false, radios));
		}
		return bytes(answer(groups));
	}

	@Implementation
	protected static byte[] getCollectionCategoryTags() {
		JSONArray out = new JSONArray();
		for (JSONObject t : all(XIAMI, "collection_tags")) {
			JSONObject n = new JSONObject();
			put(n, "name", t.optString("title"));
			put(n, "tags", t.optJSONArray("words"));
			out.put(n);
		}
		return bytes(answer(out));
	}
}
