/*
 * Stand-in, part of the vendor cloud (CloudServer): the software and firmware updates the cloud holds and serves.
 * app/checkversion.php compares the app's version (appver, dotted numbers, for platform ANDROID) and the current
 * speaker's firmware version (devicever, yyyyMMddHHmmss; "not" or "" when there is no speaker) with them and lists
 * only what is newer, as helper/OnlineHelper reads it: {"code":0,"updateinfo":[{"plat","verstion","url","note",
 * "size"}]}. The files are served from the same server (app/update/...). The firmware image starts with a line
 * "STANDIN-FW <version>", which the speaker stand-in takes as its new version once it has the whole image. The app
 * package's version is the setting music.cloud.appversion (this build's own by default); its image is no real APK.
 */
package standin.cloud;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UpdateRoutes implements CloudServer.Endpoint {

    /** The firmware the cloud holds, newer than the stand-in speakers' 20160801120000. */
    static final String FIRMWARE_VERSION = "20170315093000";
    /** The app package the cloud holds by default: this build's own version (AndroidManifest.xml versionName). */
    static final String APP_VERSION = "1.0";
    static final String APP_PLATFORM = "ANDROID";

    private final CloudServer server;
    private final byte[] firmware;
    private final byte[] app;
    private final String appVersion = System.getProperty("music.cloud.appversion", APP_VERSION);

    UpdateRoutes(CloudServer server) {
        this.server = server;
        firmware = image("STANDIN-FW " + FIRMWARE_VERSION + "\n", 96 * 1024);
        app = image("STANDIN-APK com.garlanix.music " + appVersion + "\n", 16 * 1024);
        server.file(firmwarePath(), firmware);
        server.file(appPath(), app);
    }

    private static String firmwarePath() {
        return "app/update/fw-" + FIRMWARE_VERSION + ".bin";
    }

    private String appPath() {
        return "app/update/android-" + appVersion + ".apk";
    }

    /** A file of the given size: the header line, then a byte pattern. */
    private static byte[] image(String header, int size) {
        byte[] b = new byte[size];
        byte[] h = header.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(h, 0, b, 0, h.length);
        for (int i = h.length; i < size; i++) {
            b[i] = (byte) (i * 31);
        }
        return b;
    }

    public Map<String, Object> handle(Map<String, String> p) {
        List<Object> offers = new ArrayList<Object>();
        String devicever = p.get("devicever") == null ? "" : p.get("devicever").trim();
        if (devicever.matches("\\d{1,18}") && Long.parseLong(devicever) < Long.parseLong(FIRMWARE_VERSION)) {
            offers.add(offer("FW", FIRMWARE_VERSION, firmwarePath(), firmware.length));
        }
        String appver = p.get("appver") == null ? "" : p.get("appver").trim();
        if (APP_PLATFORM.equals(p.get("platform")) && appver.length() > 0 && compare(appVersion, appver) > 0) {
            offers.add(offer(APP_PLATFORM, appVersion, appPath(), app.length));
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", CloudServer.OK);
        m.put("updateinfo", offers);
        return m;
    }

    private Map<String, Object> offer(String plat, String version, String path, long size) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("plat", plat);
        o.put("verstion", version);
        o.put("url", server.url() + path);
        o.put("note", plat.equals("FW") ? "Firmware " + version : "App " + version);
        o.put("size", size);
        return o;
    }

    /** Compares dotted versions number by number (1.10 > 1.9); other characters are skipped. */
    static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = number(i < pa.length ? pa[i] : "");
            long vb = number(i < pb.length ? pb[i] : "");
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long number(String s) {
        String d = s.replaceAll("\\D", "");
        return d.length() == 0 ? 0 : Long.parseLong(d.length() > 18 ? d.substring(0, 18) : d);
    }
}
