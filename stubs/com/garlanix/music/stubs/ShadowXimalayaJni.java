package com.garlanix.music.stubs;

import com.garlanix.music.api.XimalayaJni;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garlanix.music.stubs.NativeCatalogue.NULL_ANSWER;
import static com.garlanix.music.stubs.NativeCatalogue.all;
import static com.garlanix.music.stubs.NativeCatalogue.answer;
import static com.garlanix.music.stubs.NativeCatalogue.array;
import static com.garlanix.music.stubs.NativeCatalogue.byDescending;
import static com.garlanix.music.stubs.NativeCatalogue.bytes;
import static com.garlanix.music.stubs.NativeCatalogue.find;
import static com.garlanix.music.stubs.NativeCatalogue.ids;
import static com.garlanix.music.stubs.NativeCatalogue.page;
import static com.garlanix.music.stubs.NativeCatalogue.paged;
import static com.garlanix.music.stubs.NativeCatalogue.put;
import static com.garlanix.music.stubs.ShadowHMI.albumsUnder;
import static com.garlanix.music.stubs.ShadowHMI.ximalayaAlbums;

/**
 * Stand-in for the native side of api/XimalayaJni (libhame-native), as a Robolectric shadow: the
 * categories, sub-categories, albums, anchors, ranks and live radios of the "ximalaya" part of
 * stubs/catalogue.json, as {"code":0,"data":...} in the album, artist, music, group and
 * catalogue shapes that inland/ximalaya/XimalayaDataProvider reads. The "guess what you like"
 * form: the tags offered for a gender and group (guess_forms, {"coldboot_tags":[...]}), the tags
 * a device submits kept in memory, and the guessed albums are those of the categories so named
 * (the hot albums before anything is submitted). Pages are 1-based (page, size).
 */
@Implements(XimalayaJni.class)
public class ShadowXimalayaJni {

	private static final String XIMALAYA = "ximalaya";

	/** Category titles chosen per device id (submitGuessMyFavoriteForm). */
	private static final Map<String, List<String>> sGuessTags = new HashMap<String, List<String>>();

	/** A new test is a new device: no tags submitted yet. */
	@Resetter
	public static void reset() {
		synchronized (sGuessTags) {
			sGuessTags.clear();
		}
	}

	static JSONObject album(JSONObject a) {
		JSONObject n = new JSONObject();
		put(n, "id", a.optString("type_id"));
		put(n, "title", a.optString("title"));
		put(n, "sub_title", a.optString("description"));
		put(n, "artist_name", a.optString("nickname"));
		put(n, "cover_url", a.optString("logo_middle"));
		return n;
	}

