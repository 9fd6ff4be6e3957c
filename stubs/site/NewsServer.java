// Stand-in for the news site (the WordPress JSON API the app reads): serves site.json over http (80) and https (443).
// Run from the project root: java stubs/site/NewsServer.java [httpPort [httpsPort [dataFile]]]
//   (the data file defaults to stubs/site/site.json, else ./site.json; keystore.p12 is read from the data file's folder)
// Key store (also the clients' trust store; its certificate is stored unencrypted so that -Djavax.net.ssl.trustStore
// works without a trustStorePassword), remade from the project root with:
//   keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -genkeypair -alias portal -keyalg RSA -keysize 2048 -validity 36500 -storetype PKCS12 -keystore stubs/site/keystore.p12 -storepass changeit -keypass changeit -dname CN=portal.example -ext SAN=dns:portal.example,dns:news.example,dns:newsportal.example,dns:news-portal.example,dns:news-site.example,dns:site.example
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Loads the data file into maps and lists, sorts posts newest first by their date string, and
 * answers every HTTP and HTTPS request through one synchronized handler: .png and .jpg paths get a
 * drawn image, slugs listed under pages get an HTML page, requests with a json parameter go to
 * api, which builds answers with page and post, and anything else gets the home list or a 404.
 * Comments sent in are appended to the post maps held in memory, with ids continuing after the
 * highest loaded one.
 */
