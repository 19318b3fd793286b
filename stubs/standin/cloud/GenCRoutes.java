/*
 * Stand-in for the vendor cloud's newer REST paths (generation C: the Retrofit services in
 * common/restful), added to CloudServer: login (against CloudServer's own users), verify codes and finding
 * a password (by e-mail or by a mobile verify code, on CloudServer's own users and inbox), the server-driven
 * layouts (index, mine, sidebar, units, "more" pages; the music hall's entries to the catalogue pages), favourites
 * (and whether a song is one), the user's cloud playlists (CloudServer's own: the
 * mine layout's "wdgd" unit lists them, a song is added to one, a song removed from one or from the recent
 * plays: deleteMusic), the download record, search over a small song list (app/getmusicinfo.php gives a
 * song's address; a result group's More, seachMore, a page at a time), the upload of a recording (upload/up_file.php, upload/up_music_info.php) into the user's recording list (its
 * id is the lygd_id of login and the layout index; CloudServer's app/getsongs.php lists its songs),
 * the recording material (kmzd/*: background music classes, their music, lyric texts), the recited
 * readings' page (getLygdMusic: the recording lists), related lists, a list's plays (addPlayTimes)
 * and counters (albumMore), a list's like (albumNice) and its collecting (addFavoriteMusicMenu,
 * removeFavoriteMusicMenu), and the ODMs developer mode lists (getOdmList: the "odms" of stubs/catalogue.json,
 * music.catalogue.file). State is
 * kept per user in memory.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GenCRoutes {

    /** login codes of generation C (common/model/LoginCode). */
    static final int ACCOUNT_NOT_EXIST = 3;
    static final int PASSWORD_ERROR = 5;
    /** getVerifyCode codes (common/model/GetVerifyCodeCode) and findPassword error types (FindPasswordErrorType). */
    static final int VERIFY_ACCOUNT_EXIST = 2;
    static final int VERIFY_ACCOUNT_NOT_EXIST = 3;
    static final int FIND_VERIFY_CODE_ERROR = 1;
    static final int FIND_ACCOUNT_NOT_EXIST = 6;

    private final CloudServer server;
    private final Map<String, String> tokens = new HashMap<String, String>();          // token -> user
    private final Map<String, List<Map<String, Object>>> favourites = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, List<Map<String, Object>>> works = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, List<Map<String, Object>>> downloads = new HashMap<String, List<Map<String, Object>>>();
    private int nextDownload = 1;
    private final List<Map<String, Object>> songs = new ArrayList<Map<String, Object>>();
    private final Map<String, Map<String, Object>> units = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, String> lygdIds = new LinkedHashMap<String, String>();   // user -> recording list id
    final List<String> layoutOdms = new ArrayList<String>();   // the odm each getLayoutIndex asked with
    private final Map<String, Integer> plays = new HashMap<String, Integer>();         // list id (not a cloud list) -> plays
    private final Map<String, List<Map<String, Object>>> recent = new HashMap<String, List<Map<String, Object>>>();  // user -> songs played, latest first
    private final Map<String, List<String>> nices = new HashMap<String, List<String>>();     // list id (not a cloud list) -> users who like it
    private final Map<String, List<String>> collects = new HashMap<String, List<String>>();  // list id (not a cloud list) -> users who collect it
    private final List<Map<String, Object>> bgTypes = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> bgMusic = new ArrayList<Map<String, Object>>();   // with its "type"
    private final List<Map<String, Object>> lrcs = new ArrayList<Map<String, Object>>();
    private int nextWork = 1;

    static final String BG_FILE = "kmzd/bg.wav";
    /** The audio of the search list's songs (a short silent WAV). */
    static final String SONG_FILE = "music/song.wav";

    GenCRoutes(CloudServer server) {
        this.server = server;
        song("H1001", "Blue River", "Ann Lee");
        song("H1002", "River Song", "Tom Wu");
        song("H1003", "Morning Light", "Ann Lee");
        song("H1004", "Night Train", "Mia Chen");

        List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
        menus.add(obj("id", "P2001", "name", "Hot hits", "sub_title", "Top songs this week", "pic", "", "song_counts", 4));
        menus.add(obj("id", "P2002", "name", "Easy evening", "sub_title", "Quiet songs", "pic", "", "song_counts", 2));
        Map<String, Object> u1 = unit("u1", "playlist", "rectangle", "Hot playlists", null);
        u1.put("playlist", menus);
        Map<String, Object> u2 = unit("u2", "tracklist", "list", "New songs", null);
        u2.put("tracklist", tracks(songs));
        units.put("u1", u1);
        units.put("u2", u2);
        // "more" of the music hall's units: their whole lists (getLayoutMoreInfo)
        u1.put("more", obj("show", true, "text", "More"));
        u2.put("more", obj("show", true, "text", "More"));
        // the music hall's entries to the catalogue pages, by the keys the app's layout code knows
        Map<String, Object> u3 = unit("u3", "layout", "grid", "Music libraries", null);
        u3.put("columns", 5);
        List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
        String[][] pages = {{"child_xiami", "Xiami"}, {"child_ximalaya", "Ximalaya"}, {"child_kuke", "Kuke"},
                {"lygd", "Recited readings"}, {"search", "Search"}};
        for (String[] page : pages) {
            entries.add(obj("id", "c" + (entries.size() + 1), "ver", "1", "key", page[0], "pic", "",
                    "title", obj("show", true, "text", page[1])));
        }
        u3.put("layout", entries);
        units.put("u3", u3);
        units.put("m1", unit("m1", "tracklist", "list", "My favourites", "wdsc"));
        units.put("m2", unit("m2", "tracklist", "list", "Recently played", "zjbf"));
        units.put("m3", unit("m3", "playlist", "list", "My playlists", "wdgd"));
        units.put("s1", unit("s1", "tracklist", "list", "Local music", "bdyy"));
        units.put("s2", unit("s2", "tracklist", "list", "My downloads", "wdxz"));
        units.put("s3", unit("s3", "tracklist", "list", "U-disk music", "uplb"));
        bgTypes.add(obj("id", "1", "name", "Piano"));
        bgTypes.add(obj("id", "2", "name", "Guitar"));
        bgMusic.add(obj("type", "1", "name", "Rain on the keys"));
        bgMusic.add(obj("type", "1", "name", "Slow waltz"));
        bgMusic.add(obj("type", "2", "name", "Campfire"));
        bgMusic.add(obj("type", "2", "name", "Summer strings"));
        bgMusic.add(obj("type", "2", "name", "Open road"));
        lrcs.add(obj("name", "静夜思", "lrc", "床前明月光，疑是地上霜。\n举头望明月，低头思故乡。"));
        lrcs.add(obj("name", "春晓", "lrc", "春眠不觉晓，处处闻啼鸟。\n夜来风雨声，花落知多少。"));
        server.file(BG_FILE, KukeRoutes.wav());
        server.file(SONG_FILE, KukeRoutes.wav());
        add();
    }

    private void song(String id, String name, String singer) {
        songs.add(obj("id", id, "name", name, "singer", singer));
    }

    /** A song of the search list by id, with its address (CloudServer's app/getmusicinfo.php), or null. */
    Map<String, Object> song(String id) {
        for (Map<String, Object> m : songs) {
            if (m.get("id").equals(id)) {
                return obj("id", id, "name", m.get("name"), "singer", m.get("singer"), "url", server.url() + SONG_FILE,
                        "format", "wav");
            }
        }
        return null;
    }

    private static List<Map<String, Object>> tracks(List<Map<String, Object>> in) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : in) {
            out.add(obj("id", s.get("id"), "m_name", s.get("name"), "singer_name", s.get("singer"), "url", ""));
        }
        return out;
    }

    private static Map<String, Object> unit(String id, String dataKey, String style, String title, String key) {
        Map<String, Object> m = obj("id", id, "ver", "1", "dataKey", dataKey, "style", style,
                "title", obj("show", true, "text", title), "more", obj("show", key != null, "text", "More"),
                "columns", 3, "rows", 1);
        if (key != null) m.put("key", key);
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String param(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static int intParam(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(param(p, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String user(Map<String, String> p, String tokenKey) {
        return tokens.get(param(p, tokenKey));
    }

    private static Map<String, Object> code(int code) {
        return obj("code", code);
    }

    /** The user's recording list id, given at the first question about it. */
    private String lygd(String user) {
        String id = lygdIds.get(user);
        if (id == null) lygdIds.put(user, id = "L" + (lygdIds.size() + 1));
        return id;
    }

    private void add() {
        server.route("login", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                Map<String, String> q = new HashMap<String, String>();
                q.put("user", param(p, "user"));
                q.put("pwd", param(p, "pwd"));
                Map<String, Object> r = server.call("app/login.php", q);
                int c = ((Number) r.get("code")).intValue();
                if (c == CloudServer.ERR_2) return code(ACCOUNT_NOT_EXIST);
                if (c != CloudServer.OK) return code(PASSWORD_ERROR);
                String token = (String) r.get("key");
                tokens.put(token, param(p, "user"));
                return obj("code", 0, "key", token, "nickname", r.get("nickname"), "head_pic", r.get("head_pic"),
                        "lygd_id", lygd(param(p, "user")));
            }
        });
        // the verify code goes to CloudServer's own inbox; type "findpwd": for finding a password (the user must
        // exist), any other type: for registering (the user must not exist)
        server.route("getVerifyCode", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                Map<String, String> q = new HashMap<String, String>();
                q.put("user", param(p, "user"));
                boolean find = "findpwd".equals(param(p, "type"));
                int c = ((Number) server.call(find ? "app/findverify.php" : "app/getverify.php", q).get("code")).intValue();
                if (c == CloudServer.OK) return code(0);
                if (c == CloudServer.ERR_1) return code(find ? VERIFY_ACCOUNT_NOT_EXIST : VERIFY_ACCOUNT_EXIST);
                return code(-1);
            }
        });
        // with a verify code: sets the new password; without: the reset mail (a code in CloudServer's inbox)
        server.route("findPassword", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                Map<String, String> q = new HashMap<String, String>();
                q.put("user", param(p, "user"));
                boolean byCode = !param(p, "verifycode").isEmpty();
                if (byCode) {
                    q.put("vcode", param(p, "verifycode"));
                    q.put("newpwd", param(p, "newpwd"));
                }
                int c = ((Number) server.call(byCode ? "app/findpassword.php" : "app/findemailpassword.php", q)
                        .get("code")).intValue();
                if (c == CloudServer.OK) return code(0);
                if (c == CloudServer.ERR_1) return obj("code", -1, "error_type", FIND_ACCOUNT_NOT_EXIST);
                if (c == CloudServer.ERR_2) return obj("code", -1, "error_type", FIND_VERIFY_CODE_ERROR);
                return obj("code", -1, "error_type", -1);
            }
        });
        server.route("getLayoutIndex", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                layoutOdms.add(param(p, "odm"));
                String u = user(p, "ext_key");
                if (u == null) return code(-1);
                List<Object> layout = new ArrayList<Object>();
                layout.add(index("index", "main", "u3", "u1", "u2"));
                layout.add(index("my", "mine", "m1", "m2", "m3"));
                layout.add(index("sidebar", "side", "s1", "s2", "s3"));
                return obj("code", 0, "lygd_id", lygd(u), "layout", layout);
            }
        });
        server.route("getLayoutInfo", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "key");
                if (u == null) return code(-1);
                List<Object> data = new ArrayList<Object>();
                for (String id : param(p, "ids").split(",")) {
                    if ("m3".equals(id)) {
                        Map<String, Object> m = new LinkedHashMap<String, Object>(units.get(id));
                        m.put("playlist", menus(u, param(p, "key")));
                        data.add(m);
                    } else if (units.containsKey(id)) data.add(units.get(id));
                }
                return obj("code", 0, "data", data);
            }
        });
        server.route("getLayoutMoreInfo", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                // pages count from 1 here
                if ("m3".equals(param(p, "id"))) {
                    List<Map<String, Object>> menus = menus(u, param(p, "token"));
                    return obj("code", 0, "dataKey", "playlist", "data", page(menus, p, 1), "total", menus.size());
                }
                Map<String, Object> unit = units.get(param(p, "id"));
                if (unit != null && unit.get(unit.get("dataKey")) instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> all = (List<Map<String, Object>>) unit.get(unit.get("dataKey"));
                    return obj("code", 0, "dataKey", unit.get("dataKey"), "data", page(all, p, 1), "total", all.size());
                }
                List<Map<String, Object>> list = "m1".equals(param(p, "id")) ? tracks(fav(u))
                        : "m2".equals(param(p, "id")) ? tracks(recent(u)) : new ArrayList<Map<String, Object>>();
                return obj("code", 0, "dataKey", "tracklist", "data", page(list, p, 1), "total", list.size());
            }
        });
        // into one of the user's playlists (CloudServer's app/addsong.php); a song already there: error_type 2
        server.route("addMusicToCloudMenu", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                Map<String, String> q = new HashMap<String, String>();
                q.put("user", u);
                q.put("key", param(p, "token"));
                q.put("playlistid", param(p, "menuId"));
                q.put("musicid", param(p, "id"));
                q.put("name", param(p, "name"));
                q.put("singer", param(p, "singer"));
                q.put("url", param(p, "url"));
                int c = ((Number) server.call("app/addsong.php", q).get("code")).intValue();
                if (c == CloudServer.OK) return code(0);
                return obj("code", -1, "error_type", c == CloudServer.ERR_1 ? 2 : -1);
            }
        });
        server.route("addFavoriteMusic", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                List<Map<String, Object>> f = fav(u);
                for (Map<String, Object> m : f) {
                    if (m.get("id").equals(param(p, "id"))) return obj("code", 1, "error_type", 1);
                }
                f.add(0, obj("id", param(p, "id"), "name", param(p, "name"), "pic", param(p, "pic"), "description",
                        param(p, "description"), "url", param(p, "url"), "singer", param(p, "singerName"), "type", 0, "duration", 0));
                return code(0);
            }
        });
        server.route("removeFavoriteMusic", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                List<Map<String, Object>> f = fav(u);
                for (int k = 0; k < f.size(); k++) {
                    if (f.get(k).get("id").equals(param(p, "id"))) {
                        f.remove(k);
                        return code(0);
                    }
                }
                return code(-1);
            }
        });
        server.route("getFavoriteMusic", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                return obj("code", 0, "data", page(fav(u), p, 0));
            }
        });
        // whether a song is one of the user's favourites (common/model/MusicIsFavotiteCode: 0 yes, 3 no)
        server.route("musicIsFavorite", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(2);
                if (param(p, "id").isEmpty()) return code(1);
                for (Map<String, Object> m : fav(u)) {
                    if (m.get("id").equals(param(p, "id"))) return code(0);
                }
                return code(3);
            }
        });
        server.route("downloadRecord", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return obj("code", -1, "error_type", 3);
                List<Map<String, Object>> d = downloads.get(u);
                if (d == null) downloads.put(u, d = new ArrayList<Map<String, Object>>());
                // one record a song: the new one replaces the song's earlier record
                for (Iterator<Map<String, Object>> it = d.iterator(); it.hasNext(); ) {
                    if (it.next().get("m_id").equals(param(p, "id"))) it.remove();
                }
                d.add(0, obj("id", String.valueOf(nextDownload++), "m_name", param(p, "name"), "m_id", param(p, "id"),
                        "m_url", param(p, "url"), "m_pic", param(p, "icon"), "singer_name", param(p, "singer"),
                        "album_name", param(p, "album"), "size", param(p, "size"), "format", param(p, "format")));
                return code(0);
            }
        });
        server.route("downRecordList", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return obj("code", -1, "error_type", 3);
                List<Map<String, Object>> d = downloads.get(u);
                if (d == null) d = new ArrayList<Map<String, Object>>();
                // pages count from 1 here
                return obj("code", 0, "error_type", 0, "total", d.size(), "data", page(d, p, 1));
            }
        });
        server.route("downRecordDel", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "key");
                if (u == null || downloads.get(u) == null) return obj("code", -1, "error_type", 2);
                List<String> ids = java.util.Arrays.asList(param(p, "ids").split(","));
                for (Iterator<Map<String, Object>> it = downloads.get(u).iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().get("id"))) it.remove();
                }
                return code(0);
            }
        });
        CloudServer.Endpoint search = new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                List<Object> lists = new ArrayList<Object>();
                lists.add(obj("tag", "hame", "type", "song", "name", "Songs", "moreType", "song", "data", found(p)));
                return obj("code", 0, "data", obj("songs", lists, "artists", new ArrayList<Object>(),
                        "albums", new ArrayList<Object>()));
            }
        };
        server.route("seachAllMusic", search);
        server.route("seachAllAlbum", search);
        server.route("seachAllSinger", search);
        server.route("upload/up_file.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String body = param(p, "_body");
                String key = field(body, "key");
                if (tokens.get(key) == null) return code(-1);
                String lower = body.toLowerCase();
                int at = lower.indexOf("filename=\"");
                if (at < 0) return code(-1);
                String name = body.substring(at + 10, body.indexOf('"', at + 10));
                int start = body.indexOf("\r\n\r\n", at) + 4;
                int end = body.indexOf("\r\n--", start);
                files.put(name, body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
                return obj("code", 0, "url", server.url() + "files/" + name);
            }
        });
        // the recited-readings page (inland/lygd): the users' recording lists that hold recordings (named by
        // their owner), "hot" most played first, "new" latest recording first; pages from 1
        server.route("getLygdMusic", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                if (user(p, "token") == null) return code(-1);
                List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
                final Map<Object, Integer> latest = new HashMap<Object, Integer>();
                for (Map.Entry<String, String> e : lygdIds.entrySet()) {
                    int count = 0;
                    for (Map<String, Object> w : works(e.getKey())) {
                        if (!e.getValue().equals(w.get("playlistid"))) continue;
                        count++;
                        latest.put(e.getValue(), Integer.parseInt(((String) w.get("id")).substring(1)));
                    }
                    if (count == 0) continue;
                    lists.add(obj("playlistid", e.getValue(), "playlistname", e.getKey(), "music_count", count, "pic", "",
                            "playlisttype", "lygd", "note", "", "nicetimes", 0, "playtimes", plays(e.getValue()),
                            "playlist_verion", 0));
                }
                final boolean hot = !"new".equals(param(p, "order"));
                java.util.Collections.sort(lists, new java.util.Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return hot ? (Integer) b.get("playtimes") - (Integer) a.get("playtimes")
                                : latest.get(b.get("playlistid")) - latest.get(a.get("playlistid"));
                    }
                });
                return obj("code", 0, "data", page(lists, p, 1));
            }
        });
        // one play of a list: a cloud list counts it itself, any other list (a recording list, a catalogue album) here
        server.route("addPlayTimes", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                Map<String, String> q = new HashMap<String, String>();
                q.put("id", param(p, "albumId"));
                if (((Number) server.call("app/addplaytimes.php", q).get("code")).intValue() != CloudServer.OK) {
                    synchronized (plays) {
                        plays.put(param(p, "albumId"), plays(param(p, "albumId")) + 1);
                    }
                }
                // a song the cloud knows (its own, one of a cloud list's, or a song or track of the catalogue data) goes
                // to the top of the user's recent plays
                Map<String, Object> song = null;
                for (Map<String, Object> m : songs) if (m.get("id").equals(param(p, "albumId"))) song = m;
                Map<?, ?> listed = (Map<?, ?>) server.call("app/getmusicinfo.php", q).get("data");
                if (song == null && listed != null) song = obj("id", param(p, "albumId"), "name", listed.get("name"), "singer", listed.get("singer"));
                if (song == null) song = catalogued(param(p, "albumId"));
                if (song != null) {
                    List<Map<String, Object>> r = recent(u);
                    for (Iterator<Map<String, Object>> it = r.iterator(); it.hasNext(); ) {
                        if (it.next().get("id").equals(song.get("id"))) it.remove();
                    }
                    r.add(0, song);
                }
                return code(0);
            }
        });
        // lists related to a cloud list (the owner's, then of its type), pages from 0
        server.route("getRelateplaylist", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                Map<String, String> q = new HashMap<String, String>(p);
                q.put("id", param(p, "playlistId"));
                Map<String, Object> r = server.call("app/getrelatelist.php", q);
                List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
                if (r.get("data") != null) {
                    for (Object o : (List<?>) r.get("data")) lists.add(playlist((Map<?, ?>) o));
                }
                return obj("code", r.get("code"), "data", lists);
            }
        });
        // a list's counters for the song list page; an id that is no cloud list (a recording list, a catalogue
        // album) has the plays, likes and collections kept here
        server.route("albumMore", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                Map<?, ?> l = (Map<?, ?>) server.call("app/getplaylistinfo.php", session(p, u, "albumId")).get("data");
                String id = param(p, "albumId");
                if (l == null) l = obj("playtimes", plays(id), "is_nice", fans(nices, id).contains(u) ? 1 : 0,
                        "nicetimes", fans(nices, id).size(), "is_collect", fans(collects, id).contains(u) ? 1 : 0,
                        "collecttimes", fans(collects, id).size());
                return obj("code", 0, "is_nice", num(l.get("is_nice")), "is_collect", num(l.get("is_collect")),
                        "collect_times", num(l.get("collecttimes")), "play_times", num(l.get("playtimes")),
                        "nice_times", num(l.get("nicetimes")));
            }
        });
        // the user's like of a list, a toggle (a second tap takes it back): a cloud list's is CloudServer's
        // (app/praise.php, which only adds, as gen B asks; unpraise), any other list's is kept here; the answer is
        // the list's state and count as albumMore gives them
        server.route("albumNice", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                String id = param(p, "albumId");
                int answer = num(server.call("app/praise.php", session(p, u, "albumId")).get("code"));
                if (answer == CloudServer.ERR_1) server.unpraise(u, id);
                if (answer == CloudServer.ERR_NO_LIST && !fans(nices, id).remove(u)) fans(nices, id).add(u);
                Map<String, Object> more = server.call("albumMore", p);
                return obj("code", 0, "is_nice", more.get("is_nice"), "nicetimes", more.get("nice_times"));
            }
        });
        // the user's collection of a list, made (addFavoriteMusicMenu) and undone (removeFavoriteMusicMenu): a cloud
        // list's is CloudServer's (app/collectplaylist.php, app/delcollect.php), any other list's is kept here
        server.route("addFavoriteMusicMenu", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                String id = param(p, "menuId");
                int c = num(server.call("app/collectplaylist.php", session(p, u, "menuId")).get("code"));
                if (c == CloudServer.ERR_NO_LIST && !fans(collects, id).contains(u)) {
                    fans(collects, id).add(u);
                    c = CloudServer.OK;
                }
                return code(c == CloudServer.OK ? 0 : -1);
            }
        });
        server.route("removeFavoriteMusicMenu", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                int c = num(server.call("app/delcollect.php", session(p, u, "menuId")).get("code"));
                return code(c == CloudServer.OK || fans(collects, param(p, "menuId")).remove(u) ? 0 : -1);
            }
        });
        // a song out of the user's recent plays (albumId: the mine layout's unit of them, m2) or out of one of the
        // user's cloud lists (CloudServer's app/delsong.php)
        server.route("deleteMusic", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = user(p, "token");
                if (u == null) return code(-1);
                if ("m2".equals(param(p, "albumId"))) {
                    for (Iterator<Map<String, Object>> it = recent(u).iterator(); it.hasNext(); ) {
                        if (it.next().get("id").equals(param(p, "playbackId"))) {
                            it.remove();
                            return code(0);
                        }
                    }
                    return code(-1);
                }
                Map<String, String> q = session(p, u, "albumId");
                q.put("musicid", param(p, "playbackId"));
                return code(num(server.call("app/delsong.php", q).get("code")) == CloudServer.OK ? 0 : -1);
            }
        });
        server.route("upload/up_music_info.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                String u = tokens.get(param(p, "key"));
                if (u == null) return code(-1);
                List<Map<String, Object>> w = works.get(u);
                if (w == null) works.put(u, w = new ArrayList<Map<String, Object>>());
                w.add(obj("id", "W" + (nextWork++), "name", param(p, "music_name"), "singer", param(p, "singer_name"),
                        "url", param(p, "url"), "format", param(p, "format"), "playlistid", param(p, "playlistid")));
                return code(0);
            }
        });
        server.route("kmzd/getMusicTypeList", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return obj("code", 0, "data", bgTypes);
            }
        });
        server.route("kmzd/getBackgroundMusicList", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> m : bgMusic) {
                    if (m.get("type").equals(param(p, "bgclassid"))) {
                        list.add(obj("name", m.get("name"), "url", server.url() + BG_FILE));
                    }
                }
                // pages count from 1 here
                return obj("code", 0, "data", page(list, p, 1));
            }
        });
        server.route("kmzd/getLrcInfoList", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return obj("code", 0, "data", lrcs);
            }
        });
        // a search group's More: the group's songs for the word, a page of them; pages from 1
        server.route("seachMore", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return obj("code", 0, "tag", "hame", "songs", page(found(p), p, 1));
            }
        });
        // the ODMs (makers) the stand-in's data holds ("odms" of stubs/catalogue.json), for developer mode
        server.route("getOdmList", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return obj("code", 0, "data", new Gson().fromJson(KukeRoutes.load().get("odms"), List.class));
            }
        });
    }

    /** The songs of the search list whose name or singer holds the word p asks for, as search rows. */
    private List<Map<String, Object>> found(Map<String, String> p) {
        String word = param(p, "word").toLowerCase();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : songs) {
            if (((String) m.get("name")).toLowerCase().contains(word)
                    || ((String) m.get("singer")).toLowerCase().contains(word)) {
                found.add(obj("id", m.get("id"), "m_name", m.get("name"), "singer_name", m.get("singer")));
            }
        }
        return found;
    }

    /**
     * A song or track of the catalogue data (stubs/catalogue.json, read as KukeRoutes reads it) by its id, with its
     * name and singer (a Ximalaya track's is its album's maker, as the native stand-in gives it), or null.
     */
    private static Map<String, Object> catalogued(String id) {
        JsonObject data = KukeRoutes.load();
        // each list: its service, its key, the name's field, the singer's field
        String[][] lists = {{"xiami", "songs", "song_name", "singer_name"}, {"kuke", "tracks", "title", "singer"},
                {"pandora", "tracks", "songName", "artistName"}, {"ximalaya", "tracks", "title", "nickname"}};
        for (String[] list : lists) {
            JsonObject service = KukeRoutes.obj(data, list[0]);
            for (JsonObject song : KukeRoutes.all(service, list[1])) {
                if (!id.equals(KukeRoutes.str(song, "song_id"))) continue;
                String singer = KukeRoutes.str(song, list[3]);
                for (JsonObject album : KukeRoutes.all(service, "albums")) {
                    if (singer.isEmpty() && KukeRoutes.str(album, "type_id").equals(KukeRoutes.str(song, "album_id"))) {
                        singer = KukeRoutes.str(album, "nickname");
                    }
                }
                return obj("id", id, "name", KukeRoutes.str(song, list[2]), "singer", singer);
            }
        }
        return null;
    }

    /** A cloud list in the shape of generation C's list rows (common/model LyMusicInfo, RelatedInfo). */
    private static Map<String, Object> playlist(Map<?, ?> l) {
        return obj("playlistid", l.get("id"), "playlistname", l.get("name"), "music_count", l.get("count"),
                "pic", l.get("pic"), "playlisttype", l.get("type"), "note", l.get("note"), "nicetimes", l.get("nicetimes"),
                "playtimes", l.get("playtimes"), "collecttimes", l.get("collecttimes"),
                "playlist_verion", l.get("version"), "nickname", l.get("author"));
    }

    private int plays(String listId) {
        synchronized (plays) {
            Integer n = plays.get(listId);
            return n == null ? 0 : n;
        }
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    /** The value of a plain form field of a multipart body. */
    private static String field(String body, String name) {
        int a = body.indexOf("name=\"" + name + "\"");
        if (a < 0) return "";
        a = body.indexOf("\r\n\r\n", a);
        if (a < 0) return "";
        a += 4;
        int b = body.indexOf("\r\n", a);
        return b < 0 ? "" : body.substring(a, b);
    }

    /** The user's own cloud playlists (CloudServer's app/getplaylist.php) as the layouts' playlist items. */
    private List<Map<String, Object>> menus(String user, String key) {
        Map<String, String> q = new HashMap<String, String>();
        q.put("user", user);
        q.put("key", key);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object o : (List<?>) server.call("app/getplaylist.php", q).get("data")) {
            Map<?, ?> l = (Map<?, ?>) o;
            out.add(obj("id", l.get("id"), "name", l.get("name"), "pic", l.get("pic"), "description", l.get("note"),
                    "song_counts", l.get("count")));
        }
        return out;
    }

    /** A question to CloudServer in the user's session (key: the token) about the list that parameter names. */
    private static Map<String, String> session(Map<String, String> p, String user, String listParam) {
        Map<String, String> q = new HashMap<String, String>();
        q.put("user", user);
        q.put("key", param(p, "token"));
        q.put("id", param(p, listParam));
        q.put("playlistid", param(p, listParam));
        return q;
    }

    /** The users who like (or collect) a list that is no cloud list. */
    private static List<String> fans(Map<String, List<String>> of, String listId) {
        List<String> f = of.get(listId);
        if (f == null) of.put(listId, f = new ArrayList<String>());
        return f;
    }

    private List<Map<String, Object>> recent(String user) {
        List<Map<String, Object>> r = recent.get(user);
        if (r == null) recent.put(user, r = new ArrayList<Map<String, Object>>());
        return r;
    }

    private List<Map<String, Object>> fav(String user) {
        List<Map<String, Object>> f = favourites.get(user);
        if (f == null) favourites.put(user, f = new ArrayList<Map<String, Object>>());
        return f;
    }

    /** The page p asks for ("page", counted from first; "size", 20 unless given) of a list. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> p, int first) {
        int size = intParam(p, "size", 20);
        int from = Math.max(0, intParam(p, "page", first) - first) * size;
        return new ArrayList<Map<String, Object>>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static Map<String, Object> index(String page, String layoutId, String... unitIds) {
        List<Object> u = new ArrayList<Object>();
        for (String id : unitIds) u.add(obj("id", id, "ver", "1"));
        return obj("pageTag", page, "layout_id", layoutId, "type", page, "units", u);
    }

    /** The songs of a user's recording list (app/getsongs.php's answer), or null for another id. */
    Map<String, Object> recordings(String playlistId, Map<String, String> p) {
        for (Map.Entry<String, String> e : lygdIds.entrySet()) {
            if (!e.getValue().equals(playlistId)) continue;
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> w : works(e.getKey())) {
                if (playlistId.equals(w.get("playlistid"))) {
                    list.add(obj("id", w.get("id"), "name", w.get("name"), "singer", w.get("singer"),
                            "url", w.get("url"), "format", w.get("format")));
                }
            }
            return obj("code", 0, "total", list.size(), "data", page(list, p, 0));
        }
        return null;
    }

    /** What a user uploaded (name, url, playlist id), for checks. */
    synchronized List<Map<String, Object>> works(String user) {
        List<Map<String, Object>> w = works.get(user);
        return w == null ? new ArrayList<Map<String, Object>>() : w;
    }
}
