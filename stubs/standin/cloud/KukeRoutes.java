/*
 * Stand-in for the vendor cloud's Kuke and children's paths (app/kuke/*.php, app/children/*.php, called by
 * helper/OnlineHelper), added to CloudServer. It answers from the catalogue data file stubs/catalogue.json
 * (system property music.catalogue.file, the same file the native-library stand-in reads): Kuke root and sub
 * categories ("subcategories" name their parent), spoken-word categories, instruments (east/west), their albums a page at a time, an album's tracks
 * and a track's play address (a short silent WAV this server serves); the children's kinds with their Ximalaya
 * albums, paged. An id the data does not hold gets code 1 and no data.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class KukeRoutes {

    /** The instrument entry OnlineHelper's callers read as the eastern instruments (kuke/ui/AudioInstrumentFragment). */
    static final String EAST = "90015";
    static final String WEST = "90014";
    static final String TRACK_FILE = "kuke/track.wav";

    private final CloudServer server;
    private final JsonObject kuke;
    private final JsonObject ximalaya;
    private final JsonObject children;

    KukeRoutes(CloudServer server) {
        this.server = server;
        JsonObject data = load();
        kuke = obj(data, "kuke");
        ximalaya = obj(data, "ximalaya");
        children = obj(data, "children");
        server.file(TRACK_FILE, wav());
        add();
    }

    static JsonObject load() {
        String path = System.getProperty("music.catalogue.file", "stubs/catalogue.json");
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    static List<JsonObject> all(JsonObject service, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (service.has(key))
            for (JsonElement e : service.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> out = new ArrayList<String>();
        if (o.has(key))
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String field, String id) {
        for (JsonObject o : items)
            if (str(o, field).equals(id)) return o;
        return null;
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

    private static Map<String, Object> none() {
        return GenCRoutes.obj("code", 1, "data", new ArrayList<Object>());
    }

    // ---- Kuke ----
    private Map<String, Object> category(JsonObject c) {
        String parent = str(c, "parent");
        // a leaf ("1") holds albums and no sub-categories
        boolean leaf = !ids(c, "albums").isEmpty() && find(all(kuke, "subcategories"), "parent", str(c, "id")) == null;
        return GenCRoutes.obj("id", str(c, "id"), "class_name", str(c, "name"), "eclass_name", str(c, "name"),
                "parent_id", parent.isEmpty() ? "0" : parent, "image", "", "comment", str(c, "description"),
                "isLeafNode", leaf ? "1" : "0", "subclass", "", "des", str(c, "description"));
    }

    /** Categories of one list whose parent is the given id ("" for the roots). */
    private Map<String, Object> categories(String key, String parent) {
        List<Object> data = new ArrayList<Object>();
        for (JsonObject c : all(kuke, key))
            if (str(c, "parent").equals(parent)) data.add(category(c));
        return GenCRoutes.obj("code", 0, "data", data);
    }

    private Map<String, Object> instruments() {
        List<Object> data = new ArrayList<Object>();
        for (String id : new String[]{WEST, EAST}) {
            List<Object> items = new ArrayList<Object>();
            for (JsonObject t : all(kuke, "instruments")) {
                boolean west = t.has("theme") && t.get("theme").getAsInt() == 1;
                if (west == id.equals(WEST))
                    items.add(GenCRoutes.obj("id", str(t, "id"), "ctitle", str(t, "name"), "etitle", str(t, "name"),
                            "summarize", str(t, "description"), "sub_id", "", "img", ""));
            }
            String name = id.equals(WEST) ? "West" : "East";
            List<Object> classes = new ArrayList<Object>();
            classes.add(GenCRoutes.obj("id", id + "1", "class_name", name, "parent_id", id, "isLeafNode", "1",
                    "instruments", items));
            data.add(GenCRoutes.obj("id", id, "class_name", name, "parent_id", "0", "isLeafNode", "0",
                    "classes", classes));
        }
        return GenCRoutes.obj("code", 0, "data", data);
    }

    /** The albums of the entry with that id in the list, a page (from 1) of size at a time. */
    private Map<String, Object> albums(String key, Map<String, String> p) {
        JsonObject owner = find(all(kuke, key), "id", param(p, "id"));
        if (owner == null && key.equals("categories")) owner = find(all(kuke, "subcategories"), "id", param(p, "id"));
        if (owner == null) return none();
        List<Object> albums = new ArrayList<Object>();
        for (String id : ids(owner, "albums")) {
            JsonObject a = find(all(kuke, "albums"), "album_id", id);
            if (a == null) continue;
            albums.add(GenCRoutes.obj("item_code", id, "title", str(a, "album_name"), "timing", "",
                    "labelid", "", "number", ids(a, "tracks").size(), "nocd", "", "ctitle", str(a, "album_name"),
                    "img5", str(a, "logo"), "img", str(a, "logo")));
        }
        int size = intParam(p, "size", 20);
        if (size <= 0) size = 20;
        int page = Math.max(1, intParam(p, "page", 1));   // the app's album lists (widget/SongListFragment) ask from page 1
        int from = Math.min(albums.size(), (page - 1) * size);
        return GenCRoutes.obj("code", 0, "page", page, "allpage", (albums.size() + size - 1) / size,
                "data", albums.subList(from, Math.min(albums.size(), from + size)));
    }

    private Map<String, Object> tracks(Map<String, String> p) {
        JsonObject a = find(all(kuke, "albums"), "album_id", param(p, "item_code"));
        if (a == null) return none();
        List<Object> data = new ArrayList<Object>();
        for (String id : ids(a, "tracks")) {
            JsonObject t = find(all(kuke, "tracks"), "song_id", id);
            if (t == null) continue;
            data.add(GenCRoutes.obj("id", id, "music_id", id, "name", str(t, "title"), "singer", str(t, "singer"),
                    "url", "", "duration", str(t, "duration"), "format", "wav", "size", "", "from", 4, "lcode", id));
        }
        return GenCRoutes.obj("code", 0, "data", data);
    }

    // ---- children's picks (Ximalaya albums by kind) ----
    private Map<String, Object> album(JsonObject a) {
        return GenCRoutes.obj("id", str(a, "type_id"), "title", str(a, "title"), "tags", str(a, "tags"),
                "plays_count", a.has("plays_count") ? a.get("plays_count").getAsInt() : 0,
                "logo_small", str(a, "logo_small"), "logo_middle", str(a, "logo_middle"),
                "logo_large", str(a, "logo_large"), "tracks_count", ids(a, "tracks").size(),
                "nickname", str(a, "nickname"), "description", str(a, "description"));
    }

    private List<JsonObject> kindAlbums(JsonObject kind) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : ids(kind, "albums")) {
            JsonObject a = find(all(ximalaya, "albums"), "type_id", id);
            if (a != null) out.add(a);
        }
        return out;
    }

    private void add() {
        server.route("app/kuke/rootcategory.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return categories("categories", "");
            }
        });
        server.route("app/kuke/subcategory.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                if (find(all(kuke, "categories"), "id", param(p, "id")) == null) return none();
                return categories("subcategories", param(p, "id"));
            }
        });
        server.route("app/kuke/spoken.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return categories("audiobooks", "");
            }
        });
        server.route("app/kuke/instrument.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return instruments();
            }
        });
        server.route("app/kuke/categoryalbums.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return albums("categories", p);
            }
        });
        server.route("app/kuke/instrumentalbums.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return albums("instruments", p);
            }
        });
        server.route("app/kuke/spokenalbums.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return albums("audiobooks", p);
            }
        });
        server.route("app/kuke/albumtracks.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                return tracks(p);
            }
        });
        server.route("app/kuke/trackurl.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                if (find(all(kuke, "tracks"), "song_id", param(p, "id")) == null) return none();
                return GenCRoutes.obj("code", 0, "url", server.url() + TRACK_FILE);
            }
        });
        server.route("app/children/collection.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                List<Object> data = new ArrayList<Object>();
                for (JsonObject kind : all(children, "kinds")) {
                    List<Object> lists = new ArrayList<Object>();
                    for (JsonObject a : kindAlbums(kind))
                        lists.add(GenCRoutes.obj("id", str(a, "type_id"), "name", str(a, "title"),
                                "count", String.valueOf(ids(a, "tracks").size()), "pic", str(a, "logo_middle"),
                                "type", str(kind, "type"), "note", str(a, "description")));
                    data.add(GenCRoutes.obj("type", str(kind, "type"), "name", str(kind, "name"), "lists", lists));
                }
                return GenCRoutes.obj("code", 0, "data", data);
            }
        });
        server.route("app/children/albums.php", new CloudServer.Endpoint() {
            public Map<String, Object> handle(Map<String, String> p) {
                JsonObject kind = find(all(children, "kinds"), "type", param(p, "type"));
                if (kind == null) return none();
                List<Object> albums = new ArrayList<Object>();
                for (JsonObject a : kindAlbums(kind)) albums.add(album(a));
                int size = intParam(p, "size", 20);
                if (size <= 0) size = 20;
                int from = Math.min(albums.size(), Math.max(0, intParam(p, "page", 0)) * size);
                return GenCRoutes.obj("code", 0, "total", albums.size(),
                        "data", albums.subList(from, Math.min(albums.size(), from + size)));
            }
        });
    }

    /** Half a second of silence, 8 kHz mono 8-bit PCM. */
    static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write('R'); b.write('I'); b.write('F'); b.write('F');
        writeLittleEndian(b, 36 + n, 4);
        b.write('W'); b.write('A'); b.write('V'); b.write('E');
        b.write('f'); b.write('m'); b.write('t'); b.write(' ');
        writeLittleEndian(b, 16, 4); writeLittleEndian(b, 1, 2); writeLittleEndian(b, 1, 2); writeLittleEndian(b, 8000, 4); writeLittleEndian(b, 8000, 4); writeLittleEndian(b, 1, 2); writeLittleEndian(b, 8, 2);
        b.write('d'); b.write('a'); b.write('t'); b.write('a');
        writeLittleEndian(b, n, 4);
        for (int k = 0; k < n; k++) b.write(128);
        return b.toByteArray();
    }

    private static void writeLittleEndian(ByteArrayOutputStream b, int v, int bytes) {
        for (int k = 0; k < bytes; k++) b.write((v >> (8 * k)) & 0xff);
    }
}