public class NewsServer {
    static final String SITE = "http://portal.example";
    static Map<String, Object> site;
    static List<Map<String, Object>> categories, posts; // posts: newest first
    static int nextCommentId = 1;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        Path data = Path.of(args.length > 2 ? args[2] : Files.exists(Path.of("stubs/site/site.json")) ? "stubs/site/site.json" : "site.json");
        load(data);
        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", NewsServer::handle);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(data.toAbsolutePath().getParent().resolve("keystore.p12"))));
        https.createContext("/", NewsServer::handle);
        http.start();
        https.start();
        System.out.println("NewsServer up: http " + httpPort + ", https " + httpsPort + ", " + posts.size() + " posts, "
                + categories.size() + " categories, data " + data);
    }

    static SSLContext sslContext(Path keystore) throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    @SuppressWarnings("unchecked")
    static void load(Path data) throws IOException {
        site = (Map<String, Object>) new Json(Files.readString(data)).value();
        categories = (List<Map<String, Object>>) site.get("categories");
        posts = new ArrayList<>((List<Map<String, Object>>) site.get("posts"));
        posts.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        for (Map<String, Object> p : posts)
            for (Map<String, Object> c : comments(p)) nextCommentId = Math.max(nextCommentId, num(c, "id") + 1);
    }

    // ---- HTTP ----

    static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()))
                q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String lower = path.toLowerCase(Locale.ROOT);
            String slug = path.replaceAll("^/+|/+$", "");
            if (lower.endsWith(".png") || lower.endsWith(".jpg")) { image(ex, path); return; }
            Map<String, Object> pages = map(site.get("pages"));
            if (pages.containsKey(slug)) {
                List<?> page = (List<?>) pages.get(slug);
                send(ex, 200, "text/html; charset=UTF-8", html((String) page.get(0), (String) page.get(1)));
                return;
            }
            String method = q.get("json");
            if (method == null) {
                if (slug.isEmpty()) send(ex, 200, "text/html; charset=UTF-8", home());
                else send(ex, 404, "text/html; charset=UTF-8", html("غير موجود", "<p>الصفحة غير موجودة.</p>"));
                return;
            }
            Object answer = api(method, slug, q);
            send(ex, 200, "application/json; charset=UTF-8", Json.write(answer, "1".equals(q.get("dev"))));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", Json.write(error(String.valueOf(e)), false));
        }
    }

    static Object api(String method, String slug, Map<String, String> q) {
        if (!slug.isEmpty()) { // permalink: /<slug>/?json=1
            Map<String, Object> p = find("slug", slug);
            return p == null ? error("Not found.") : ok("post", post(p));
        }
        if (q.containsKey("s")) {
            String term = q.get("s").toLowerCase(Locale.ROOT);
            // Any request carrying s is answered as a search, whatever its json value, by a
            // case-insensitive substring match over title and content rather than the site's own
            // search.
            return page(posts.stream().filter(p -> (str(p, "title") + "\n" + str(p, "content")).toLowerCase(Locale.ROOT).contains(term)).toList(), q);
        }
        switch (method) {
            case "1":
            case "get_recent_posts":
                return page(posts, q);
            case "get_category_index": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : categories) list.add(obj("id", c.get("id"), "title", c.get("title"), "parent", c.get("parent")));
                Map<String, Object> r = ok("count", list.size());
                r.put("categories", list);
                return r;
            }
            case "get_category_posts": {
                int id = intParam(q, "id", -1);
                if (category(id) == null) return error("Not found.");
                return page(posts.stream().filter(p -> inCategory(p, id)).toList(), q);
            }
            case "get_post": {
                Map<String, Object> p = find("id", String.valueOf(intParam(q, "post_id", -1)));
                return p == null ? error("Not found.") : ok("post", post(p));
            }
            case "respond.submit_comment":
                return submitComment(q);
            default:
                return error("Unknown method '" + method + "'.");
        }
    }

    static Object submitComment(Map<String, String> q) {
        for (String f : List.of("post_id", "name", "email", "content"))
            if (q.getOrDefault(f, "").isBlank())
                return error("Please include all required arguments (post_id, name, email, content).");
        Map<String, Object> p = find("id", q.get("post_id").trim());
        if (p == null) return error("Post not found.");
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String text = q.get("content").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        // New comments live only in these maps in memory, so they are gone when the process ends;
        // nothing is written back to the data file.
        comments(p).add(obj("id", nextCommentId++, "parent", 0, "name", q.get("name"), "date", date, "content", "<p>" + text + "</p>\n"));
        return ok("status", "ok");
    }

    // ---- answers built from the data ----

    static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> q) {
        int count = Math.max(1, intParam(q, "count", 10)), pageNo = Math.max(1, intParam(q, "page", 1));
        int from = Math.min(all.size(), (pageNo - 1) * count), to = Math.min(all.size(), from + count);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : all.subList(from, to)) list.add(post(p));
        Map<String, Object> r = ok("count", list.size());
        r.put("count_total", all.size());
        r.put("pages", (all.size() + count - 1) / count);
        r.put("posts", list);
        return r;
    }

    static Map<String, Object> post(Map<String, Object> p) {
        String slug = str(p, "slug");
        List<Object> cats = new ArrayList<>();
        for (Object id : (List<?>) p.get("categories")) {
            Map<String, Object> c = category(((Number) id).intValue());
            cats.add(obj("id", c.get("id"), "title", c.get("title")));
        }
        String img = SITE + "/wp-content/uploads/" + str(p, "date").substring(0, 7).replace('-', '/') + "/" + slug;
        // comment_status is always open and attachments always empty, whatever the post data
        // holds, and the three thumbnail URLs are built from the date's year and month plus the
        // slug rather than read from the data, for example a 2020-05 post with slug x gives
        // /wp-content/uploads/2020/05/x-150x150.jpg.
        return obj("id", p.get("id"), "type", "post", "slug", slug, "url", SITE + "/" + slug + "/",
                "title", p.get("title"), "title_plain", p.get("title"), "content", p.get("content"), "date", p.get("date"),
                "categories", cats, "author", obj("name", p.get("author")),
                "comments", comments(p), "comment_count", comments(p).size(), "comment_status", "open",
                "attachments", List.of(),
                "thumbnail_images", obj("full", size(img + ".jpg", 400, 240),
                        "medium", size(img + "-300x180.jpg", 300, 180), "thumbnail", size(img + "-150x150.jpg", 150, 150)));
    }

    static Map<String, Object> size(String url, int w, int h) { return obj("url", url, "width", w, "height", h); }

    static boolean inCategory(Map<String, Object> p, int id) {
        for (Object c : (List<?>) p.get("categories")) {
            Map<String, Object> cat = category(((Number) c).intValue());
            if (num(cat, "id") == id || num(cat, "parent") == id) return true;
        }
        return false;
    }

    static Map<String, Object> category(int id) {
        for (Map<String, Object> c : categories) if (num(c, "id") == id) return c;
        return null;
    }

    static Map<String, Object> find(String key, String value) {
        for (Map<String, Object> p : posts) if (String.valueOf(p.get(key)).equals(value)) return p;
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> comments(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.computeIfAbsent("comments", k -> new ArrayList<>());
    }

    static String home() {
        StringBuilder b = new StringBuilder("<p>" + posts.size() + " مقالا، " + categories.size() + " تصنيفا.</p><ul>");
        for (Map<String, Object> p : posts.subList(0, Math.min(10, posts.size())))
            b.append("<li><a href=\"/").append(str(p, "slug")).append("/?json=1&amp;dev=1\">").append(str(p, "title")).append("</a></li>");
        return html((String) site.get("name"), b + "</ul>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html lang=\"ar\" dir=\"rtl\"><head><meta charset=\"UTF-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /**
     * Every .png or .jpg path gets a freshly drawn single-colour PNG, even when it names a .jpg,
     * where the real site would serve the uploaded file; the size comes from a -WxH suffix, else
     * 400 by 240, and the colour from a hash of the path without that suffix, so all sizes of one
     * image match.
     */
    static void image(HttpExchange ex, String path) throws IOException {
        Matcher m = Pattern.compile("-(\\d{1,4})x(\\d{1,4})\\.\\w+$").matcher(path);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 400, h = sized ? Integer.parseInt(m.group(2)) : 240;
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.replaceAll("-\\d+x\\d+", "").hashCode() & 0xffff) / 65536f, 0.55f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ---- small helpers ----

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static int intParam(Map<String, String> q, String key, int dflt) {
        try { return Integer.parseInt(q.get(key).trim()); } catch (RuntimeException e) { return dflt; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = obj("status", "ok");
        m.put(key, value);
        return m;
    }

    static Map<String, Object> error(String message) { return obj("status", "error", "error", message); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return o == null ? Map.of() : (Map<String, Object>) o; }

    static String str(Map<String, Object> m, String k) { return String.valueOf(m.get(k)); }

    static int num(Map<String, Object> m, String k) { return ((Number) m.get(k)).intValue(); }

    /** Minimal JSON reader (objects, arrays, strings, integers, true/false/null) and writer. */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do { skip(); String k = string(); skip(); i++; m.put(k, value()); skip(); } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); skip(); } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return string();
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(start, i);
            return t.equals("true") ? Boolean.TRUE : t.equals("false") ? Boolean.FALSE : t.equals("null") ? null : (Object) Long.parseLong(t);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            for (i++; s.charAt(i) != '"'; i++) {
                char c = s.charAt(i);
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(++i);
                switch (c) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                    default -> b.append(c);
                }
            }
            i++;
            return b.toString();
        }

        void skip() { while (Character.isWhitespace(s.charAt(i))) i++; }

        /** Like the plugin's PHP json_encode: non-ASCII as \\uXXXX; pretty (4-space indent) for dev=1. */
        static String write(Object o, boolean pretty) {
            StringBuilder b = new StringBuilder();
            write(o, b, pretty ? "\n" : null);
            return b.toString();
        }

        static void write(Object o, StringBuilder b, String nl) {
            String in = nl == null ? "" : nl + "    ";
            if (o instanceof Map<?, ?> m) {
                if (m.isEmpty()) { b.append("{}"); return; }
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep).append(in);
                    write(String.valueOf(e.getKey()), b, null);
                    b.append(nl == null ? ":" : ": ");
                    write(e.getValue(), b, nl == null ? null : in);
                    sep = ",";
                }
                b.append(nl == null ? "" : nl).append('}');
            } else if (o instanceof List<?> l) {
                if (l.isEmpty()) { b.append("[]"); return; }
                b.append('[');
                String sep = "";
                for (Object v : l) { b.append(sep).append(in); write(v, b, nl == null ? null : in); sep = ","; }
                b.append(nl == null ? "" : nl).append(']');
            } else if (o instanceof String str) {
                b.append('"');
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c == '/') b.append("\\/");
                    else if (c == '\n') b.append("\\n");
                    else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else b.append(o);
        }
    }
}
