package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Backend stand-in for the app's api.php (AppState.apiUrl) and its config JSON (AppConfig.jsonUrl),
 * following notes/api.md. It answers the signed multipart POSTs of AppHelper.buildApiRequest at
 * /apps/api.php, serves {"Iklan":[...]} at /bts_worlds.json and the media its items point at under
 * /media/ (over https too, as the app opens some media with HttpsURLConnection). Its data starts from
 * stubs/server/seed.json and is kept in memory; the keystore for 127.0.0.1/localhost lies beside it.
 * The folder is taken from the system property "backend.dir" (default stubs/server).
 */
public class BackendServer {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    static final String PACKAGE = "com.prirerel.btsworldsarmy";
    static final char[] STORE_PASS = "backend".toCharArray();
    static final String LISTS = " get_wall_latest get_wall_popular get_wall_by_cat_id get_Search_wall get_single_wall"
            + " get_download_wall get_ringtone_latest get_ringtone_popular get_ringtone_cat_id get_search_ringtone"
            + " get_single_ringtone get_ringtone_download_id get_video_latest get_video_popular get_video_cat_id"
            + " get_search_video get_single_video wall_cat_list ringtone_cat_list video_cat_list ";
    /** The reply keys of each item type (api.md §2.1-2.3), in the order the tasks read them. */
    static final Map<String, String[]> KEYS = new HashMap<String, String[]>();
    static {
        KEYS.put("wallpaper", ("id cid user_name category_name wallpaper_thumbnail_b wallpaper_thumbnail_s tags"
                + " rate_avg total_views total_download").split(" "));
        KEYS.put("ringtone", ("id cid user_name category_name ringtone_type ringtone_title ringtone_url"
                + " ringtone_duration ringtone_thumbnail_b ringtone_thumbnail_s tags rate_avg total_views total_download").split(" "));
        KEYS.put("video", ("id cid user_name category_name video_type video_title video_url video_id video_duration"
                + " video_thumbnail_b video_thumbnail_s tags rate_avg total_views").split(" "));
    }

    private HttpServer http;
    private HttpsServer https;
    private volatile String secret = "YOUR_API_SECRET";
    private volatile String iklanStatus = "0";
    private volatile String iklanLink = "";
    private int uploads;
    private final Map<String, List<Map<String, String>>> items = new HashMap<String, List<Map<String, String>>>();
    private final Map<String, List<Map<String, String>>> cats = new HashMap<String, List<Map<String, String>>>();
    private final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
    private final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final Map<String, Float> ratings = new HashMap<String, Float>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> media = new ConcurrentHashMap<String, byte[]>();

    private BackendServer() {
    }

