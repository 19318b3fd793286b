package com.garlanix.music.stubs;

import android.graphics.Bitmap;

import com.garlanix.music.AppContext;
import com.garlanix.music.api.HMI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.garlanix.music.stubs.NativeCatalogue.NULL_ANSWER;
import static com.garlanix.music.stubs.NativeCatalogue.all;
import static com.garlanix.music.stubs.NativeCatalogue.answer;
import static com.garlanix.music.stubs.NativeCatalogue.array;
import static com.garlanix.music.stubs.NativeCatalogue.audioUrl;
import static com.garlanix.music.stubs.NativeCatalogue.copy;
import static com.garlanix.music.stubs.NativeCatalogue.find;
import static com.garlanix.music.stubs.NativeCatalogue.ids;
import static com.garlanix.music.stubs.NativeCatalogue.page;
import static com.garlanix.music.stubs.NativeCatalogue.put;
import static com.garlanix.music.stubs.NativeCatalogue.search;

/**
 * Stand-in for the native side of api/HMI (libhame-native), as a Robolectric shadow registered in
 * robolectric.properties. Catalogue answers are computed from stubs/catalogue.json through
 * NativeCatalogue, in the JSON shapes helper/XiaMiHelper, XimalayaHelper and InterHelper read. The
 * local scan, blur and log-file calls do their work in Java; smart-config hands the Wi-Fi name and password to
 * the speaker stand-in (sendPassword).
 */
@Implements(HMI.class)
public class ShadowHMI {

	private static final String XIAMI = "xiami", XIMALAYA = "ximalaya", KUKE = "kuke", TUNEIN = "tunein", PANDORA = "pandora";
	private static boolean sPandoraLogin;
	private static final List<JSONObject> sPandoraCreated = new ArrayList<JSONObject>();

	// ---------------------------------------------------------------- Xiami

	static JSONObject xiamiSong(JSONObject s) {
		JSONObject o = copy(s);
		put(o, "url", audioUrl(s.optString("song_id")));
		put(o, "music_format", "wav");
		put(o, "music_size", "16044");
		return o;
	}

