/*
 * Stand-in for the older app's backends (legacy/: de.welmelor.mobile, RetrofitManager's API host, push proxy and
 * onboarding host, which cannot be had here). It serves a small made-up local news site from
 * src/main/resources/stubserver/legacy/site.json, shaped as the app's Gson models read them (pages of "displayables"
 * with a "kind", the configuration, the MRB districts, push channels, the onboarding screen set). JDK only, bound to
 * 127.0.0.1 (plain sockets); the app reaches it through the system property legacy.apiUrl (e.g. http://127.0.0.1:8081).
 *
 * Paths (a leading "v2/" as in RetrofitManager's v2 service is accepted):
 *   GET  config, version/current
 *   GET  page/{id}                 id = homepage, a department, an article, a gallery (header App-Cache-Control)
 *   GET  page/{page}/{n}           section n of a page (the homepage's department blocks and "my region" block)
 *   GET  page/theme/{start}/{count}/{theme}, page/search/{start}/{count}/{query}, teaser/{id}
 *   GET  page/news/{start}/{count}, page/news/since/{milliseconds} news scanner, newest first
 *   GET  page/mrboverview/{start}/{count}?districts=, page/mrbteaser/{start}/{count}/{page}?districts= (page: homepage),
 *        page/mrb/config
 *   POST v1/channels, v1/register  GET v1/screenset?lastViewed=   GET files/placeholder.png
 * Unknown paths answer 404.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stubserver.StubServer.l;
import static stubserver.StubServer.o;

@SuppressWarnings("unchecked")
public final class LegacyServer {
    private static final String IMAGE = "${base}/files/placeholder.png", WEB = "https://www.news.example/";
    private static final String MRB_HEADER = "Ihr Lokalteil aus", MRB_FOOTER = "mehr aus Ihrem Lokalteil";
    private final ServerSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Object> site = (Map<String, Object>) StubServer.Json.parse(
            new String(resource("legacy/site.json"), StandardCharsets.UTF_8));
    private final Map<String, Map<String, Object>> articles = index("articles"), departments = index("departments"),
            galleries = index("galleries"), themes = index("themes");
    private volatile boolean log;

    private LegacyServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    executor.execute(() -> handle(connection));
                } catch (IOException | RejectedExecutionException e) {
                    return;
                }
            }
        });
    }
    public static LegacyServer start(int port) throws IOException { return new LegacyServer(port); }
    public int port() { return socket.getLocalPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() {
        try { socket.close(); } catch (IOException ignored) { }
        executor.shutdownNow();
    }
    public static void main(String[] args) throws IOException {
        LegacyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        server.log = true;
        System.out.println("LegacyServer: the older app's backend stand-in on " + server.url());
    }

    /**
     * One request per connection (HTTP/1.1, "Connection: close"). A plain socket, not com.sun.net.httpserver, so that
     * header names keep their case: the app reads "App-Cache-Control" case-sensitively.
     */
    private void handle(Socket connection) {
        try (connection; InputStream in = new BufferedInputStream(connection.getInputStream());
             OutputStream out = connection.getOutputStream()) {
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            String text = new String(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))), StandardCharsets.UTF_8);
            String method = request[0], target = request[1];
            String path = target.replaceFirst("\\?.*", "").replaceAll("^/+|/+$", "").replaceFirst("^v2/", "");
            Map<String, List<String>> q = new LinkedHashMap<>();
            if (target.contains("?")) for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                q.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
            Object reply;
            try {
                reply = route(method, path, q, text.isBlank() ? null : StubServer.Json.parse(text));
            } catch (RuntimeException e) {
                reply = null;
            }
            byte[] bytes;
            String type = "image/png";
            if (reply instanceof byte[] b) {
                bytes = b;
            } else {
                String host = headers.getOrDefault("host", "127.0.0.1:" + port());
                bytes = (reply == null ? "{\"error\":\"not found\"}" : StubServer.Json.write(reply)).replace("${base}", "http://" + host)
                        .getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8\r\nApp-Cache-Control: max-age=60";
            }
            int code = reply == null ? 404 : 200;
            out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            if (log) System.out.println(method + " " + target + " -> " + code);
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }
    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') b.append((char) c);
        return b.toString();
    }

    private Object route(String method, String path, Map<String, List<String>> q, Object body) {
        String[] m;
        if (method.equals("POST")) {
            Map<String, Object> b = body instanceof Map ? (Map<String, Object>) body : Map.of();
            if (path.equals("v1/channels")) return site.get("pushChannels");
            if (path.equals("v1/register") && b.get("deviceId") != null) return o("result", "ok");
            return null;
        }
        if (path.equals("config")) return site.get("config");
        if (path.equals("version/current")) return o("version", site.get("version"));
        if (path.equals("files/placeholder.png")) return resource("files/placeholder.png");
        if (path.equals("v1/screenset")) return screenset(first(q, "lastViewed"));
        if (path.equals("page/mrb/config")) return site.get("mrb");
        if ((m = match(path, "teaser/([^/]+)")) != null) return articles.containsKey(m[1]) ? teaser(articles.get(m[1]), "top") : null;
        if ((m = match(path, "page/theme/(\\d+)/(\\d+)/([^/]+)")) != null) {
            String theme = m[3];
            return page(null, themeTitle(theme), range(stream().filter(a -> theme.equals(a.get("theme"))), m[1], m[2])
                    .map(a -> teaser(a, "small")).toList());
        }
        if ((m = match(path, "page/search/(\\d+)/(\\d+)/(.+)")) != null) return page(null, "Suche", search(decode(m[3]), m[1], m[2]));
        if ((m = match(path, "page/news/since/(\\d+)")) != null) {
            long since = Long.parseLong(m[1]);
            return page(null, "Nachrichtenticker", byDate(stream().filter(a -> ((Number) a.get("date")).longValue() > since))
                    .map(this::timeTeaser).toList());
        }
        if ((m = match(path, "page/news/(\\d+)/(\\d+)")) != null)
            return page(null, "Nachrichtenticker", range(byDate(stream()), m[1], m[2]).map(this::timeTeaser).toList());
        if ((m = match(path, "page/mrboverview/(\\d+)/(\\d+)")) != null)
            return page(null, "Meine Region", range(region(q), m[1], m[2]).map(a -> teaser(a, "small")).toList());
        if ((m = match(path, "page/mrbteaser/(\\d+)/(\\d+)/([^/]+)")) != null)
            return !m[3].equals("homepage") ? null : page(null, "Meine Region", range(region(q), m[1], m[2]).map(a -> teaser(a, "small")).toList());
        if ((m = match(path, "page/([^/]+)/(\\d+)")) != null) return section(m[1], Integer.parseInt(m[2]));
        if ((m = match(path, "page/([^/]+)")) != null) return page(decode(m[1]));
        return null;
    }

    // ---- pages ----
    private Map<String, Object> page(String id) {
        if (id.equals("homepage")) {
            Map<String, Object> home = (Map<String, Object>) site.get("homepage");
            List<Object> sections = new ArrayList<>();
            for (int i = 0; i <= ((List<Object>) home.get("sections")).size(); i++) sections.add("szde://department/homepage/" + i);
            Map<String, Object> page = page("szde://department/0", "Startseite",
                    ((List<String>) home.get("top")).stream().map(a -> teaser(articles.get(a), "top")).toList());
            Map<String, Object> meta = (Map<String, Object>) page.get("meta");
            meta.put("sectionUrls", sections);
            meta.put("interstitial", ad("interstitial"));
            return page;
        }
        if (departments.containsKey(id)) {
            Map<String, Object> d = departments.get(id);
            return page("szde://department/" + id, (String) d.get("title"), Stream.concat(Stream.of(header(d)),
                    byDate(stream().filter(a -> id.equals(a.get("department")))).map(a -> teaser(a, "top"))).toList());
        }
        if (articles.containsKey(id)) {
            Map<String, Object> a = articles.get(id);
            Map<String, Object> page = page("szde://article/" + id, (String) a.get("title"), l(o("kind", "htmlcontent", "hashed", id,
                    "html", "<h1>" + a.get("title") + "</h1><p><b>" + a.get("abstract") + "</b></p><p>Von " + a.get("author") + "</p><p><a href=\"szde://share/" + encode(WEB + "article/" + id) + "\">Teilen</a></p>")));
            ((Map<String, Object>) page.get("meta")).put("savedTeaser", o("kind", "savedteaser", "overline", a.get("overline"),
                    "title", a.get("title"), "abstractText", a.get("abstract"), "imageUrl", IMAGE, "appUrl", "szde://article/" + id));
            return page;
        }
        if (galleries.containsKey(id)) {
            Map<String, Object> g = galleries.get(id);
            List<Object> elements = ((List<String>) g.get("captions")).stream()
                    .map(c -> (Object) o("imageUrl", IMAGE, "ad", ad("top1", 300, 250),
                            "htmlContent", o("kind", "htmlcontent", "hashed", c, "html", "<p>" + c + "</p>"))).toList();
            return page("szde://gallery/" + id, (String) g.get("title"), l(o("kind", "gallery", "elements", elements)));
        }
        return null;
    }

    /** Section n of the homepage: a department block (header and its two newest teasers), the last one "my region". */
    private Map<String, Object> section(String pageId, int n) {
        if (!pageId.equals("homepage")) return null;
        List<String> ids = (List<String>) ((Map<String, Object>) site.get("homepage")).get("sections");
        if (n < ids.size()) {
            Map<String, Object> d = departments.get(ids.get(n));
            return page(null, null, Stream.concat(Stream.of(header(d)),
                    byDate(stream().filter(a -> d.get("id").equals(a.get("department")))).limit(2).map(a -> teaser(a, "small"))).toList());
        }
        if (n > ids.size()) return null;
        List<String> districts = (List<String>) ((Map<String, Object>) site.get("mrb")).get("defaultDistricts");
        String query = districts.stream().map(d -> "districts=" + d).collect(Collectors.joining("&"));
        List<Object> items = new ArrayList<>(l(o("kind", "header", "titles", l(MRB_HEADER), "urls", l("szde://mrbconfiguration/0"))));
        inDistricts(districts).limit(3).forEach(a -> items.add(teaser(a, "small")));
        items.add(o("kind", "header", "titles", l(MRB_FOOTER), "urls", l("szde://mrb/0?" + query)));
        return page(null, null, items);
    }

    private Map<String, Object> page(String appUrl, String title, List<?> displayables) {
        return o("meta", o("appUrl", appUrl, "title", title, "tracking", l(), "sharingUrl", appUrl == null ? null : WEB + appUrl.substring(7)), "displayables", displayables);
    }
    /** An ad slot (the ad itself is the ads SDK's; its stand-in fills none but banners). */
    private static Map<String, Object> ad(String position, int... size) {
        return o("kind", "ad", "position", position, "unitId", "/0000/app/" + position, "contentUrl", WEB,
                "customTargeting", o("tile", l("1"), "kw", l("app"), "tma", l()),
                "sizes", size.length == 2 ? l(o("width", size[0], "height", size[1])) : l());
    }
    private static Map<String, Object> header(Map<String, Object> d) {
        return o("kind", "header", "titles", l(d.get("title")), "urls", l("szde://department/" + d.get("id")));
    }
    private Map<String, Object> teaser(Map<String, Object> a, String style) {
        return o("kind", "teaser", "style", style, "overline", a.get("overline"), "title", a.get("title"), "abstractText", a.get("abstract"),
                "author", a.get("author"), "imageUrl", IMAGE, "appUrl", "szde://article/" + a.get("id"),
                "webUrl", WEB + "article/" + a.get("id"), "date", a.get("date"));
    }
    private Map<String, Object> timeTeaser(Map<String, Object> a) {
        return o("kind", "timeteaser", "overline", a.get("overline"), "title", a.get("title"), "system", "sz", "imageUrl", IMAGE,
                "date", a.get("date"), "appUrl", "szde://article/" + a.get("id"));
    }

    // ---- search, news scanner, my region, onboarding ----
    /** Articles whose title, overline or abstract contains every word of the query (case ignored). */
    private List<Object> search(String query, String start, String count) {
        List<String> words = Arrays.stream(query.toLowerCase(Locale.ROOT).split("\\s+")).filter(w -> !w.isEmpty()).toList();
        return range(byDate(stream().filter(a -> {
            String text = (a.get("title") + " " + a.get("overline") + " " + a.get("abstract")).toLowerCase(Locale.ROOT);
            return !words.isEmpty() && words.stream().allMatch(text::contains);
        })), start, count).map(a -> (Object) o("kind", "searchteaser", "overline", a.get("overline"), "title", a.get("title"),
                "abstractText", a.get("abstract"), "imageUrl", IMAGE, "date", a.get("date"), "appUrl", "szde://article/" + a.get("id"),
                "system", "sz", "department", departments.get(a.get("department")).get("title"))).toList();
    }
    /** The articles of the districts asked for, else of the default districts. */
    private Stream<Map<String, Object>> region(Map<String, List<String>> q) {
        List<String> districts = q.getOrDefault("districts", List.of());
        return inDistricts(districts.isEmpty() ? (List<String>) ((Map<String, Object>) site.get("mrb")).get("defaultDistricts") : districts);
    }
    private Stream<Map<String, Object>> inDistricts(List<String> districts) {
        return byDate(stream().filter(a -> districts.contains(a.get("district"))));
    }
    /** The screen set, unless the one asked about (lastViewed) is already this one or newer. */
    private Map<String, Object> screenset(String lastViewed) {
        Map<String, Object> set = (Map<String, Object>) site.get("screenset");
        boolean seen = lastViewed != null && Long.parseLong(lastViewed) >= ((Number) set.get("id")).longValue();
        return seen ? o() : o("screenset", set);
    }
    private String themeTitle(String id) { return themes.containsKey(id) ? (String) themes.get(id).get("title") : null; }

    // ---- helpers ----
    private Stream<Map<String, Object>> stream() { return articles.values().stream(); }
    private static Stream<Map<String, Object>> byDate(Stream<Map<String, Object>> s) {
        return s.sorted(Comparator.comparing(a -> -((Number) a.get("date")).longValue()));
    }
    private static <T> Stream<T> range(Stream<T> s, String start, String count) {
        return s.skip(Long.parseLong(start)).limit(Long.parseLong(count));
    }
    private Map<String, Map<String, Object>> index(String key) {
        Map<String, Map<String, Object>> index = new LinkedHashMap<>();
        for (Object x : (List<Object>) site.get(key)) index.put((String) ((Map<String, Object>) x).get("id"), (Map<String, Object>) x);
        return index;
    }
    private static String[] match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) return null;
        String[] groups = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) groups[i] = m.group(i);
        return groups;
    }
    private static String first(Map<String, List<String>> q, String key) { return q.containsKey(key) ? q.get(key).get(0) : null; }
    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    private static String encode(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
    private static byte[] resource(String name) {
        try (InputStream in = LegacyServer.class.getResourceAsStream("/stubserver/" + name)) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing stand-in data " + name, e);
        }
    }
}