    /** Starts the stand-in on 127.0.0.1 (a port of 0 takes a free one), its data fresh from the seed. */
    public static BackendServer start(int httpPort, int httpsPort) throws IOException {
        final BackendServer b = new BackendServer();
        b.load();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        b.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        b.https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore(), STORE_PASS);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            b.https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        } catch (Exception e) {
            throw new IOException("keystore: " + e, e);
        }
        HttpHandler h = new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                b.handle(ex);
            }
        };
        b.http.createContext("/", h);
        b.https.createContext("/", h);
        b.http.start();
        b.https.start();
        return b;
    }

    /** Starts it on the given ports (default 8080 and 8443) and prints its URLs. */
    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 8443);
        System.out.println("api:    " + b.apiUrl());
        System.out.println("config: " + b.configUrl());
        System.out.println("media:  " + b.httpsUrl() + "/media/");
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String httpsUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    public String apiUrl() {
        return httpUrl() + "/apps/api.php";
    }

    public String configUrl() {
        return httpUrl() + "/bts_worlds.json";
    }

    /** The kept item of a type ("wallpaper", "ringtone", "video") as the next reply shows it, or null. */
    public synchronized Map<String, String> item(String type, String id) {
        Map<String, String> it = find(type, id);
        return it == null ? null : out(type, it);
    }

    /** All items of a type, newest first, as the lists show them. */
    public synchronized List<Map<String, String>> items(String type) {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        for (Map<String, String> it : sorted(type, "id")) l.add(out(type, it));
        return l;
    }

    /** The feedback kept: name, email, msg, time. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    /** A copy of the user with this email (user_id, name, email, password, phone, city, address), or null. */
    public synchronized Map<String, String> user(String email) {
        Map<String, String> u = userBy("email", email);
        return u == null ? null : new LinkedHashMap<String, String>(u);
    }

    /** The live app settings (api.md §6.3); a change shows in the next get_app_details reply. */
    public Map<String, String> settings() {
        return settings;
    }

    /** The method names received, in order, including refused ones. */
    public List<String> calls() {
        return new ArrayList<String>(calls);
    }

    /** Sets Iklan[0].status of the config JSON ("1" asks the app to update). */
    public void setIklanStatus(String status) {
        iklanStatus = status;
    }

    /** Sets the secret the signature is checked with; another than the app's makes every call "-1". */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    static File dir() {
        return new File(System.getProperty("backend.dir", "stubs/server"));
    }

    static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(dir(), "keystore.p12"));
        try {
            ks.load(in, STORE_PASS);
        } finally {
            in.close();
        }
        return ks;
    }

    // ---- seed and media ----

    @SuppressWarnings("unchecked")
    private void load() throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(
                new String(Files.readAllBytes(new File(dir(), "seed.json").toPath()), UTF8));
        Map<String, Object> ik = (Map<String, Object>) seed.get("iklan");
        iklanStatus = (String) ik.get("status");
        iklanLink = (String) ik.get("link");
        settings.putAll(strMap(seed.get("settings")));
        for (Object u : (List<Object>) seed.get("users")) users.add(strMap(u));
        Map<String, Object> c = (Map<String, Object>) seed.get("categories");
        for (String t : KEYS.keySet()) {
            cats.put(t, new ArrayList<Map<String, String>>());
            items.put(t, new ArrayList<Map<String, String>>());
            for (Object o : (List<Object>) c.get(t)) cats.get(t).add(strMap(o));
            for (Object o : (List<Object>) seed.get(t)) items.get(t).add(fill(t, strMap(o)));
            for (List<Map<String, String>> l : Arrays.asList(cats.get(t), items.get(t)))
                for (Map<String, String> m : l)
                    for (String v : m.values()) if (v != null && v.startsWith("/media/")) media.put(v, make(v));
        }
        media.put("/media/" + settings.get("app_logo"), make("logo.png"));
        File[] own = new File(dir(), "media").listFiles();
        if (own != null) for (File f : own) media.put("/media/" + f.getName(), Files.readAllBytes(f.toPath()));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> strMap(Object o) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
            m.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        return m;
    }

    /** Generated media: a PNG with a colour of its own, half a second of tone, or a bare mp4 header. */
    static byte[] make(String name) {
        try {
            if (name.endsWith(".png")) {
                boolean tall = name.contains("wall_");
                BufferedImage img = new BufferedImage(tall ? 90 : 96, tall ? 160 : 96, BufferedImage.TYPE_INT_RGB);
                int c = name.hashCode() & 0xffffff;
                for (int y = 0; y < img.getHeight(); y++)
                    for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c ^ (y * 0x010101 & 0x3f3f3f));
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                ImageIO.write(img, "png", o);
                return o.toByteArray();
            }
            // Names ending .mp3 also get WAV bytes: 44 header bytes plus half a second of a 440 Hz
            // tone, as 4000 mono 16-bit samples at 8000 per second. mime() still labels such a
            // file audio/mpeg.
            if (name.endsWith(".mp3") || name.endsWith(".wav")) {
                int rate = 8000, n = rate / 2;
                ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
                b.put("RIFF".getBytes(LATIN1)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(LATIN1)).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate)
                        .putShort((short) 2).putShort((short) 16).put("data".getBytes(LATIN1)).putInt(2 * n);
                for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
                return b.array();
            }
            // Any other name, video included, gets only a 24-byte mp4 ftyp header with no playable
            // frames.
            ByteBuffer b = ByteBuffer.allocate(24);
            b.putInt(24).put("ftypisom".getBytes(LATIN1)).putInt(0x200).put("isomiso2".getBytes(LATIN1));
            return b.array();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String mime(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (ext.equals("png")) return "image/png";
        if (ext.equals("jpg") || ext.equals("jpeg")) return "image/jpeg";
        if (ext.equals("mp3")) return "audio/mpeg";
        if (ext.equals("wav")) return "audio/wav";
        if (ext.equals("mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            int code = 200;
            if (path.endsWith("/api.php")) {
                out = api(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type")).getBytes(UTF8);
            } else if (path.equals("/bts_worlds.json")) {
                Map<String, String> e = new LinkedHashMap<String, String>();
                e.put("status", iklanStatus);
                e.put("link", iklanLink);
                out = Json.write(Collections.singletonMap("Iklan", Collections.singletonList(e))).getBytes(UTF8);
            } else if (media.containsKey(path)) {
                out = media.get(path);
                type = mime(path);
            } else {
                code = 404;
                out = "not found".getBytes(UTF8);
                type = "text/plain";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(code, head || out.length == 0 ? -1 : out.length);
            if (!head) ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String filename;
        byte[] data;
    }

    /** Splits a multipart/form-data body on the boundary its Content-Type names. */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<String, Part>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) return parts;
        String s = new String(body, LATIN1), d = "--" + bm.group(1);
        for (int at = s.indexOf(d); at >= 0 && !s.startsWith("--", at + d.length()); ) {
            int head = s.indexOf("\r\n\r\n", at), next = s.indexOf("\r\n" + d, head);
            if (head < 0 || next < 0) break;
            String h = s.substring(at + d.length(), head);
            Matcher n = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(h);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            if (n.find()) {
                Part p = new Part();
                p.filename = f.find() ? f.group(1) : null;
                p.data = s.substring(head + 4, next).getBytes(LATIN1);
                parts.put(n.group(1), p);
            }
            at = next + 2;
        }
        return parts;
    }

    // ---- api.php ----

    @SuppressWarnings("unchecked")
    synchronized String api(byte[] body, String contentType) {
        Map<String, Part> parts = multipart(body, contentType);
        Map<String, Object> req = new HashMap<String, Object>();
        try {
            String data = new String(parts.get("data").data, LATIN1).replaceAll("\\s", "");
            req = (Map<String, Object>) Json.parse(new String(Base64.getDecoder().decode(data), UTF8));
        } catch (Exception e) {
            // no or bad "data": the sign cannot match below
        }
        String m = arg(req, "method_name");
        calls.add(m);
        Object reply;
        if (!md5(secret + arg(req, "salt")).equals(arg(req, "sign")) || !PACKAGE.equals(arg(req, "package_name")))
            reply = one(status("-1", "Unauthorized access: wrong sign or package name"));
        else reply = dispatch(m, req, parts);
        return Json.write(Collections.singletonMap("FUNDRIVE_APP", reply));
    }

    private Object dispatch(String m, Map<String, Object> req, Map<String, Part> parts) {
        String t = m.contains("ring") ? "ringtone" : m.contains("video") ? "video" : "wallpaper";
        String p = t.equals("wallpaper") ? "wall" : t;
        if (LISTS.contains(" " + m + " ")) {
            if (m.endsWith("_latest")) return list(t, sorted(t, "id"));
            if (m.endsWith("_popular")) return list(t, sorted(t, "total_views"));
            if (m.endsWith("_cat_list")) {
                List<Object> l = new ArrayList<Object>();
                for (Map<String, String> c : cats.get(t)) {
                    Map<String, String> o = new LinkedHashMap<String, String>(c);
                    o.put("category_image", abs(c.get("category_image")));
                    l.add(o);
                }
                l.add(status("1", ""));
                return l;
            }
            List<Map<String, String>> found = new ArrayList<Map<String, String>>();
            if (m.endsWith("cat_id")) {
                for (Map<String, String> it : sorted(t, "id")) if (it.get("cid").equals(arg(req, p + "_cat_id"))) found.add(it);
            } else if (m.toLowerCase(Locale.US).startsWith("get_search")) {
                String q = arg(req, p + "_search").replace("%20", " ").trim().toLowerCase(Locale.US);
                for (Map<String, String> it : sorted(t, "id")) {
                    String hay = (it.getOrDefault(t + "_title", "") + " " + it.get("tags") + " " + catName(t, it.get("cid"))).toLowerCase(Locale.US);
                    if (hay.contains(q)) found.add(it);
                }
            } else {
                boolean single = m.startsWith("get_single_");
                Map<String, String> it = find(t, arg(req, p + (single ? "_id" : "_download_id")));
                if (it == null) return one(status("0", "Item not found"));
                String k = single ? "total_views" : "total_download";
                it.put(k, String.valueOf(num(it.get(k)) + 1));
                found.add(it);
            }
            return list(t, found);
        }
        if (m.equals("get_home")) {
            Map<String, Object> home = new LinkedHashMap<String, Object>();
            String[][] sections = {{"wallpaper_latest", "wallpaper"}, {"latest_ringtone", "ringtone"}, {"video_latest", "video"}};
            for (String[] s : sections) {
                List<Object> l = new ArrayList<Object>();
                for (Map<String, String> it : sorted(s[1], "id")) if (l.size() < 10) l.add(out(s[1], it));
                home.put(s[0], l);
            }
            return home;
        }
        if (m.startsWith("upload_")) return upload(m.substring(7), req, parts);
        if (m.equals("get_rating")) return rate(req);
        if (m.equals("get_feedback")) {
            Map<String, String> f = new LinkedHashMap<String, String>();
            f.put("name", arg(req, "feed_name"));
            f.put("email", arg(req, "feed_email"));
            f.put("msg", arg(req, "feed_msg"));
            f.put("time", String.valueOf(System.currentTimeMillis()));
            feedback.add(f);
            return one(status("1", "Feedback sent"));
        }
        if (m.equals("get_app_details")) {
            Map<String, String> s = status("1", "");
            s.putAll(settings);
            return one(s);
        }
        if (m.startsWith("user_")) return account(m, req);
        return one(status("0", "Unknown method " + m));
    }

    private Object account(String m, Map<String, Object> req) {
        String email = arg(req, "email").trim();
        Map<String, String> u = userBy("email", email);
        if (m.equals("user_login")) {
            if (u == null || !u.get("password").equals(arg(req, "password")))
                return one(status("0", "Email or password is incorrect"));
            Map<String, String> s = status("1", "Login successfully");
            s.put("user_id", u.get("user_id"));
            s.put("name", u.get("name"));
            return one(s);
        }
        if (m.equals("user_forgot_pass")) {
            if (u == null) return one(status("0", "Email not found"));
            // No mail is sent: the password is only printed to standard output, even though the
            // reply says it was sent.
            System.out.println("backend: password of " + email + " is " + u.get("password") + " (mail not sent)");
            return one(status("1", "Password sent to your email"));
        }
        if (m.equals("user_profile")) {
            u = userBy("user_id", arg(req, "id"));
            if (u == null) return one(status("0", "User not found"));
            Map<String, String> s = status("1", "");
            for (String k : "user_id name email phone city address".split(" ")) s.put(k, u.get(k));
            return one(s);
        }
        boolean register = m.equals("user_register");
        if (!register && !m.equals("user_profile_update")) return one(status("0", "Unknown method " + m));
        Map<String, String> me = register ? new LinkedHashMap<String, String>() : userBy("user_id", arg(req, "user_id"));
        if (me == null) return one(status("0", "User not found"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return one(status("0", "Invalid email format"));
        if (u != null && u != me) return one(status("0", "Email address already used"));
        if (register) {
            int max = 0;
            for (Map<String, String> x : users) max = Math.max(max, num(x.get("user_id")));
            me.put("user_id", String.valueOf(max + 1));
            me.put("city", "");
            me.put("address", "");
            users.add(me);
        }
        for (String k : (register ? "name phone" : "name phone city address").split(" ")) me.put(k, arg(req, k));
        me.put("email", email);
        if (arg(req, "password").length() > 0) me.put("password", arg(req, "password"));
        return one(status("1", register ? "Registration successful" : "Profile updated successfully"));
    }

    private Object rate(Map<String, Object> req) {
        String t = arg(req, "post_type"), id = arg(req, "post_id");
        Map<String, String> it = find(t, id);
        if (it == null) return one(status("0", "Item not found"));
        String key = t + "|" + id + "|";
        if (ratings.containsKey(key + arg(req, "device_id"))) return one(status("0", "You have already rated"));
        try {
            ratings.put(key + arg(req, "device_id"), Float.parseFloat(arg(req, "rate")));
        } catch (NumberFormatException e) {
            return one(status("0", "Invalid rating"));
        }
        float sum = 0;
        int n = 0;
        for (Map.Entry<String, Float> e : ratings.entrySet())
            if (e.getKey().startsWith(key)) {
                sum += e.getValue();
                n++;
            }
        it.put("rate_avg", String.format(Locale.US, "%.1f", sum / n));
        Map<String, String> s = status("1", "Thanks for rating");
        s.put("rate_avg", it.get("rate_avg"));
        return one(s);
    }

    /** upload_wallpaper, upload_ringtone, upload_video: keeps the files and lists the new item at once. */
    private Object upload(String t, Map<String, Object> req, Map<String, Part> parts) {
        if (!KEYS.containsKey(t)) return one(status("0", "Unknown method upload_" + t));
        Part img = parts.get(t.equals("wallpaper") ? "wallpaper_image" : t + "_thumbnail");
        if (img == null) return one(status("0", "Please select an image"));
        Map<String, String> it = new LinkedHashMap<String, String>();
        it.put("id", String.valueOf(num(sorted(t, "id").isEmpty() ? "0" : sorted(t, "id").get(0).get("id")) + 1));
        it.put("cid", arg(req, "cat_id"));
        Map<String, String> u = userBy("user_id", arg(req, "user_id"));
        it.put("user_id", arg(req, "user_id"));
        it.put("user_name", u != null ? u.get("name") : arg(req, "user_name"));
        it.put("tags", arg(req, "tags"));
        it.put(t + "_thumbnail_b", keep(img));
        if (!t.equals("wallpaper")) {
            String type = arg(req, t + "_type"), url = arg(req, t + "_url");
            if (type.equals("local")) {
                Part f = parts.get(t.equals("ringtone") ? "mp3_local" : "video_local");
                if (f == null) return one(status("0", "Please select a file"));
                url = keep(f);
            }
            it.put(t + "_type", type);
            it.put(t + "_title", arg(req, t + "_title").replace("%20", " "));
            it.put(t + "_url", url);
            it.put(t + "_duration", arg(req, t + "_duration"));
            if (t.equals("video")) it.put("video_id", videoId(type, url));
        }
        items.get(t).add(fill(t, it));
        return one(status("1", "Upload successful"));
    }

    private String keep(Part p) {
        String name = "/media/u" + (++uploads) + "_" + (p.filename == null ? "file" : p.filename).replaceAll("[^A-Za-z0-9._-]", "_");
        media.put(name, p.data);
        return name;
    }

    /** The YouTube, Vimeo or Dailymotion id in a typed URL (or the text itself when it is a bare id). */
    static String videoId(String type, String url) {
        if (type.equals("local") || type.equals("server_url")) return "";
        Matcher m = Pattern.compile("(?:v=|youtu\\.be/|embed/|video/)([A-Za-z0-9_-]+)").matcher(url);
        if (m.find()) return m.group(1);
        String s = url.replaceAll("[?#].*$", "");
        return s.substring(s.lastIndexOf('/') + 1);
    }

    // ---- data helpers ----

    private static String arg(Map<String, Object> req, String k) {
        Object v = req.get(k);
        return v == null ? "" : v.toString();
    }

    private static Map<String, String> status(String success, String msg) {
        Map<String, String> s = new LinkedHashMap<String, String>();
        s.put("success", success);
        s.put("msg", msg);
        return s;
    }

    private static List<Object> one(Object o) {
        List<Object> l = new ArrayList<Object>();
        l.add(o);
        return l;
    }

    private List<Object> list(String t, List<Map<String, String>> its) {
        List<Object> l = new ArrayList<Object>();
        for (Map<String, String> it : its) l.add(out(t, it));
        l.add(status("1", its.isEmpty() ? "No items found" : ""));
        return l;
    }

    /** The reply shape of an item: its type's keys only, the category's name, media as https URLs. */
    private Map<String, String> out(String t, Map<String, String> it) {
        Map<String, String> o = new LinkedHashMap<String, String>();
        for (String k : KEYS.get(t)) o.put(k, k.equals("category_name") ? catName(t, it.get("cid")) : abs(it.get(k)));
        return o;
    }

    /** Sets the keys an item lacks: the small thumbnail to the big one, counters to "0", the rest to "". */
    private static Map<String, String> fill(String t, Map<String, String> it) {
        for (String k : KEYS.get(t)) {
            if (it.get(k) != null) continue;
            if (k.endsWith("_thumbnail_s")) it.put(k, it.get(t + "_thumbnail_b"));
            else if (k.startsWith("total_") || k.equals("rate_avg")) it.put(k, "0");
            else if (!k.equals("category_name")) it.put(k, "");
        }
        return it;
    }

    private String abs(String v) {
        return v != null && v.startsWith("/media/") ? httpsUrl() + v : v == null ? "" : v;
    }

    private String catName(String t, String cid) {
        for (Map<String, String> c : cats.get(t)) if (c.get("cid").equals(cid)) return c.get("category_name");
        return "";
    }

    private Map<String, String> find(String t, String id) {
        if (items.containsKey(t)) for (Map<String, String> it : items.get(t)) if (it.get("id").equals(id)) return it;
        return null;
    }

    private Map<String, String> userBy(String key, String value) {
        for (Map<String, String> u : users) if (u.get(key).equalsIgnoreCase(value)) return u;
        return null;
    }

    /** A copy of a type's items, highest first by the given counter (then by id). */
    private List<Map<String, String>> sorted(String t, final String key) {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>(items.get(t));
        Collections.sort(l, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> a, Map<String, String> b) {
                int c = num(b.get(key)) - num(a.get(key));
                return c != 0 ? c : num(b.get("id")) - num(a.get("id"));
            }
        });
        return l;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