	static List<JSONObject> xiamiSongs(List<String> songIds) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String id : songIds) {
			JSONObject s = find(XIAMI, "songs", "song_id", id);
			if (s != null) {
				out.add(xiamiSong(s));
			}
		}
		return out;
	}

	static List<JSONObject> xiamiSongsWhere(String field, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : all(XIAMI, "songs")) {
			if (s.optString(field).equals(value)) {
				out.add(xiamiSong(s));
			}
		}
		return out;
	}

	static JSONObject xiamiAlbum(JSONObject a) {
		JSONObject o = copy(a);
		put(o, "song_count", xiamiSongsWhere("album_id", a.optString("album_id")).size());
		return o;
	}

	static List<JSONObject> xiamiAlbums(List<JSONObject> albums) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : albums) {
			out.add(xiamiAlbum(a));
		}
		return out;
	}

	static JSONObject xiamiCollect(JSONObject c) {
		JSONObject o = copy(c);
		o.remove("songs");
		put(o, "songs_count", ids(c, "songs").size());
		return o;
	}

	static List<JSONObject> xiamiCollects(String tagOrWord) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		String k = tagOrWord == null ? "" : tagOrWord.trim().toLowerCase(Locale.ROOT);
		for (JSONObject c : all(XIAMI, "collections")) {
			boolean hit = k.isEmpty() || c.optString("collect_name").toLowerCase(Locale.ROOT).contains(k);
			for (String tag : ids(c, "tags")) {
				hit |= tag.toLowerCase(Locale.ROOT).equals(k);
			}
			if (hit) {
				out.add(xiamiCollect(c));
			}
		}
		return out;
	}

	@Implementation
	protected static String GetTodayMusicForXiaMi(int num, int size, String urlAppend) {
		JSONObject o = answer(array(page(xiamiSongs(ids(NativeCatalogue.service(XIAMI), "today")), num, size)));
		return put(o, "id", "today").toString();
	}

	@Implementation
	protected static String GetNewAlbumForXiaMi(int num, int size) {
		return answer(array(page(xiamiAlbums(all(XIAMI, "albums")), num, size))).toString();
	}

	@Implementation
	protected static String GetRecommendAlbumListForXiaMi(String type, int num, int size) {
		List<JSONObject> albums = new ArrayList<JSONObject>();
		for (JSONObject a : all(XIAMI, "albums")) {
			if (type == null || type.isEmpty() || "all".equals(type) || a.optString("type").equals(type)) {
				albums.add(a);
			}
		}
		return answer(array(page(xiamiAlbums(albums), num, size))).toString();
	}

	@Implementation
	protected static String GetAlbumMusicListForXiaMi(String id, int num, int size) {
		if (find(XIAMI, "albums", "album_id", id) == null) {
			return NULL_ANSWER;
		}
		return answer(array(page(xiamiSongsWhere("album_id", id), num, size))).toString();
	}

	@Implementation
	protected static String GetRecommendArtistsListForXiaMi(int num, int size) {
		return answer(array(page(all(XIAMI, "artists"), num, size))).toString();
	}

	@Implementation
	protected static String GetArtitsListForXiaMi(String type, int num, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : all(XIAMI, "artists")) {
			if (a.optString("category").equals(type)) {
				out.add(a);
			}
		}
		return answer(array(page(out, num, size))).toString();
	}

	@Implementation
	protected static String GetSingerCategoryListForXiaMi() {
		return answer(NativeCatalogue.list(XIAMI, "singer_categories")).toString();
	}

	@Implementation
	protected static String GetCollectionListForXiaMi(int num, String sp, String sp1, int size, int type) {
		// called as (categoryID, key, order, skip, count): key is a tag ("promotion" for the front page)
		return answer(array(page(xiamiCollects(sp), size, type))).toString();
	}

	@Implementation
	protected static String GetCollectionListFromCategoryForXiaMi(String id, int num, int size) {
		return answer(array(page(xiamiCollects(id), num, size))).toString();
	}

	@Implementation
	protected static String GetCollectionCategoryTagsForXiaMi() {
		return answer(NativeCatalogue.list(XIAMI, "collection_tags")).toString();
	}

	@Implementation
	protected static String GetRecommendRadioListForXiaMi(int num, int size) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIAMI, "radios")) {
			JSONObject o = new JSONObject();
			put(o, "radio_id", r.optString("radio_id"));
			put(o, "object_id", r.optString("radio_id"));
			put(o, "title", r.optString("radio_name"));
			put(o, "logo", r.optString("logo"));
			put(o, "description", r.optString("description"));
			put(o, "category", r.optInt("type_id"));
			out.add(o);
		}
		return answer(array(page(out, num, size))).toString();
	}

	@Implementation
	protected static String GetHotRadioListForXiaMi() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIAMI, "radios")) {
			JSONObject o = copy(r);
			o.remove("songs");
			put(o, "radio_logo", r.optString("logo"));
			put(o, "category", r.optInt("type_id"));
			out.add(o);
		}
		return answer(array(out)).toString();
	}

	@Implementation
	protected static String GetRadioInfoForXiaMi(int num, int size) {
		List<JSONObject> types = new ArrayList<JSONObject>();
		for (JSONObject t : all(XIAMI, "radio_types")) {
			JSONArray radios = new JSONArray();
			for (JSONObject r : all(XIAMI, "radios")) {
				if (r.optInt("type_id") == t.optInt("type_id")) {
					JSONObject o = new JSONObject();
					put(o, "id", r.optString("radio_id"));
					put(o, "type", r.optInt("type_id"));
					put(o, "logo", r.optString("logo"));
					put(o, "name", r.optString("radio_name"));
					radios.put(o);
				}
			}
			types.add(put(copy(t), "radios", radios));
		}
		return answer(array(page(types, num, size))).toString();
	}

	@Implementation
	protected static String GetGuessRadioForXiaMi(int num) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIAMI, "radios")) {
			JSONObject o = copy(r);
			put(o, "songs", array(page(xiamiSongs(ids(r, "songs")), 1, num)));
			out.add(o);
		}
		return answer(array(out)).toString();
	}

	@Implementation
	protected static String GetRadioMusicListForXiaMi(String id, int num, int size, int type) {
		// called as (id, type, skip, count)
		JSONObject r = find(XIAMI, "radios", "radio_id", id);
		if (r == null) {
			return NULL_ANSWER;
		}
		return answer(array(page(xiamiSongs(ids(r, "songs")), size, type))).toString();
	}

	@Implementation
	protected static String GetRankListInfoForXiami() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : all(XIAMI, "ranks")) {
			JSONObject o = new JSONObject();
			put(o, "category", c.optString("category"));
			JSONArray items = new JSONArray();
			JSONArray src = c.optJSONArray("items");
			for (int i = 0; src != null && i < src.length(); i++) {
				JSONObject item = copy(src.optJSONObject(i));
				put(item, "logo_middle", item.optString("logo"));
				put(item, "songs", array(page(xiamiSongs(ids(src.optJSONObject(i), "songs")), 1, 3)));
				items.put(item);
			}
			out.add(put(o, "items", items));
		}
		return answer(array(out)).toString();
	}

	@Implementation
	protected static String GetRankListForXiaMi(int num, int size) {
		return GetRankListInfoForXiami();
	}

	@Implementation
	protected static String SearchInfoForXiaMi(String id, int num, int size, String numExtra) {
		List<JSONObject> hits = search(XIAMI, "songs", id, "song_name", "singer_name", "album_name");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : hits) {
			out.add(xiamiSong(s));
		}
		return answer(array(page(out, num, size))).toString();
	}

	@Implementation
	protected static String SearchAlbumListForXiaMi(String id, int num, int size) {
		return answer(array(page(xiamiAlbums(search(XIAMI, "albums", id, "album_name", "singer_name")), num, size))).toString();
	}

	@Implementation
	protected static String SearchSingerInfoForXiaMi(String id, int num, int size) {
		return answer(array(page(search(XIAMI, "artists", id, "singer_name"), num, size))).toString();
	}

	@Implementation
	protected static String GetSearchQuickRelatedInfoForXiaMi(String id) {
		JSONObject data = new JSONObject();
		put(data, "albums", array(xiamiAlbums(search(XIAMI, "albums", id, "album_name", "singer_name"))));
		List<JSONObject> songs = new ArrayList<JSONObject>();
		for (JSONObject s : search(XIAMI, "songs", id, "song_name", "singer_name")) {
			songs.add(xiamiSong(s));
		}
		put(data, "songs", array(songs));
		put(data, "artists", array(search(XIAMI, "artists", id, "singer_name")));
		return answer(data).toString();
	}

	// ---------------------------------------------------------------- Ximalaya

	static JSONObject ximalayaAlbum(JSONObject a) {
		JSONObject o = copy(a);
		o.remove("tracks");
		put(o, "tracks_count", ids(a, "tracks").size());
		return o;
	}

	static List<JSONObject> ximalayaAlbums(List<String> albumIds) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String id : albumIds) {
			JSONObject a = find(XIMALAYA, "albums", "type_id", id);
			if (a != null) {
				out.add(a);
			}
		}
		return out;
	}

	static JSONObject ximalayaTrack(JSONObject t) {
		JSONObject o = copy(t);
		JSONObject album = find(XIMALAYA, "albums", "type_id", t.optString("album_id"));
		String nick = album == null ? "" : album.optString("nickname");
		put(o, "song_name", t.optString("title"));
		put(o, "nickname", nick);
		put(o, "singer_name", nick);
		put(o, "singer", nick);
		put(o, "album_name", album == null ? "" : album.optString("title"));
		put(o, "url", audioUrl(t.optString("song_id")));
		put(o, "music_format", "wav");
		put(o, "music_size", "16044");
		for (String k : new String[] {"logo", "logo_small", "logo_middle", "logo_large", "album_logo"}) {
			put(o, k, album == null ? "" : album.optString("logo_large"));
		}
		return o;
	}

	static List<JSONObject> ximalayaTracks(List<String> albumIds) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : ximalayaAlbums(albumIds)) {
			for (String id : ids(a, "tracks")) {
				JSONObject t = find(XIMALAYA, "tracks", "song_id", id);
				if (t != null) {
					out.add(ximalayaTrack(t));
				}
			}
		}
		return out;
	}

	/** Albums under a top category (all its sub-categories) or a sub-category. */
	static List<String> albumsUnder(String categoryId) {
		JSONObject sub = find(XIMALAYA, "subcategories", "type_id", categoryId);
		if (sub != null) {
			return ids(sub, "albums");
		}
		List<String> out = new ArrayList<String>();
		JSONObject top = find(XIMALAYA, "categories", "type_id", categoryId);
		// the "hot voices" id and the recommended albums' "more" id: every category
		boolean every = "*BGA0".equals(categoryId) || "*BHA0_all*".equals(categoryId);
		for (JSONObject c : all(XIMALAYA, "categories")) {
			if (every || c == top) {
				for (String s : ids(c, "subs")) {
					out.addAll(ids(find(XIMALAYA, "subcategories", "type_id", s), "albums"));
				}
			}
		}
		return out;
	}

	/** Orders by the list key the screens pass: hot/daily by plays, new/recent by update, else by favourites. */
	static void order(List<JSONObject> items, String key) {
		final String field;
		if ("new".equals(key) || "recent".equals(key)) {
			field = "last_uptrack_at";
		} else if ("classic".equals(key) || "favorite".equals(key)) {
			field = "favorites_count";
		} else {
			field = "plays_count";
		}
		Collections.sort(items, NativeCatalogue.byDescending(field));
	}

	static List<JSONObject> albumList(List<JSONObject> albums) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : albums) {
			out.add(ximalayaAlbum(a));
		}
		return out;
	}

	@Implementation
	protected static String GetRootCategoryListForXimalaya() {
		return answer(array(all(XIMALAYA, "categories"))).toString();
	}

	@Implementation
	protected static String GetHomeInfoForXimalaya() {
		JSONObject o = put(new JSONObject(), "code", 0);
		put(o, "focusImages", put(new JSONObject(), "list", NativeCatalogue.list(XIMALAYA, "focus")));
		JSONArray cats = new JSONArray();
		for (JSONObject c : all(XIMALAYA, "categories")) {
			JSONObject cc = copy(c);
			cc.remove("subs");
			cats.put(cc);
		}
		put(o, "categories", put(new JSONObject(), "data", cats));
		JSONArray rec = new JSONArray();
		for (JSONObject a : ximalayaAlbums(ids(NativeCatalogue.service(XIMALAYA), "hot_albums"))) {
			JSONObject r = new JSONObject();
			put(r, "album_id", a.optString("type_id"));
			put(r, "title", a.optString("title"));
			put(r, "coverSmall", a.optString("logo_small"));
			put(r, "playsCounts", a.optInt("plays_count"));
			rec.put(r);
		}
		put(o, "recommendAlbums", put(new JSONObject(), "list", rec));
		return o.toString();
	}

	@Implementation
	protected static String GetHotMusicListForXimalaya(String cId, String sortBy, int page, int pageSize) {
		List<JSONObject> tracks = ximalayaTracks(albumsUnder(cId));
		order(tracks, sortBy);
		JSONObject o = answer(array(page(tracks, page, pageSize)));
		put(o, "total_count", tracks.size());
		return put(o, "list_id", cId).toString();
	}

	@Implementation
	protected static String GetHotAlbumListForXimalaya(String cId, int page, int pageSize) {
		List<JSONObject> albums = albumList(ximalayaAlbums(albumsUnder(cId)));
		order(albums, "hot");
		return answer(array(page(albums, page, pageSize))).toString();
	}

	/** Called with the id URL-encoded (XimalayaHelper.getXimalayaCategoryAlbumsListForType: it may be a tag name). */
	@Implementation
	protected static String GetCategoryAlbumListForXimalaya(String cId, String tag, int page, int pageSize) {
		List<JSONObject> albums = albumList(ximalayaAlbums(albumsUnder(URLDecoder.decode(cId, StandardCharsets.UTF_8))));
		order(albums, tag);
		return answer(array(page(albums, page, pageSize))).toString();
	}

	@Implementation
	protected static String GetHotAnchorListForXimalaya(int num) {
		JSONArray groups = new JSONArray();
		for (JSONObject g : all(XIMALAYA, "anchor_groups")) {
			JSONObject o = new JSONObject();
			put(o, "type_id", g.optString("type_id"));
			put(o, "name", g.optString("name"));
			put(o, "title", g.optString("title"));
			JSONArray list = new JSONArray();
			for (String uid : ids(g, "anchors")) {
				JSONObject a = find(XIMALAYA, "anchors", "uid", uid);
				if (a != null) {
					list.put(a);
				}
			}
			groups.put(put(o, "list", list));
		}
		return answer(put(new JSONObject(), "list", groups)).toString();
	}

	@Implementation
	protected static String GetTypeAnchorListForXimalaya(String cId, String sortBy, int page, int pageSize) {
		JSONObject g = find(XIMALAYA, "anchor_groups", "type_id", cId);
		if (g == null) {
			return NULL_ANSWER;
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (String uid : ids(g, "anchors")) {
			JSONObject a = find(XIMALAYA, "anchors", "uid", uid);
			if (a != null) {
				JSONObject o = copy(a);
				put(o, "tracks_count", anchorTracks(uid).size());
				out.add(o);
			}
		}
		return answer(array(page(out, page, pageSize))).toString();
	}

	static List<JSONObject> anchorTracks(String uid) {
		List<String> albums = new ArrayList<String>();
		for (JSONObject a : all(XIMALAYA, "albums")) {
			if (a.optString("uid").equals(uid)) {
				albums.add(a.optString("type_id"));
			}
		}
		return ximalayaTracks(albums);
	}

	static JSONObject ximalayaSearch(String keyword, String type, int page, int size) {
		JSONObject data = new JSONObject();
		if (!"voice".equals(type)) {
			List<JSONObject> docs = new ArrayList<JSONObject>();
			for (JSONObject a : search(XIMALAYA, "albums", keyword, "title", "nickname")) {
				JSONObject d = new JSONObject();
				put(d, "album_id", a.optString("type_id"));
				put(d, "title", a.optString("title"));
				put(d, "description", a.optString("description"));
				put(d, "logo", a.optString("logo_large"));
				put(d, "nickname", a.optString("nickname"));
				put(d, "play", a.optInt("plays_count"));
				put(d, "tracks", ids(a, "tracks").size());
				put(d, "updated_at", a.optString("last_uptrack_at"));
				put(d, "uid", a.optString("uid"));
				docs.add(d);
			}
			put(data, "album", put(put(new JSONObject(), "numFound", docs.size()), "docs", array(page(docs, page, size))));
		}
		if (!"album".equals(type)) {
			List<JSONObject> docs = new ArrayList<JSONObject>();
			for (JSONObject t : search(XIMALAYA, "tracks", keyword, "title")) {
				JSONObject x = ximalayaTrack(t);
				JSONObject d = new JSONObject();
				put(d, "song_id", x.optString("song_id"));
				put(d, "title", x.optString("title"));
				put(d, "play_path", x.optString("url"));
				put(d, "logo", x.optString("logo"));
				put(d, "album_logo", x.optString("album_logo"));
				put(d, "album_id", x.optString("album_id"));
				put(d, "album_title", x.optString("album_name"));
				put(d, "nickname", x.optString("nickname"));
				put(d, "duration", x.optString("duration"));
				put(d, "count_play", x.optInt("plays_count"));
				put(d, "count_comment", x.optInt("comments_count"));
				put(d, "count_like", x.optInt("favorites_count"));
				put(d, "music_format", "wav");
				docs.add(d);
			}
			put(data, "track", put(put(new JSONObject(), "numFound", docs.size()), "docs", array(page(docs, page, size))));
		}
		return answer(data);
	}

	@Implementation
	protected static String SearchForXimalaya(String url, String tagName, int page, int pageSize) {
		return ximalayaSearch(url, tagName, page, pageSize).toString();
	}

	@Implementation
	protected static String SearchInfoForXimalaya(String url, String tagName, int page, int pageSize) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : search(XIMALAYA, "tracks", url, "title")) {
			out.add(ximalayaTrack(t));
		}
		return answer(array(page(out, page, pageSize))).toString();
	}

	@Implementation
	protected static String SearchAlbumForXimalaya(String keyword, int page, int pageSize) {
		return answer(array(page(albumList(search(XIMALAYA, "albums", keyword, "title", "nickname")), page, pageSize))).toString();
	}

	@Implementation
	protected static String getLiveRadioCategory() {
		return answer(NativeCatalogue.list(XIMALAYA, "radio_categories")).toString();
	}

	@Implementation
	protected static String getLiveRadioProvinceList(String categoryId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : all(XIMALAYA, "provinces")) {
			if (p.optString("category").equals(categoryId)) {
				out.add(p);
			}
		}
		return answer(array(out)).toString();
	}

	static JSONObject liveRadio(JSONObject r) {
		JSONObject o = copy(r);
		put(o, "url", audioUrl(r.optString("id")));
		put(o, "logo_large", "");
		put(o, "updatetime", 0);
		return o;
	}

	@Implementation
	protected static String getLiveRadioForCategory(String categoryId, String provinceId, int page, int pageSize) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIMALAYA, "live_radios")) {
			boolean province = provinceId == null || provinceId.isEmpty() || r.optString("province_code").equals(provinceId)
					|| r.optString("province_code").isEmpty();
			if (r.optString("category").equals(categoryId) && province) {
				out.add(liveRadio(r));
			}
		}
		return answer(array(page(out, page, pageSize))).toString();
	}

	@Implementation
	protected static String getLiveRadioRanking(int num) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : all(XIMALAYA, "live_radios")) {
			out.add(liveRadio(r));
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return a.optInt("rank") - b.optInt("rank");
			}
		});
		return answer(array(page(out, 1, num))).toString();
	}

	@Implementation
	protected static String getLiveProgramForRadio(String radioId) {
		JSONObject r = find(XIMALAYA, "live_radios", "id", radioId);
		if (r == null) {
			return NULL_ANSWER;
		}
		JSONObject p = put(new JSONObject(), "program_name", r.optString("program_name"));
		return answer(new JSONArray().put(p)).toString();
	}

	// ---------------------------------------------------------------- by id (any service)

	static JSONObject kukeTrack(JSONObject t) {
		JSONObject o = copy(t);
		put(o, "song_name", t.optString("title"));
		put(o, "singer_name", t.optString("singer"));
		put(o, "url", audioUrl(t.optString("song_id")));
		put(o, "music_format", "wav");
		return o;
	}

	@Implementation
	protected static String GetInfoByIdForXiaMi(String id, int num, int size) {
		JSONObject o;
		if ((o = find(XIAMI, "songs", "song_id", id)) != null) {
			return answer(xiamiSong(o)).toString();
		}
		if ((o = find(XIAMI, "collections", "list_id", id)) != null || (o = find(XIAMI, "radios", "radio_id", id)) != null) {
			return answer(put(new JSONObject(), "songs", array(page(xiamiSongs(ids(o, "songs")), num, size)))).toString();
		}
		if ((o = find(XIAMI, "albums", "album_id", id)) != null) {
			return answer(put(new JSONObject(), "songs", array(page(xiamiSongsWhere("album_id", id), num, size)))).toString();
		}
		if ((o = find(XIAMI, "artists", "singer_id", id)) != null) {
			JSONObject d = new JSONObject();
			put(d, "logo", o.optString("logo"));
			put(d, "singer_name", o.optString("singer_name"));
			put(d, "songs", array(page(xiamiSongsWhere("singer_id", id), num, size)));
			return answer(d).toString();
		}
		if ((o = rankItem(id)) != null) {
			return answer(array(page(xiamiSongs(ids(o, "songs")), num, size))).toString();
		}
		if ((o = find(XIMALAYA, "categories", "type_id", id)) != null) {
			List<JSONObject> subs = new ArrayList<JSONObject>();
			for (String s : ids(o, "subs")) {
				JSONObject sub = copy(find(XIMALAYA, "subcategories", "type_id", s));
				sub.remove("albums");
				subs.add(sub);
			}
			return answer(array(subs)).toString();
		}
		if ((o = find(XIMALAYA, "subcategories", "type_id", id)) != null) {
			return answer(array(page(albumList(ximalayaAlbums(ids(o, "albums"))), num, size))).toString();
		}
		if ((o = find(XIMALAYA, "albums", "type_id", id)) != null) {
			List<JSONObject> tracks = ximalayaTracks(Collections.singletonList(id));
			JSONObject a = answer(put(new JSONObject(), "tracks", array(page(tracks, num, size))));
			return put(a, "total_count", tracks.size()).toString();
		}
		if ((o = find(XIMALAYA, "anchors", "uid", id)) != null) {
			List<JSONObject> tracks = anchorTracks(id);
			return put(answer(array(page(tracks, num, size))), "total_count", tracks.size()).toString();
		}
		if ((o = find(XIMALAYA, "tracks", "song_id", id)) != null) {
			return answer(ximalayaTrack(o)).toString();
		}
		if ((o = find(KUKE, "tracks", "song_id", id)) != null) {
			return answer(kukeTrack(o)).toString();
		}
		if ((o = find(KUKE, "albums", "album_id", id)) != null) {
			return answer(new JSONArray().put(put(new JSONObject(), "logo", o.optString("logo")))).toString();
		}
		return NULL_ANSWER;
	}

	static JSONObject rankItem(String id) {
		for (JSONObject c : all(XIAMI, "ranks")) {
			JSONArray items = c.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				if (items.optJSONObject(i).optString("id").equals(id)) {
					return items.optJSONObject(i);
				}
			}
		}
		return null;
	}

	@Implementation
	protected static String GetInfoByIdEx(String type, int num, int size) {
		return GetInfoByIdForXiaMi(type, num, size);
	}

	/** Songs of any list id, in the one shape XimalayaHelper.getMusicListForId reads. */
	@Implementation
	protected static String GetMusicListFromId(String urlpath, int page, int max) {
		List<JSONObject> songs = songsOf(urlpath);
		if (songs == null) {
			return NULL_ANSWER;
		}
		JSONArray out = new JSONArray();
		for (JSONObject s : page(songs, page, max)) {
			JSONObject o = new JSONObject();
			put(o, "song_id", s.optString("song_id"));
			put(o, "title", s.has("song_name") ? s.optString("song_name") : s.optString("title"));
			put(o, "url", s.optString("url"));
			put(o, "duration", s.optString("duration"));
			put(o, "album_id", s.optString("album_id"));
			put(o, "album_name", s.optString("album_name"));
			put(o, "singer_id", s.optString("singer_id"));
			put(o, "singer", s.has("singer_name") ? s.optString("singer_name") : s.optString("singer"));
			put(o, "album_logo", s.optString("logo"));
			put(o, "plays_count", s.optInt("plays_count"));
			put(o, "favorites_count", s.optInt("favorites_count"));
			put(o, "comments_count", s.optInt("comments_count"));
			out.put(o);
		}
		return put(answer(out), "song_count", songs.size()).toString();
	}

	static List<JSONObject> songsOf(String id) {
		JSONObject o;
		if ((o = find(XIAMI, "collections", "list_id", id)) != null || (o = find(XIAMI, "radios", "radio_id", id)) != null
				|| (o = rankItem(id)) != null) {
			return xiamiSongs(ids(o, "songs"));
		}
		if (find(XIAMI, "albums", "album_id", id) != null) {
			return xiamiSongsWhere("album_id", id);
		}
		if (find(XIAMI, "artists", "singer_id", id) != null) {
			return xiamiSongsWhere("singer_id", id);
		}
		if (find(XIMALAYA, "albums", "type_id", id) != null) {
			return ximalayaTracks(Collections.singletonList(id));
		}
		if (find(XIMALAYA, "anchors", "uid", id) != null) {
			return anchorTracks(id);
		}
		if ((o = find(KUKE, "albums", "album_id", id)) != null) {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (String t : ids(o, "tracks")) {
				out.add(kukeTrack(find(KUKE, "tracks", "song_id", t)));
			}
			return out;
		}
		return null;
	}

	/** The HMI.TYPE_ code of an id the catalogue holds, 0 for any other id. */
	@Implementation
	protected static int GetDetailTypeFromId(String id) {
		if (find(XIAMI, "songs", "song_id", id) != null) return HMI.TYPE_XIAMI_SONG;
		if (find(XIAMI, "albums", "album_id", id) != null) return HMI.TYPE_XIAMI_ALBUM;
		if (find(XIAMI, "artists", "singer_id", id) != null) return HMI.TYPE_XIAMI_SINGER;
		if (find(XIAMI, "radios", "radio_id", id) != null) return HMI.TYPE_XIAMI_RADIO;
		if (find(XIAMI, "collections", "list_id", id) != null) return HMI.TYPE_XIAMI_COLLET;
		if (rankItem(id) != null) return HMI.TYPE_XIAMI_RANK;
		if (find(XIMALAYA, "categories", "type_id", id) != null) return HMI.TYPE_XIMALAYA_TOP;
		if (find(XIMALAYA, "subcategories", "type_id", id) != null) return HMI.TYPE_XIMALAYA_SECOND;
		if (find(XIMALAYA, "albums", "type_id", id) != null) return HMI.TYPE_XIMALAYA_ALBUM;
		if (find(XIMALAYA, "anchors", "uid", id) != null) return HMI.TYPE_XIMALAYA_ANCHOR;
		if (find(XIMALAYA, "tracks", "song_id", id) != null) return HMI.TYPE_XIMALAYA_VOICE;
		if (find(XIMALAYA, "live_radios", "id", id) != null) return HMI.TYPE_XIMALAYA_STREAM_MEDIA;
		if (find(KUKE, "tracks", "song_id", id) != null) return HMI.TYPE_KUKE_SONG;
		if (find(KUKE, "albums", "album_id", id) != null) return HMI.TYPE_KUKE_CAT_ALBUM;
		return 0;
	}

	@Implementation
	protected static int getIDType(String id) {
		return GetDetailTypeFromId(id);
	}

	@Implementation
	protected static String GetHameSongLibsVersion() {
		return "catalogue-" + NativeCatalogue.data().toString().length();
	}

	@Implementation
	protected static String getVersion() {
		return "stand-in";
	}

	@Implementation
	protected static int initForwardHamedata() {
		return 0;
	}

	// ---------------------------------------------------------------- TuneIn

	static JSONObject station(JSONObject s) {
		JSONObject o = copy(s);
		put(o, "radio_url", audioUrl(s.optString("radio_id")));
		put(o, "radio_type", "audio");
		put(o, "type", "audio");
		put(o, "item", "station");
		put(o, "key", "station");
		return o;
	}

	static JSONArray stations(List<String> ids) {
		JSONArray out = new JSONArray();
		for (String id : ids) {
			JSONObject s = find(TUNEIN, "stations", "radio_id", id);
			if (s != null) {
				out.put(station(s));
			}
		}
		return out;
	}

	static JSONArray categories() {
		JSONArray out = new JSONArray();
		for (JSONObject c : all(TUNEIN, "categories")) {
			JSONObject o = copy(c);
			o.remove("children");
			out.put(o);
		}
		return out;
	}

	@Implementation
	protected static String getTuneinCateogry(String category, String url) {
		return answer(categories()).toString();
	}

	@Implementation
	protected static String getTuneinSecondCateogry(int index, String url) {
		JSONObject c = find(TUNEIN, "categories", "cate_id", url);
		if (c == null) {
			return NULL_ANSWER;
		}
		JSONObject group = put(put(new JSONObject(), "key", "stations"), "cate_name", "Stations");
		return answer(new JSONArray().put(put(group, "children", stations(ids(c, "children"))))).toString();
	}

	@Implementation
	protected static String getTuneinInfoById(String id) {
		JSONObject c = find(TUNEIN, "categories", "cate_id", id);
		if (c != null) {
			JSONObject group = put(put(new JSONObject(), "key", "stations"), "cate_name", "Stations");
			JSONObject o = answer(new JSONArray().put(put(group, "children", stations(ids(c, "children")))));
			return put(o, "type", "radio").toString();
		}
		JSONObject s = find(TUNEIN, "stations", "radio_id", id);
		if (s != null) {
			return put(answer(new JSONArray().put(station(s))), "type", "radio").toString();
		}
		return NULL_ANSWER;
	}

	@Implementation
	protected static String getTuneinInfoByUrl(String url) {
		String id = url.replaceAll(".*[?&]id=([^&]*).*", "$1");
		return getTuneinInfoById(id);
	}

	@Implementation
	protected static String searchTuneinInfo(String keyword) {
		JSONArray hits = new JSONArray();
		for (JSONObject s : search(TUNEIN, "stations", keyword, "radio_name", "description")) {
			hits.put(station(s));
		}
		if (hits.length() == 0) {
			return answer(new JSONArray()).toString();
		}
		JSONObject group = put(put(new JSONObject(), "key", "stations"), "cate_name", "Stations");
		return answer(new JSONArray().put(put(group, "children", hits))).toString();
	}

	@Implementation
	protected static String getTuneinRadioDetailInfo(String id) {
		JSONObject s = find(TUNEIN, "stations", "radio_id", id);
		if (s == null) {
			return NULL_ANSWER;
		}
		JSONObject st = new JSONObject();
		put(st, "key", "station");
		put(st, "text", s.optString("radio_name"));
		put(st, "image", s.optString("image_url"));
		JSONObject show = put(put(new JSONObject(), "key", "show"), "text", s.optString("description"));
		JSONObject now = put(put(new JSONObject(), "key", "nowplaying"), "children", new JSONArray().put(st).put(show));
		return answer(new JSONArray().put(now)).toString();
	}

	@Implementation
	protected static String getTuneinRadioUrl(String id) {
		if (find(TUNEIN, "stations", "radio_id", id) == null) {
			return NULL_ANSWER;
		}
		JSONObject o = put(new JSONObject(), "code", 0);
		return put(o, "songs", new JSONArray().put(put(new JSONObject(), "url", audioUrl(id)))).toString();
	}

	@Implementation
	protected static int SetTuneinLogFile(String path) {
		return SetLogFile(path);
	}

	// ---------------------------------------------------------------- Pandora

	/** 0 when the data file holds this user with this password, 1 otherwise (a refused login leaves the session as it was). */
	@Implementation
	protected static int pandoraLogin(String username, String password, String partnerUser, String partnerPassword) {
		for (JSONObject u : all(PANDORA, "users")) {
			if (u.optString("username").equals(username) && u.optString("password").equals(password)) {
				sPandoraLogin = true;
				return 0;
			}
		}
		return 1;
	}

	static String notLoggedIn() {
		return "{\"code\":1,\"stat\":\"fail\",\"data\":[]}";
	}

	static List<JSONObject> myStations() {
		List<JSONObject> out = new ArrayList<JSONObject>(all(PANDORA, "stations"));
		out.addAll(sPandoraCreated);
		return out;
	}

	static JSONObject pandoraStation(JSONObject s) {
		JSONObject o = copy(s);
		put(o, "allowAddMusic", true);
		put(o, "allowDelete", true);
		put(o, "allowRename", true);
		put(o, "stationDetailUrl", "");
		put(o, "stationSharingUrl", "");
		return o;
	}

	@Implementation
	protected static String getPandoraStations() {
		if (!sPandoraLogin) {
			return notLoggedIn();
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : myStations()) {
			out.add(pandoraStation(s));
		}
		return answer(array(out)).toString();
	}

	static JSONObject stationByToken(String token) {
		for (JSONObject s : myStations()) {
			if (s.optString("stationToken").equals(token)) {
				return s;
			}
		}
		for (JSONObject g : all(PANDORA, "genres")) {
			JSONArray st = g.optJSONArray("stations");
			for (int i = 0; st != null && i < st.length(); i++) {
				if (st.optJSONObject(i).optString("stationToken").equals(token)) {
					return st.optJSONObject(i);
				}
			}
		}
		return null;
	}

	@Implementation
	protected static String getPandoraStationInfo(String stationId) {
		JSONObject s = stationByToken(stationId);
		if (!sPandoraLogin || s == null) {
			return notLoggedIn();
		}
		return answer(new JSONArray().put(pandoraStation(s))).toString();
	}

	@Implementation
	protected static String getPandoraPlayList(String stationId) {
		JSONObject s = stationByToken(stationId);
		if (!sPandoraLogin || s == null) {
			return notLoggedIn();
		}
		String seed = s.optString("seed");
		JSONArray out = new JSONArray();
		for (JSONObject t : all(PANDORA, "tracks")) {
			if (t.optString("seed").equals(seed) || t.optString("artistName").equals(artistOf(seed))) {
				JSONObject o = copy(t);
				put(o, "trackToken", t.optString("song_id"));
				put(o, "albumArtUrl", "");
				JSONObject q = put(new JSONObject(), "audioUrl", audioUrl(t.optString("song_id")));
				put(o, "audioUrlMap", put(new JSONObject(), "highQuality", q));
				out.put(o);
			}
		}
		return put(answer(out), "stat", "ok").toString();
	}

	static String artistOf(String musicToken) {
		JSONObject a = find(PANDORA, "artists", "musicToken", musicToken);
		if (a == null) {
			a = find(PANDORA, "songs", "musicToken", musicToken);
		}
		return a == null ? "" : a.optString("artistName");
	}

	@Implementation
	protected static String getPandoraGenresList() {
		if (!sPandoraLogin) {
			return notLoggedIn();
		}
		return answer(NativeCatalogue.list(PANDORA, "genres")).toString();
	}

	@Implementation
	protected static String searchPandoraStationsForCreate(String keyword) {
		if (!sPandoraLogin) {
			return notLoggedIn();
		}
		JSONObject o = new JSONObject();
		put(o, "songs", array(search(PANDORA, "songs", keyword, "songName", "artistName")));
		put(o, "artists", array(search(PANDORA, "artists", keyword, "artistName")));
		return answer(new JSONArray().put(o)).toString();
	}

	@Implementation
	protected static String createPandoraStations(String musicToken) {
		String artist = artistOf(musicToken);
		if (!sPandoraLogin || artist.isEmpty()) {
			// a genre station token also makes a station of the same seed
			JSONObject g = stationByToken(musicToken);
			if (!sPandoraLogin || g == null) {
				return notLoggedIn();
			}
			musicToken = g.optString("seed");
			artist = artistOf(musicToken);
		}
		JSONObject s = new JSONObject();
		String token = "*PSC" + (sPandoraCreated.size() + 1);
		put(s, "stationToken", token);
		put(s, "stationId", token);
		put(s, "stationName", artist + " Radio");
		put(s, "seed", musicToken);
		sPandoraCreated.add(s);
		return answer(new JSONArray().put(pandoraStation(s))).toString();
	}

	@Implementation
	protected static String deletePandoraStation(String stationId) {
		for (JSONObject s : new ArrayList<JSONObject>(sPandoraCreated)) {
			if (s.optString("stationToken").equals(stationId)) {
				sPandoraCreated.remove(s);
				return "{\"code\":0,\"stat\":\"ok\"}";
			}
		}
		return "{\"code\":1,\"stat\":\"fail\"}";
	}

	@Implementation
	protected static String addMusic2PandoraStations(String stationId, String musicToken) {
		boolean ok = sPandoraLogin && stationByToken(stationId) != null && !artistOf(musicToken).isEmpty();
		return ok ? "{\"code\":0,\"stat\":\"ok\"}" : notLoggedIn();
	}

	// ---------------------------------------------------------------- device side

	private static final String[] AUDIO = {".mp3", ".wma", ".wav", ".flac", ".ape", ".aac", ".m4a", ".ogg"};

	/** Reports every audio file under the path through HMI.scannMusicCallBack, then the "ok" end mark. */
	@Implementation
	protected static void ScannMusicForLocal(String urlpath) {
		scan(new File(urlpath));
		HMI.scannMusicCallBack("scan ok");
	}

	private static void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				scan(f);
			} else {
				String name = f.getName().toLowerCase(Locale.ROOT);
				for (String ext : AUDIO) {
					if (name.endsWith(ext)) {
						HMI.scannMusicCallBack(f.getAbsolutePath());
						break;
					}
				}
			}
		}
	}

	private static File sLogFile;

	@Implementation
	protected static int SetLogFile(String path) {
		sLogFile = new File(path);
		File parent = sLogFile.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		return 0;
	}

	@Implementation
	protected static int ClearLogFile() {
		if (sLogFile != null && sLogFile.exists()) {
			sLogFile.delete();
		}
		return 0;
	}

	@Implementation
	protected static int CloseLogFile() {
		sLogFile = null;
		return 0;
	}

	/**
	 * Smart-config (AirKiss) sender: the phone's Wi-Fi name and the password go to the speakers listening for it.
	 * Here that is one datagram "AIRKISS\r\nSSID: ...\r\nPASSWORD: ...\r\n" to the speaker stand-in's SSDP
	 * address (music.ssdp.address / music.ssdp.port, as DeviceMonitorService searches); reports the send as done (0).
	 */
	@Implementation
	protected static int sendPassword(String password) {
		String host = System.getProperty("music.ssdp.address", "239.255.255.250");
		int port = Integer.getInteger("music.ssdp.port", 1900);
		byte[] b = ("AIRKISS\r\nSSID: " + AppContext.getWifiSsid() + "\r\nPASSWORD: " + password + "\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.send(new DatagramPacket(b, b.length, InetAddress.getByName(host), port));
		} catch (IOException e) {
			return -1;
		}
		return 0;
	}

	@Implementation
	protected static int sendPasswordLib(String password) {
		return 0;
	}

	@Implementation
	protected static void blurBitMap(Bitmap bitmap, int radius) {
		bitmapToBlurRect(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), radius);
	}

	@Implementation
	protected static void bitmapToBlur(Bitmap bitmap, int x, int y, int width, int height) {
		bitmapToBlurRect(bitmap, x, y, width, height, 8);
	}

	private static void bitmapToBlurRect(Bitmap bitmap, int x, int y, int width, int height, int radius) {
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, x, y, width, height);
		blurIntArray(pixels, width, height, radius);
		bitmap.setPixels(pixels, 0, width, x, y, width, height);
	}

	/** Box blur, one horizontal and one vertical pass per channel, in place. */
	@Implementation
	protected static void blurIntArray(int[] pixels, int width, int height, int radius) {
		if (radius < 1 || width < 1 || height < 1) {
			return;
		}
		int[] tmp = new int[pixels.length];
		boxPass(pixels, tmp, width, height, radius, 1, width);
		boxPass(tmp, pixels, height, width, radius, width, 1);
	}

	/** Blurs lines of length len (step between pixels), count lines (stride between lines). */
	private static void boxPass(int[] src, int[] dst, int len, int count, int r, int step, int stride) {
		for (int line = 0; line < count; line++) {
			int base = line * stride;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = src[base + k * step];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