	static List<JSONObject> albumNodes(List<JSONObject> records) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : records) {
			out.add(album(a));
		}
		return out;
	}

	static JSONObject anchor(JSONObject u) {
		JSONObject n = new JSONObject();
		put(n, "id", u.optString("uid"));
		put(n, "name", u.optString("nickname"));
		put(n, "logo", u.optString("logo_small"));
		return n;
	}

	static JSONObject node(String id, String parent, String name, String description, String logo, boolean hasSub) {
		JSONObject n = new JSONObject();
		put(n, "id", id);
		put(n, "parent_id", parent);
		put(n, "name", name);
		put(n, "description", description);
		put(n, "logo", logo);
		put(n, "has_sub", hasSub);
		return n;
	}

	static JSONObject radio(JSONObject r) {
		JSONObject m = new JSONObject();
		put(m, "id", r.optString("id"));
		put(m, "name", r.optString("radio_name"));
		put(m, "desc", r.optString("radio_desc"));
		put(m, "logo", "");
		return m;
	}

	static JSONObject group(String id, String title, List<JSONObject> data) {
		JSONObject g = new JSONObject();
		put(g, "id", id);
		put(g, "title", title);
		put(g, "has_more", true);
		put(g, "data", array(data));
		return g;
	}

	@Implementation
	protected static byte[] getHomeInfo() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : all(XIMALAYA, "categories")) {
			out.add(node(c.optString("type_id"), "", c.optString("title"), "", c.optString("coverPath"),
					!ids(c, "subs").isEmpty()));
		}
		return bytes(answer(array(out)));
	}

	/** One group per category that holds albums, its albums as the group's data. */
	@Implementation
	protected static byte[] getHomeRecommendAlbum() {
		JSONArray groups = new JSONArray();
		for (JSONObject c : all(XIMALAYA, "categories")) {
			List<JSONObject> albums = ximalayaAlbums(albumsUnder(c.optString("type_id")));
			if (!albums.isEmpty()) {
				groups.put(group(c.optString("type_id"), c.optString("title"), albumNodes(albums)));
			}
		}
		return bytes(answer(groups));
	}

	@Implementation
	protected static byte[] getSubCatalogueListById(String categoryId) {
		JSONObject category = find(XIMALAYA, "categories", "type_id", categoryId);
		if (category == null) {
			return bytes(NULL_ANSWER);
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String subId : ids(category, "subs")) {
			JSONObject s = find(XIMALAYA, "subcategories", "type_id", subId);
			out.add(node(subId, categoryId, s.optString("name"), "", s.optString("logo_small"),
					!ids(s, "albums").isEmpty()));
		}
		return bytes(answer(array(out)));
	}

	/**
	 * Albums of a category or sub-category, called as id, order, page, page size; order 1 most
	 * played first, 2 latest update first, otherwise as the catalogue lists them.
	 */
	@Implementation
	protected static byte[] getAlbumList(String id, int order, int page, int size) {
		if (find(XIMALAYA, "subcategories", "type_id", id) == null && find(XIMALAYA, "categories", "type_id", id) == null) {
			return bytes(NULL_ANSWER);
		}
		List<JSONObject> albums = ximalayaAlbums(albumsUnder(id));
		if (order == 1) Collections.sort(albums, byDescending("plays_count"));
		if (order == 2) Collections.sort(albums, byDescending("last_uptrack_at"));
		return paged(albumNodes(albums), page, size);
	}

	@Implementation
	protected static byte[] getRankList() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIMALAYA, "ranks")) {
			out.add(node(r.optString("id"), "", r.optString("name"), r.optString("description"), r.optString("logo"),
					!ids(r, "albums").isEmpty()));
		}
		return bytes(answer(array(out)));
	}

	@Implementation
	protected static byte[] getRankAlbumList(String rankId, int page, int size) {
		JSONObject rank = find(XIMALAYA, "ranks", "id", rankId);
		if (rank == null) {
			return bytes(NULL_ANSWER);
		}
		return paged(albumNodes(ximalayaAlbums(ids(rank, "albums"))), page, size);
	}

	/** The best played albums, called as page, page size. */
	@Implementation
	protected static byte[] getCompetitivePlaylist(int page, int size) {
		List<JSONObject> albums = all(XIMALAYA, "albums");
		Collections.sort(albums, byDescending("plays_count"));
		return paged(albumNodes(albums), page, size);
	}

	@Implementation
	protected static byte[] getHotRecommendAnnouncers() {
		JSONArray groups = new JSONArray();
		for (JSONObject g : all(XIMALAYA, "anchor_groups")) {
			List<JSONObject> anchors = new ArrayList<JSONObject>();
			for (String uid : ids(g, "anchors")) {
				anchors.add(anchor(find(XIMALAYA, "anchors", "uid", uid)));
			}
			groups.put(group(g.optString("type_id"), g.optString("title"), anchors));
		}
		return bytes(answer(groups));
	}

	/** Anchors of one group, called as group id, order ("hot": most followed first), page, page size. */
	@Implementation
	protected static byte[] getAnchorListByType(String groupId, String order, int page, int size) {
		JSONObject g = find(XIMALAYA, "anchor_groups", "type_id", groupId);
		if (g == null) {
			return bytes(NULL_ANSWER);
		}
		List<JSONObject> anchors = new ArrayList<JSONObject>();
		for (String uid : ids(g, "anchors")) {
			anchors.add(find(XIMALAYA, "anchors", "uid", uid));
		}
		if ("hot".equals(order)) Collections.sort(anchors, byDescending("followersCounts"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject u : anchors) {
			out.add(anchor(u));
		}
		return paged(out, page, size);
	}

	/** An anchor's albums, called as anchor id, page, page size. */
	@Implementation
	protected static byte[] getAlbumListByAnnouncers(String uid, int page, int size) {
		if (find(XIMALAYA, "anchors", "uid", uid) == null) {
			return bytes(NULL_ANSWER);
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : all(XIMALAYA, "albums")) {
			if (a.optString("uid").equals(uid)) out.add(album(a));
		}
		return paged(out, page, size);
	}

	@Implementation
	protected static byte[] getMainRadioCatalogue() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : all(XIMALAYA, "radio_categories")) {
			out.add(node(c.optString("id"), "", c.optString("name"), "", "", true));
		}
		return bytes(answer(array(out)));
	}

	/**
	 * Under a radio category: its provinces (expand: the category), or for a category of radios
	 * itself the category as the one entry.
	 */
	@Implementation
	protected static byte[] getSubRadioCatalogue(String categoryId) {
		JSONObject c = find(XIMALAYA, "radio_categories", "id", categoryId);
		if (c == null) {
			return bytes(NULL_ANSWER);
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		if ("Category".equals(c.optString("itemtype"))) {
			for (JSONObject p : all(XIMALAYA, "provinces")) {
				if (p.optString("category").equals(categoryId)) {
					out.add(put(node(p.optString("province_code"), categoryId, p.optString("province_name"), "", "",
							false), "expand", categoryId));
				}
			}
		} else {
			out.add(put(node(categoryId, "", c.optString("name"), "", "", false), "expand", ""));
		}
		return bytes(answer(array(out)));
	}

	/** Live radios of a province (expand: its category) or of a category, called as id, expand, page, page size. */
	@Implementation
	protected static byte[] getLiveRadioList(String id, String expand, int page, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIMALAYA, "live_radios")) {
			boolean hit = expand == null || expand.isEmpty()
					? r.optString("category").equals(id) && r.optString("province_code").isEmpty()
					: r.optString("category").equals(expand) && r.optString("province_code").equals(id);
			if (hit) out.add(radio(r));
		}
		return paged(out, page, size);
	}

	@Implementation
	protected static byte[] getLiveRadioRanking() {
		List<JSONObject> radios = all(XIMALAYA, "live_radios");
		Collections.sort(radios, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(a.optInt("rank"), b.optInt("rank"));
			}
		});
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : radios) {
			out.add(radio(r));
		}
		return bytes(answer(array(out)));
	}

	/** The tags offered to a gender and group: {"coldboot_tags":[...]}. */
	@Implementation
	protected static byte[] getGuessMyFavoriteSecondForm(String gender, String group) {
		for (JSONObject f : all(XIMALAYA, "guess_forms")) {
			if (f.optString("gender").equals(gender) && f.optString("group").equals(group)) {
				return bytes(put(put(new JSONObject(), "code", 0), "coldboot_tags", f.optJSONArray("tags")));
			}
		}
		return bytes(NULL_ANSWER);
	}

	/** Keeps the chosen tags (comma separated) for the device, called as gender, group, tags, device id, kind. */
	@Implementation
	protected static byte[] submitGuessMyFavoriteForm(String gender, String group, String tags, String deviceId, int kind) {
		if (tags == null || tags.isEmpty()) {
			return bytes(NULL_ANSWER);
		}
		synchronized (sGuessTags) {
			sGuessTags.put(deviceId, Arrays.asList(tags.split(",")));
		}
		return bytes(put(new JSONObject(), "code", 0));
	}

	/** The guessed albums for the device, called as device id, kind, count. */
	@Implementation
	protected static byte[] getGuessMyFavoriteList(String deviceId, int kind, int count) {
		List<String> tags;
		synchronized (sGuessTags) {
			tags = sGuessTags.get(deviceId);
		}
		List<JSONObject> albums;
		if (tags == null) {
			albums = ximalayaAlbums(ids(NativeCatalogue.service(XIMALAYA), "hot_albums"));
		} else {
			albums = new ArrayList<JSONObject>();
			for (JSONObject c : all(XIMALAYA, "categories")) {
				if (tags.contains(c.optString("title"))) albums.addAll(ximalayaAlbums(albumsUnder(c.optString("type_id"))));
			}
		}
		return paged(albumNodes(albums), 1, count);
	}
}
