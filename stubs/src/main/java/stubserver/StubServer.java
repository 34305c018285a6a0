/*
 * Stand-in for the app's backend (the maker's news API server behind Environment2.getBaseUrl,
 * which cannot be had here). It serves a small made-up news site from the data files in
 * src/main/resources/stubserver/ (config.json: the config groups; site.json: sections, articles,
 * authors, topics, podcasts, homepage layout; files/: the placeholder image), shaped as the app's
 * Moshi models read them. JDK only (com.sun.net.httpserver), bound to 127.0.0.1.
 *
 * Paths, relative to the base URL (a leading "/v<N>/news" as in Environment2 is accepted too):
 *   GET  config/{group}            group = a RemoteConfigGroup name (GENERAL, HORIZONTAL_NAVIGATION,
 *                                  BOTTOM_NAVIGATION, NAVIGATION, ONBOARDING, PUSH, AUTO);
 *                                  case and "-"/"_" do not matter; unknown group -> 404
 *   GET|HEAD homepage, magazine, newsticker, department/{id}, topic/{id}   (header x-refresh-checksum)
 *   GET  topnews                   the home-screen widget's top news (newsapi.TopNewsApi)
 *   POST mybrand, brandplus, missed-stories, id/recommender
 *   GET  article/{id}              POST article/{id}/recommendations
 *   GET  author/{id}               the author page: the author, then their latest articles
 *   GET  search?query=             GET followed?topicIds=a&topicIds=b
 *   GET  podcast, podcast/episode/latest, podcast/{id}, podcast/episode/{id}/media
 *   GET  auto/browsables/{id}, auto/playables/{id}, auto/media/{id}
 *   GET  deeplink?url=             POST push/register, sync/bookmarks, sync/migration, id/token, id/purchase
 *   GET  files/placeholder.png, files/silence.mp3?seconds=N, files/video.mp4?seconds=N (TinyVideo)
 * Outside servers the app reports to (their hosts are settings the start command and tests point here;
 * what arrives is recorded, see received()):
 *   GET  kilkaya/pageview?..., kilkaya/click?...   Kilkaya page views and clicks (query parameters)
 *   POST measurement/tx.io (form field ae: Base64 of gzipped JSON)   IOL audience measurement (SZM/OEWA)
 *   POST measurement/base.io (JSON)                                   IOMB audience measurement
 * Pages (homepage, department, topic, article) carry tracking data for these (ivw, kilkaya, firebase, piano).
 * Errors use the app's ApiErrorBody shape. No subscription is ever granted here: id/token answers
 * hasActiveSubscription=false, id/purchase registers no entitlement, brandPlus articles stop at
 * the paywall.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@SuppressWarnings("unchecked")
public final class StubServer {
    private static final String IMAGE = "${base}/files/placeholder.png";
    private static final int AUDIO_FRAME = 417; // one silent MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, mono
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Object> config = (Map<String, Object>) Json.parse(resource("config.json"));
    private final Map<String, Object> site = (Map<String, Object>) Json.parse(resource("site.json"));
    private final String web = (String) site.get("web");
    private final Map<String, Map<String, Object>> articles = index("articles"), departments = index("departments"),
            topics = index("topics"), authors = index("authors"), podcasts = index("podcasts");
    private final Map<String, Map<String, Object>> bookmarks = new ConcurrentHashMap<>(); // login token -> id -> synced item
    private final Map<String, Object> pushRegistrations = new ConcurrentHashMap<>(); // device id -> request
    private volatile boolean log;
    private final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>(); // outside endpoint -> what arrived

    private record Reply(int code, byte[] body, String contentType, boolean checksum) {}
    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }
    public static StubServer start(int port) throws IOException { return new StubServer(port); }
    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); executor.shutdownNow(); }
    /** The last push/register request of a device (its FCM token), or null. */
    public Object pushRegistration(String deviceId) { return pushRegistrations.get(deviceId); }
    /** One config group as served (parsed, mutable): a test may change its values before the app asks, e.g. GENERAL's minAppVersion. */
    public Map<String, Object> configGroup(String group) { return (Map<String, Object>) config.get(group); }
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log = true;
        System.out.println("StubServer: the app's backend stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceFirst("^/v\\d+/news(?=/|$)", "").replaceAll("^/+|/+$", "");
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Object body = text.isBlank() ? null : String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("x-www-form-urlencoded")
                    ? query(text) : Json.parse(text);
            reply = route(method.equals("HEAD") ? "GET" : method, path, query(ex.getRequestURI().getRawQuery()), body);
        } catch (RuntimeException e) {
            reply = error(400, "Bad Request", String.valueOf(e.getMessage()), "InvalidRequiredParameters");
        }
        if (reply == null) reply = error(404, "Not Found", "No resource at " + method + " /" + path, null);
        byte[] bytes = reply.body;
        if (reply.contentType.startsWith("application/json")) {
            String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port());
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("${base}", "http://" + host).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.checksum) ex.getResponseHeaders().set("x-refresh-checksum", sha1(bytes));
        boolean head = method.equals("HEAD");
        ex.sendResponseHeaders(reply.code, head ? -1 : bytes.length);
        if (!head) ex.getResponseBody().write(bytes);
        ex.close();
        if (log) System.out.println(method + " " + ex.getRequestURI() + " -> " + reply.code);
    }
    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
        }
        return q;
    }
    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    private static Reply json(Object value) { return json(value, false); }
    private static Reply json(Object value, boolean checksum) {
        return value == null ? null : new Reply(200, Json.write(value).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", checksum);
    }
    private static Reply error(int code, String error, String text, String errorId) {
        return new Reply(code, Json.write(o("error", error, "message", o("text", text), "errorId", errorId)).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8", false);
    }
    private static String[] match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? IntStream.rangeClosed(0, m.groupCount()).mapToObj(m::group).toArray(String[]::new) : null;
    }

    // ---- routing ----
    private Reply route(String method, String path, Map<String, List<String>> q, Object body) {
        String[] m;
        if (method.equals("GET")) {
            if ((m = match(path, "config/([A-Za-z_-]+)")) != null) return json(config.get(m[1].toUpperCase(Locale.ROOT).replace('-', '_')));
            if (path.equals("homepage")) return json(homepage(), true);
            if (path.equals("magazine")) return json(o("type", "magazine", "content", teasers(labelled("magazine"), "teaser", "large", null)), true);
            if (path.equals("topnews")) return json(o("type", "topNews", "content", teasers(limit(sorted(articles.values()), 5), "topNewsTeaser", "small", null)));
            if (path.equals("newsticker")) return json(o("type", "newsTicker", "content", teasers(sorted(articles.values()), "newsTickerTeaser", "small", null)), true);
            if ((m = match(path, "department/([^/]+)")) != null) return json(departmentPage(departments.get(m[1])), true);
            if ((m = match(path, "topic/([^/]+)")) != null) return json(topicPage(topics.get(m[1])), true);
            if ((m = match(path, "article/([^/]+)")) != null) return json(article(articles.get(m[1])));
            if ((m = match(path, "author/([^/]+)")) != null) return json(authorPage(authors.get(m[1])));
            if (path.equals("search")) return json(o("type", "searchResult", "content", teasers(search(first(q, "query")), "teaser", "small", null)));
            if (path.equals("followed")) return json(followed(q.getOrDefault("topicIds", List.of())));
            if (path.equals("podcast")) return json(podcastOverview());
            if (path.equals("podcast/episode/latest")) return json(o("type", "latestPodcastEpisodes", "content", latestEpisodes()));
            if ((m = match(path, "podcast/episode/([^/]+)/media")) != null) return json(episodeSources(m[1]));
            if ((m = match(path, "podcast/([^/]+)")) != null) return json(podcastPage(podcasts.get(m[1])));
            if ((m = match(path, "auto/(browsables|playables|media)/(.+)")) != null) return json(auto(m[1], m[2]));
            if (path.equals("deeplink")) return json(deeplink(first(q, "url")));
            if ((m = match(path, "kilkaya/(pageview|click)")) != null) return record("kilkaya/" + m[1], flat(q));
            if (path.equals("files/placeholder.png")) return new Reply(200, bytes("files/placeholder.png"), "image/png", false);
            if (path.equals("files/silence.mp3")) return new Reply(200, silence(Integer.parseInt(Optional.ofNullable(first(q, "seconds")).orElse("5"))), "audio/mpeg", false);
            if (path.equals("files/video.mp4")) return new Reply(200, TinyVideo.mp4(Integer.parseInt(Optional.ofNullable(first(q, "seconds")).orElse("5"))), "video/mp4", false);
        } else if (method.equals("POST")) {
            Map<String, Object> b = body instanceof Map ? (Map<String, Object>) body : Map.of();
            if (path.equals("mybrand")) return json(o("type", "myBrand", "content", teasers(unread(b.get("readArticleIds")), "teaser", "medium", null)));
            if (path.equals("brandplus")) return json(o("type", "brandPlus", "content", teasers(labelled("brandPlus").stream().filter(unread(b.get("readArticleIds"))::contains).toList(), "teaser", "large", null)));
            if (path.equals("missed-stories")) return json(o("type", "titleTopicCluster", "title", "While you were away",
                    "content", teasers(limit(missed(unread(b.get("readArticleIds")), b.get("secondsMissed")), 3), "teaser", "small", null)));
            if (path.equals("id/recommender")) return json(o("type", "logoTopicCluster", "logoType", "brandPlus", "content", teasers(recommend(b), "teaser", "small", null)));
            if ((m = match(path, "article/([^/]+)/recommendations")) != null) return json(recommendations(articles.get(m[1]), b));
            if (path.equals("push/register")) return pushRegister(b);
            if (path.equals("sync/bookmarks")) return syncBookmarks(b);
            if (path.equals("sync/migration")) return json(o("items", ((List<Object>) body).stream().map(id -> o("legacyId", id, "reference",
                    articles.values().stream().filter(a -> id.equals(a.get("legacyId")) || id.equals(web + articlePath(a))).findFirst().map(this::articleRef).orElse(null))).toList()));
            if (path.equals("id/token")) return json(token(b));
            if (path.equals("id/purchase")) return purchase(b);
            if (path.equals("measurement/tx.io")) return record("measurement/tx.io", iolRequest((Map<String, List<String>>) body));
            if (path.equals("measurement/base.io")) return record("measurement/base.io", b);
        }
        return null;
    }

    // ---- references, images, texts ----
    private Map<String, Object> ref(String type, Map<String, Object> x, String path) {
        return o("type", type, "id", x.get("id"), "fallback", o("type", "webReference", "id", x.get("id"), "href", web + path, "isTrusted", true));
    }
    private Map<String, Object> articleRef(Map<String, Object> a) { return ref("articleReference", a, articlePath(a)); }
    private Map<String, Object> departmentRef(Map<String, Object> d) { return ref("departmentReference", d, "/" + d.get("id")); }
    private Map<String, Object> topicRef(Map<String, Object> t) { return ref("topicReference", t, "/topic/" + t.get("id")); }
    private Map<String, Object> podcastRef(Map<String, Object> p) { return ref("podcastReference", p, "/podcast/" + p.get("id")); }
    private static String articlePath(Map<String, Object> a) {
        return "/" + a.get("department") + "/" + ((String) a.get("headline")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "-" + a.get("id");
    }
    private static List<Object> sources() { return l(o("href", IMAGE, "width", 320, "height", 180)); }
    private static Map<String, Object> image(String type, String caption) {
        return o("type", type, "sources", sources(), "caption", caption == null ? null : text(caption), "copyrightNotice", "Illustration: The Daily Stub");
    }
    private static Map<String, Object> text(String s) { return o("type", "text", "content", l(o("type", "inlineText", "text", s))); }
    private static String audio(Object seconds) { return "${base}/files/silence.mp3?seconds=" + seconds; }

    // ---- teasers and feeds ----
    private List<Map<String, Object>> authorsOf(Map<String, Object> a) {
        return ((List<String>) a.get("authors")).stream().map(authors::get).filter(Objects::nonNull).toList();
    }
    private String byline(Map<String, Object> a) { return authorsOf(a).stream().map(au -> (String) au.get("name")).collect(Collectors.joining(", ")); }
    private Map<String, Object> bookmark(Map<String, Object> a) {
        return o("type", "articleBookmark", "reference", articleRef(a), "kicker", a.get("kicker"), "headline", a.get("headline"),
                "leadImage", image("leadImage", null), "byline", byline(a));
    }
    private Map<String, Object> teaser(Map<String, Object> a, String type, String size) {
        List<Object> labels = (List<Object>) a.get("labels");
        return o("type", type, "reference", articleRef(a), "size", size, "publicationDateTime", a.get("date"), "byline", byline(a),
                "headline", a.get("headline"), "kicker", a.get("kicker"), "labels", o("content", labels, "combined", labels),
                "leadImage", image("leadImage", null), "summary", a.get("summary"), "articleBookmark", bookmark(a),
                "category", labels.contains("opinion") ? "opinion" : "default");
    }

    /** The first teaser gets firstSize, the others "small", unless sizes are given. */
    private List<Object> teasers(List<Map<String, Object>> list, String type, String firstSize, List<Object> sizes) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            out.add(teaser(list.get(i), type, sizes != null && i < sizes.size() ? (String) sizes.get(i) : i == 0 ? firstSize : "small"));
        return out;
    }
    private static List<Map<String, Object>> sorted(Collection<Map<String, Object>> list) {
        return list.stream().sorted(Comparator.comparing((Map<String, Object> a) -> (String) a.get("date")).reversed()).toList();
    }
    private static <T> List<T> limit(List<T> list, int n) { return list.subList(0, Math.min(n, list.size())); }
    private List<Map<String, Object>> labelled(String label) {
        return sorted(articles.values()).stream().filter(a -> ((List<Object>) a.get("labels")).contains(label)).toList();
    }
    private List<Map<String, Object>> where(String key, String value) {
        return sorted(articles.values()).stream().filter(a -> a.get(key) instanceof List<?> v ? v.contains(value) : value.equals(a.get(key))).toList();
    }
    private List<Map<String, Object>> unread(Object readIds) {
        Collection<?> read = readIds instanceof Collection<?> c ? c : List.of();
        return sorted(articles.values()).stream().filter(a -> !read.contains(a.get("id"))).toList();
    }
    /** The articles published within the given seconds of the newest one (all without seconds). */
    private List<Map<String, Object>> missed(List<Map<String, Object>> list, Object seconds) {
        if (!(seconds instanceof Number n)) return list;
        long since = millis(sorted(articles.values()).get(0).get("date")) - n.longValue() * 1000;
        return list.stream().filter(a -> millis(a.get("date")) >= since).toList();
    }
    private Map<String, Object> homepage() {
        List<Object> content = new ArrayList<>();
        Set<Object> shown = new LinkedHashSet<>();
        for (Map<String, Object> g : (List<Map<String, Object>>) site.get("homepage")) {
            List<Map<String, Object>> list = g.containsKey("articles")
                    ? ((List<String>) g.get("articles")).stream().map(articles::get).toList() : List.of();
            Map<String, Object> section = null;
            if (g.get("group").equals("department")) section = departments.get(g.get("id"));
            if (g.get("group").equals("topic")) section = topics.get(g.get("id"));
            if (section != null) list = limit(where(g.get("group").equals("topic") ? "topics" : "department", (String) section.get("id"))
                    .stream().filter(a -> !shown.contains(a.get("id"))).toList(), ((Number) g.get("count")).intValue());
            list.forEach(a -> shown.add(a.get("id")));
            content.add(switch ((String) g.get("group")) {
                case "breakingNews" -> o("type", "breakingNewsGroup", "content", teasers(list, "highlightedTeaser", "large", null));
                case "teasers" -> o("type", "teaserGroup", "title", g.get("title"), "content", teasers(list, "teaser", "large", (List<Object>) g.get("sizes")));
                case "department" -> o("type", "departmentGroup", "department", section.get("id"), "title", section.get("title"),
                        "pageReference", departmentRef(section), "content", teasers(list, "teaser", "medium", null));
                case "topic" -> o("type", "topicGroup", "topic", section.get("id"), "title", section.get("title"),
                        "pageReference", topicRef(section), "content", teasers(list, "teaser", "medium", null));
                case "swipe" -> o("type", "obleVex", "title", g.get("title"), "content", teasers(list, "teaser", "medium", null));
                case "missedStories" -> o("type", "missedStoriesPlaceholder");
                case "recommendations" -> o("type", "idRecommenderPlaceholder", "shownArticleIds", new ArrayList<>(shown));
                case "ad" -> o("type", "bannerAd", "adUnitIds", o("android", g.get("adUnit"), "ios", g.get("adUnit")), "title", g.get("title"),
                        "sizes", l(o("width", g.get("width"), "height", g.get("height"))), "preload", "initial", "contentUrl", web + "/",
                        "targeting", o("keywords", "home", "pos", g.get("pos")));
                default -> throw new IllegalStateException("unknown homepage group " + g.get("group"));
            });
        }
        return o("type", "homepage", "content", content, "tracking", tracking("home", "homepage", "/"));
    }
    private Map<String, Object> departmentPage(Map<String, Object> d) {
        if (d == null) return null;
        List<Map<String, Object>> list = where("department", (String) d.get("id"));
        List<Object> links = list.stream().flatMap(a -> ((List<String>) a.get("topics")).stream()).distinct().map(topics::get)
                .map(t -> (Object) o("text", t.get("title"), "reference", topicRef(t))).toList();
        List<Object> content = l(o("type", "teaserGroup", "content", teasers(list, "teaser", "large", null)));
        if (!links.isEmpty()) content.add(o("type", "textLinkList", "title", "Topics in " + d.get("title"), "textLinks", links));
        return o("type", "departmentPage", "title", d.get("title"), "content", content, "tracking", tracking((String) d.get("id"), "department", "/" + d.get("id")));
    }
    private Map<String, Object> topicPage(Map<String, Object> t) {
        if (t == null) return null;
        return o("type", "topicPage", "title", t.get("title"), "content", l(o("type", "pageIntro", "title", t.get("title"), "description", t.get("description")),
                o("type", "teaserGroup", "content", teasers(where("topics", (String) t.get("id")), "teaser", "large", null))),
                "tracking", tracking((String) t.get("id"), "topic", "/topic/" + t.get("id")));
    }
    /** The newest articles of the followed topics, as one list of teasers (the app lists the page's teasers). */
    private Map<String, Object> followed(List<String> ids) {
        Set<String> wanted = ids.stream().flatMap(id -> Arrays.stream(id.split(","))).filter(topics::containsKey).collect(Collectors.toSet());
        List<Map<String, Object>> list = sorted(articles.values()).stream()
                .filter(a -> ((List<String>) a.get("topics")).stream().anyMatch(wanted::contains)).toList();
        return o("type", "followedTopics", "content", teasers(list, "teaser", "medium", null));
    }

    /** Every word of the query must occur in the article's text, authors, topics or section. */
    private List<Map<String, Object>> search(String query) {
        List<String> words = query == null ? List.of() : Arrays.stream(query.toLowerCase(Locale.ROOT).split("\\s+")).filter(w -> !w.isEmpty()).toList();
        if (words.isEmpty()) return List.of();
        return sorted(articles.values()).stream().filter(a -> {
            String all = String.join(" ", (String) a.get("kicker"), (String) a.get("headline"), (String) a.get("summary"), byline(a),
                    String.join(" ", (List<String>) a.get("paragraphs")), (String) departments.get(a.get("department")).get("title"),
                    ((List<String>) a.get("topics")).stream().map(t -> (String) topics.get(t).get("title")).collect(Collectors.joining(" "))).toLowerCase(Locale.ROOT);
            return words.stream().allMatch(all::contains);
        }).toList();
    }

    /** Brand-plus articles first, then the others; none the page already shows. */
    private List<Map<String, Object>> recommend(Map<String, Object> b) {
        List<Map<String, Object>> list = new ArrayList<>(unread(b.get("excludeArticleIds")));
        list.sort(Comparator.comparing(a -> ((List<Object>) a.get("labels")).contains("brandPlus") ? 0 : 1));
        return limit(list, 3);
    }

    /** Articles sharing a topic or the section with the given one, unread ones only. */
    private Map<String, Object> recommendations(Map<String, Object> a, Map<String, Object> b) {
        if (a == null) return null;
        List<Map<String, Object>> list = unread(b.get("readArticleIds")).stream().filter(x -> x != a && (x.get("department").equals(a.get("department"))
                || ((List<Object>) x.get("topics")).stream().anyMatch(((List<Object>) a.get("topics"))::contains))).toList();
        return o("content", teasers(limit(list, 4), "teaser", "small", null));
    }

    // ---- article ----
    private Map<String, Object> article(Map<String, Object> a) {
        if (a == null) return null;
        String id = (String) a.get("id"), url = web + articlePath(a);
        boolean paywalled = ((List<Object>) a.get("labels")).contains("brandPlus"); // nobody is entitled here
        List<Object> bylineText = new ArrayList<>(l(o("type", "inlineText", "text", "By ")));
        List<Map<String, Object>> writers = authorsOf(a);
        for (int i = 0; i < writers.size(); i++) {
            if (i > 0) bylineText.add(o("type", "inlineText", "text", i == writers.size() - 1 ? " and " : ", "));
            bylineText.add(o("type", "inlineText", "text", writers.get(i).get("name"), "marks", l(ref("authorReference", writers.get(i), "/author/" + writers.get(i).get("id")))));
        }
        List<Object> header = l(o("type", "kicker", "text", a.get("kicker")), o("type", "headline", "text", a.get("headline")),
                o("type", "articleTopLineInfo", "date", a.get("date"), "readingTimeInMinutes", a.get("readingTime")),
                a.get("video") instanceof Map<?, ?> v ? o("type", "video", "image", image("image", null), "showAd", v.get("showAd"),
                        "url", "${base}/files/video.mp4?seconds=" + v.get("seconds")) : image("leadImage", (String) a.get("caption")),
                o("type", "byline", "plainText", "By " + byline(a), "structuredText", o("type", "text", "content", bylineText)),
                o("type", "summary", "list", l(text((String) a.get("summary")))));
        List<Object> body = new ArrayList<>();
        List<String> paragraphs = (List<String>) a.get("paragraphs");
        for (String p : paywalled ? paragraphs.subList(0, 1) : paragraphs)
            body.add(p.startsWith("## ") ? o("type", "subheading", "text", p.substring(3))
                    : o("type", "paragraph", "content", l(o("type", "inlineText", "text", p)), "hasSubsequentPaywall", paywalled));
        if (a.get("embed") instanceof Map<?, ?> embed && !paywalled)
            body.add(o("type", "embed", "url", embed.get("url"), "vendor", embed.get("vendor"), "needsConsent", embed.get("needsConsent")));
        if (a.get("trustedWebEmbed") instanceof Map<?, ?> trusted && !paywalled)
            body.add(o("type", "trustedWebEmbed", "title", trusted.get("title"),
                    "reference", o("type", "webReference", "href", trusted.get("href"), "isTrusted", true)));
        if (a.get("gallery") instanceof List<?> gallery && !paywalled)
            body.add(o("type", "imageGallery", "count", gallery.size(), "content", gallery.stream().map(c -> (Object) o("type", "imageGalleryImage",
                    "headline", a.get("headline"), "sources", sources(), "caption", text((String) c), "copyrightNotice", "Illustration: The Daily Stub")).toList()));
        List<Object> content = l(o("type", "header", "content", header), o("type", "body", "content", body));
        if (paywalled) content.add(o("type", "paywall", "contentId", id, "composer", o("tags", l("brandPlus"), "keywords", l(),
                "url", url, "title", a.get("headline"), "contentId", id, "contentType", "article", "contentSection", a.get("department"))));
        content.add(o("type", "footer", "copyright", text("© 2024 " + site.get("name"))));
        content.add(o("type", "articleRecommendation", "title", "More on this", "content", l(
                o("type", "tagList", "tags", ((List<String>) a.get("topics")).stream().map(topics::get).map(t -> (Object) o("text", t.get("title"), "reference", topicRef(t))).toList()),
                o("type", "recommendationPlaceholder", "currentArticleId", id),
                o("type", "taboolaPlaceholder", "placementName", "Below Article Thumbnails", "pageUrl", url, "numberOfItems", 4))));
        return o("type", "article", "id", id, "department", departments.get(a.get("department")).get("title"), "content", content,
                "articleBookmark", bookmark(a), "sharing", o("subject", a.get("headline"), "body", a.get("summary") + " " + url, "webUrl", url),
                "tracking", tracking(id, "article", articlePath(a)));
    }

    // ---- author page ----
    private Map<String, Object> authorPage(Map<String, Object> au) {
        if (au == null) return null;
        String id = (String) au.get("id"), url = web + "/author/" + id;
        List<Map<String, Object>> written = sorted(articles.values()).stream().filter(a -> ((List<Object>) a.get("authors")).contains(id)).toList();
        return o("type", "authorPage", "content", l(
                o("type", "author", "name", au.get("name"), "image", o("type", "image", "sources", sources()), "jobTitle", au.get("jobTitle"),
                        "description", au.get("description"), "contactReferences", o("mailto", o("type", "mailtoReference", "href", "mailto:" + id + "@daily-stub.example"))),
                o("type", "authorLatestContent", "title", "Latest from " + au.get("name"), "content", teasers(written, "teaser", "small", null))),
                "sharing", o("subject", au.get("name"), "body", url, "webUrl", url));
    }

    // ---- podcasts ----
    private Map<String, Object> episode(Map<String, Object> p, Map<String, Object> e) {
        return o("type", "podcastEpisode", "id", e.get("id"), "podcastId", p.get("id"), "podcastTitle", p.get("title"), "title", e.get("title"),
                "description", e.get("description"), "publicationDate", e.get("date"), "image", IMAGE, "duration", e.get("duration"), "hasSubsequentPaywall", false);
    }
    private List<Object[]> allEpisodes() { // {podcast, episode}, newest first
        return podcasts.values().stream().flatMap(p -> ((List<Map<String, Object>>) p.get("episodes")).stream().map(e -> new Object[]{p, e}))
                .sorted(Comparator.comparing((Object[] pe) -> (String) ((Map<String, Object>) pe[1]).get("date")).reversed()).toList();
    }
    private List<Object> latestEpisodes() {
        return allEpisodes().stream().map(pe -> (Object) episode((Map<String, Object>) pe[0], (Map<String, Object>) pe[1])).toList();
    }
    private Map<String, Object> podcastOverview() {
        List<Object> content = l(o("type", "latestPodcastEpisodesContainer", "title", "Latest episodes"),
                o("type", "activePodcastEpisodesContainer", "title", "Continue listening"));
        podcasts.values().forEach(p -> content.add(o("type", "podcastTeaser", "reference", podcastRef(p), "labels", p.get("labels"), "image", IMAGE,
                "title", p.get("title"), "description", p.get("description"))));
        return o("type", "podcastOverviewPage", "title", "Podcasts", "content", content);
    }
    private Map<String, Object> podcastPage(Map<String, Object> p) {
        if (p == null) return null;
        return o("type", "podcastPage", "title", p.get("title"), "content", l(
                o("type", "podcastIntro", "title", p.get("title"), "image", IMAGE, "description", p.get("description"), "labels", p.get("labels"),
                        "feeds", l(o("type", "feed", "subtype", "rss", "url", web + "/podcast/" + p.get("id") + ".rss"))),
                o("type", "podcastEpisodeList", "title", "All episodes", "content",
                        ((List<Map<String, Object>>) p.get("episodes")).stream().map(e -> (Object) episode(p, e)).toList())));
    }
    private Map<String, Object> episodeSources(String id) {
        return allEpisodes().stream().filter(pe -> ((Map<String, Object>) pe[1]).get("id").equals(id)).findFirst()
                .map(pe -> o("sources", l(o("type", "podcastEpisodeSource", "format", "mp3", "url", audio(((Map<String, Object>) pe[1]).get("duration"))))))
                .orElse(null);
    }

    // ---- Android Auto: news -> sections -> articles, podcasts -> podcasts -> episodes ----
    private Map<String, Object> playable(String parent, String title, String subTitle, String group, String mediaId, Object seconds) {
        return o("type", "playable", "parentId", parent, "title", title, "subTitle", subTitle, "image", IMAGE, "group", group,
                "reference", o("type", "mediaReference", "id", mediaId), "duration", seconds);
    }
    private Map<String, Object> auto(String kind, String id) {
        List<Object> items = new ArrayList<>();
        if (kind.equals("browsables") && id.equals("news")) departments.values().forEach(d -> items.add(o("type", "browsable", "title", d.get("title"),
                "image", IMAGE, "reference", o("type", "playableReference", "id", "department-" + d.get("id")), "layout", "list")));
        if (kind.equals("browsables") && id.equals("podcasts")) podcasts.values().forEach(p -> items.add(o("type", "browsable", "title", p.get("title"),
                "subTitle", p.get("description"), "image", IMAGE, "reference", o("type", "playableReference", "id", "podcast-" + p.get("id")), "layout", "smallGrid")));
        if (kind.equals("playables") && id.startsWith("department-")) where("department", id.substring(11)).forEach(a -> items.add(
                playable(id, (String) a.get("headline"), (String) a.get("kicker"), byline(a), "article-" + a.get("id"), 30)));
        if (kind.equals("playables") && id.startsWith("podcast-") && podcasts.containsKey(id.substring(8))) {
            Map<String, Object> p = podcasts.get(id.substring(8));
            ((List<Map<String, Object>>) p.get("episodes")).forEach(e -> items.add(playable(id, (String) e.get("title"), (String) p.get("title"),
                    null, "episode-" + e.get("id"), e.get("duration"))));
        }
        if (kind.equals("media")) {
            Object seconds = id.startsWith("article-") && articles.containsKey(id.substring(8)) ? (Object) 30 : allEpisodes().stream()
                    .map(pe -> (Map<String, Object>) pe[1]).filter(e -> id.equals("episode-" + e.get("id"))).findFirst().map(e -> e.get("duration")).orElse(null);
            return seconds == null ? null : o("sources", l(o("type", "media", "url", audio(seconds), "format", "mp3")));
        }
        return items.isEmpty() ? null : o("items", items);
    }

    // ---- deeplink, push, sync, identity ----

    /** Resolves a web URL of the site (any host) by its path to the reference of an article, section or topic. */
    private Map<String, Object> deeplink(String url) {
        if (url == null) return null;
        String path = Optional.ofNullable(URI.create(url.trim().replace(" ", "%20")).getPath()).orElse("").replaceAll("/+$", "");
        Map<String, Object> reference = null;
        if (path.isEmpty()) reference = o("type", "homepageReference");
        if (path.equals("/newsticker")) reference = o("type", "newsTickerReference");
        if (path.equals("/magazine")) reference = o("type", "magazineReference");
        if (path.equals("/podcast")) reference = o("type", "podcastOverviewReference");
        for (Map<String, Object> a : articles.values()) if (path.equals(articlePath(a))) reference = articleRef(a);
        for (Map<String, Object> d : departments.values()) if (path.equals("/" + d.get("id"))) reference = departmentRef(d);
        for (Map<String, Object> t : topics.values()) if (path.equals("/topic/" + t.get("id"))) reference = topicRef(t);
        for (Map<String, Object> p : podcasts.values()) if (path.equals("/podcast/" + p.get("id"))) reference = podcastRef(p);
        return reference == null ? null : o("reference", reference);
    }
    private Reply pushRegister(Map<String, Object> b) {
        if (!(b.get("appId") instanceof Number) || !(b.get("channelIds") instanceof List) || !(b.get("deviceId") instanceof String device))
            return error(400, "Bad Request", "appId, channelIds and deviceId are required", "InvalidRequiredParameters");
        pushRegistrations.put(device, b);
        return json(o());
    }
    private static long millis(Object isoDate) { return Instant.from(DateTimeFormatter.ISO_DATE_TIME.parse((String) isoDate)).toEpochMilli(); }

    /** Keeps, per login token, the newest action per bookmark id and answers with the whole stored set. */
    private Reply syncBookmarks(Map<String, Object> b) {
        if (!(b.get("loginToken") instanceof String token) || token.isBlank())
            return error(401, "Unauthorized", "loginToken is required", "AccessTokenMissing");
        Map<String, Object> store = bookmarks.computeIfAbsent(token, k -> new LinkedHashMap<>());
        String now = Instant.now().toString();
        synchronized (store) {
            for (Map<String, Object> item : (List<Map<String, Object>>) b.getOrDefault("items", List.of())) {
                String id = (String) item.get("id");
                Map<String, Object> known = (Map<String, Object>) store.get(id);
                if (known != null && millis(known.get("interactionDate")) >= millis(item.get("interactionDate"))) continue;
                Map<String, Object> a = articles.get(id);
                store.put(id, o("id", id, "action", item.get("action"), "interactionDate", item.get("interactionDate"), "syncDate", now,
                        "bookmark", a != null ? bookmark(a) : o("type", "articleBookmark", "reference", o("type", "articleReference", "id", id), "headline", id)));
            }
            return json(o("bookmarks", new ArrayList<>(store.values())));
        }
    }

    /** A logged-in user gets a TAC token, anyone else an anonymous AST token; nobody has a subscription. */
    private Map<String, Object> token(Map<String, Object> b) {
        if (!(b.get("appOrigin") instanceof String)) throw new IllegalArgumentException("appOrigin is required");
        String login = b.get("loginToken") instanceof String lt && !lt.isBlank() ? sha1(lt.getBytes(StandardCharsets.UTF_8)) : null;
        Map<String, Object> given = b.get("subscriptionToken") instanceof Map ? (Map<String, Object>) b.get("subscriptionToken") : null;
        Map<String, Object> token = login != null ? o("token", "tac-" + login, "type", "TAC")
                : given != null ? given : o("token", "ast-" + UUID.randomUUID(), "type", "AST");
        return o("subscriptionToken", token, "hasActiveSubscription", false, "subscriptionInformation",
                o("userId", login != null ? "user-" + login.substring(0, 12) : null, "activeSubscriptions", l()));
    }

    /** The store's purchases cannot be verified here, so a registration is taken but grants nothing. */
    private Reply purchase(Map<String, Object> b) {
        if (!(b.get("loginToken") instanceof String token) || token.isBlank())
            return error(401, "Unauthorized", "loginToken is required", "AccessTokenMissing");
        if (!(b.get("purchases") instanceof Map<?, ?> p) || !(p.get("inapp") instanceof List<?> inapp && !inapp.isEmpty() || p.get("subs") instanceof List<?> subs && !subs.isEmpty()))
            return error(400, "Bad Request", "no purchases given", "IapListMissing");
        return json(o());
    }

    // ---- resources and small helpers ----
    private Map<String, Map<String, Object>> index(String key) {
        Map<String, Map<String, Object>> m = new LinkedHashMap<>();
        ((List<Map<String, Object>>) site.get(key)).forEach(x -> m.put((String) x.get("id"), x));
        return m;
    }
    private static byte[] bytes(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource stubserver/" + name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
    private static String resource(String name) { return new String(bytes(name), StandardCharsets.UTF_8); }

    /** Silent MP3: frames with a header and all-zero side information decode to silence. */
    private static byte[] silence(int seconds) {
        int frames = (int) Math.ceil(Math.min(Math.max(seconds, 1), 600) * 44100 / 1152.0);
        byte[] out = new byte[frames * AUDIO_FRAME];
        for (int f = 0; f < frames; f++) System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0}, 0, out, f * AUDIO_FRAME, 4);
        return out;
    }
    private static String sha1(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    private static String first(Map<String, List<String>> q, String key) { return q.containsKey(key) ? q.get(key).get(0) : null; }

    // ---- outside servers: Kilkaya and the audience measurement ----
    /** What arrived at an outside endpoint ("kilkaya/pageview", "kilkaya/click", "measurement/tx.io", "measurement/base.io"), oldest first. */
    public List<Map<String, Object>> received(String endpoint) { return List.copyOf(received.getOrDefault(endpoint, List.of())); }
    private Reply record(String endpoint, Map<String, Object> request) {
        received.computeIfAbsent(endpoint, k -> Collections.synchronizedList(new ArrayList<>())).add(request);
        if (log) System.out.println(endpoint + " <- " + Json.write(request));
        return new Reply(200, endpoint.endsWith("tx.io") ? "{\"status\":[]}".getBytes(StandardCharsets.UTF_8) : new byte[0], "application/json", false);
    }
    private static Map<String, Object> flat(Map<String, List<String>> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        q.forEach((k, v) -> m.put(k, v.get(0)));
        return m;
    }
    /** The IOL request: form field ae holds Base64 (no line breaks) of the gzipped JSON. */
    private static Map<String, Object> iolRequest(Map<String, List<String>> form) {
        try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(first(form, "ae"))))) {
            return (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalArgumentException("ae is no gzipped JSON: " + e.getMessage());
        }
    }
    /** A page's tracking data: IVW URL, Kilkaya page view fields, Firebase and Piano page names. */
    private Map<String, Object> tracking(String id, String pageType, String path) {
        return o("ivw", o("url", web + path), "firebase", o("page_type", pageType, "page_id", id), "piano", o("page", pageType + ":" + id),
                "kilkaya", o("i", id, "l", "p", "u", web + path, "_s", "stub-session", "_h", "stub-head", "ptp", pageType, "ptg", pageType,
                        "pctg", pageType, "psn", id, "pw", "open", "pd", 1, "cs", "0"));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static List<Object> l(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    /** Minimal JSON reader/writer: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long or Double. */
    static final class Json {
        private final String s;
        private int i;
        private Json(String s) { this.s = s; }
        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            if (j.i < s.length() && !s.substring(j.i).isBlank()) throw j.fail("end");
            return v;
        }
        private IllegalArgumentException fail(String expected) { return new IllegalArgumentException("JSON: " + expected + " expected at " + i); }
        private char next() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            if (i >= s.length()) throw fail("value");
            return s.charAt(i);
        }
        private Object value() {
            char c = next(), close = c == '{' ? '}' : ']';
            if (c == '{' || c == '[') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                if (next() == close) { i++; return c == '{' ? map : list; }
                for (char d = ','; d == ','; d = s.charAt(i++)) {
                    if (c == '[') { list.add(value()); next(); continue; }
                    String key = string();
                    if (next() != ':') throw fail("':'");
                    i++;
                    map.put(key, value());
                    next();
                }
                if (s.charAt(i - 1) != close) { i--; throw fail("'" + close + "'"); }
                return c == '{' ? map : list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"})
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : Boolean.valueOf(word); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw fail("value");
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }
        private String string() {
            if (next() != '"') throw fail("string");
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(++i); c != '"'; c = s.charAt(++i)) {
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') { c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                    else c = switch (c) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> c; };
                }
                b.append(c);
            }
            i++;
            return b.toString();
        }
        static String write(Object v) {
            if (v == null || v instanceof Boolean || v instanceof Long || v instanceof Integer) return String.valueOf(v);
            if (v instanceof Number n) return n.doubleValue() == Math.rint(n.doubleValue()) ? String.valueOf(n.longValue()) : n.toString();
            if (v instanceof Map<?, ?> m) return m.entrySet().stream().filter(e -> e.getValue() != null)
                    .map(e -> write(String.valueOf(e.getKey())) + ":" + write(e.getValue())).collect(Collectors.joining(",", "{", "}"));
            if (v instanceof Collection<?> c) return c.stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            StringBuilder b = new StringBuilder("\"");
            for (char c : v.toString().toCharArray())
                b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
    }
}
