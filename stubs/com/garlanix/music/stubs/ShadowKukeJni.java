package com.garlanix.music.stubs;

import com.garlanix.music.api.KukeJni;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.garlanix.music.stubs.NativeCatalogue.NULL_ANSWER;
import static com.garlanix.music.stubs.NativeCatalogue.all;
import static com.garlanix.music.stubs.NativeCatalogue.answer;
import static com.garlanix.music.stubs.NativeCatalogue.array;
import static com.garlanix.music.stubs.NativeCatalogue.audioUrl;
import static com.garlanix.music.stubs.NativeCatalogue.find;
import static com.garlanix.music.stubs.NativeCatalogue.ids;
import static com.garlanix.music.stubs.NativeCatalogue.page;
import static com.garlanix.music.stubs.NativeCatalogue.put;

/**
 * Stand-in for the native side of api/KukeJni (libhame-native), as a Robolectric shadow: Kuke
 * categories, instruments, spoken-word books, their albums and the daily picks from the "kuke"
 * part of stubs/catalogue.json, as {"code":0,"data":...} in the catalogue-node and music shapes
 * the inland/kuke code reads.
 */
@Implements(KukeJni.class)
public class ShadowKukeJni {

	private static final String KUKE = "kuke";

	static JSONObject node(JSONObject o, String parent) {
		JSONObject n = new JSONObject();
		put(n, "id", o.optString("id"));
		put(n, "parent_id", parent);
		put(n, "name", o.optString("name"));
		put(n, "description", o.optString("description"));
		put(n, "logo", o.optString("logo"));
		put(n, "has_sub", !ids(o, "albums").isEmpty());
		return n;
	}

	static byte[] bytes(Object o) {
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	static List<JSONObject> nodes(String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : all(KUKE, key)) {
			out.add(node(o, ""));
		}
		return out;
	}

	@Implementation
	protected static byte[] getMusicCategory() {
		return bytes(answer(array(nodes("categories"))));
	}

	@Implementation
	protected static byte[] getAudioBook() {
		return bytes(answer(array(nodes("audiobooks"))));
	}

	@Implementation
	protected static byte[] getInstrumentCategory(int page) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : all(KUKE, "instruments")) {
			if (o.optInt("theme") == page) {
				out.add(node(o, ""));
			}
		}
		return bytes(answer(array(out)));
	}

	/** The albums under a category, instrument or book (called as id, page, page size). */
	@Implementation
	protected static byte[] getSubCategory(String id, int type, int page) {
		JSONObject parent = find(KUKE, "categories", "id", id);
		if (parent == null) parent = find(KUKE, "instruments", "id", id);
		if (parent == null) parent = find(KUKE, "audiobooks", "id", id);
		if (parent == null) {
			return bytes(NULL_ANSWER);
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String albumId : ids(parent, "albums")) {
			JSONObject a = find(KUKE, "albums", "album_id", albumId);
			JSONObject n = new JSONObject();
			put(n, "id", albumId);
			put(n, "parent_id", id);
			put(n, "name", a.optString("album_name"));
			put(n, "logo", a.optString("logo"));
			put(n, "has_sub", false);
			out.add(n);
		}
		return bytes(answer(array(page(out, type, page))));
	}

	@Implementation
	protected static byte[] getRecommendEveryday() {
		JSONArray songs = new JSONArray();
		for (String id : ids(NativeCatalogue.service(KUKE), "recommend")) {
			JSONObject t = find(KUKE, "tracks", "song_id", id);
			JSONObject m = new JSONObject();
			put(m, "id", id);
			put(m, "name", t.optString("title"));
			put(m, "singerName", t.optString("singer"));
			put(m, "albumId", t.optString("album_id"));
			put(m, "albumName", t.optString("album_name"));
			put(m, "playbackUrl", audioUrl(id));
			songs.put(m);
		}
		JSONObject group = new JSONObject();
		put(group, "id", "recommend");
		put(group, "title", "Daily picks");
		put(group, "has_more", false);
		put(group, "data", songs);
		return bytes(answer(group));
	}
}
