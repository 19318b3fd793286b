/*
 * Stand-in for the third-party lyrics host that widget/LrcProcess and v7/utils/LrcParsing ask (a server that
 * cannot be had). A small program of its own, plain Java, on loopback. It answers from the .lrc files in a folder
 * (default stubs/lyrics, system property music.lrc.dir), each named <lrcid>.lrc and carrying [ti:title] and
 * [ar:singer] tags:
 * - GET /x?op=12&count=1&title=<title>$$<singer>$$$$ : the search; the answer holds <lrcid>n</lrcid> of the first
 *   file whose title (and singer, when one is given) matches, ignoring case, or no lrcid when none does.
 * - GET /bdlrc/<n/100>/<n>.lrc : the lyric file n, in GB2312 as the app reads this host's files.
 *
 * Start: java -cp <classes> standin.lyrics.LyricsServer [port] [host]  (prints the -Dmusic.lrc.url=... to use).
 * Tests: new LyricsServer("127.0.0.1", 0, dir).start(); ... stop().
 */
package standin.lyrics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricsServer {

    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final Pattern FILE = Pattern.compile("/bdlrc/(\\d+)/(\\d+)\\.lrc");

    private final String host;
    private final int port;
    private final File dir;
    private HttpServer server;

    public LyricsServer(String host, int port, File dir) {
        this.host = host;
        this.port = port;
        this.dir = dir;
    }

    public LyricsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    answer(ex);
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The base address the app's music.lrc.url setting takes. */
    public String getUrl() {
        return "http://" + host + ":" + server.getAddress().getPort();
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        if (path.equals("/x") && query != null) {
            String title = null;
            for (String kv : query.split("&")) {
                if (kv.startsWith("title=")) {
                    title = URLDecoder.decode(kv.substring(6), "UTF-8");
                }
            }
            if (title == null) {
                send(ex, 400, "bad request".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            // title$$singer$$$$
            String[] parts = title.split("\\$\\$", -1);
            String id = search(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>\n<count>" + (id == null ? 0 : 1) + "</count>\n"
                    + (id == null ? "" : "<lrcid>" + id + "</lrcid>\n") + "</result>\n";
            send(ex, 200, xml.getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
            return;
        }
        Matcher m = FILE.matcher(path);
        if (m.matches()) {
            long n = Long.parseLong(m.group(2));
            File f = new File(dir, n + ".lrc");
            if (Long.parseLong(m.group(1)) == n / 100 && f.isFile()) {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                send(ex, 200, text.getBytes(GB2312), "text/plain; charset=GB2312");
                return;
            }
        }
        send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    /** The id of the first lyric file (by name) whose tags match, or null. */
    private String search(String title, String singer) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            if (!name.endsWith(".lrc")) {
                continue;
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (title.equalsIgnoreCase(tag(text, "ti"))
                    && (singer.isEmpty() || singer.equalsIgnoreCase(tag(text, "ar")))) {
                return name.substring(0, name.length() - 4);
            }
        }
        return null;
    }

    private static String tag(String text, String name) {
        Matcher m = Pattern.compile("^\\[" + name + ":(.*)\\]\\s*$", Pattern.MULTILINE).matcher(text);
        return m.find() ? m.group(1).trim() : "";
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        LyricsServer s = new LyricsServer(host, port, new File(System.getProperty("music.lrc.dir", "stubs/lyrics"))).start();
        System.out.println("lyrics on " + s.getUrl() + "; run the app with -Dmusic.lrc.url=" + s.getUrl());
        Thread.currentThread().join();
    }
}
