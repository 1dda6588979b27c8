package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's remote servers, on 127.0.0.1 (not part of the app). start() points the
 * app at it through the "app.server" setting (see Const.server), which keeps each address's path:
 * <ul>
 * <li>POST /firebase/api/get.php: the ad settings in adConfig, encrypted the way AdsDataCallback
 * decrypts them;</li>
 * <li>GET /home_page_new.txt: the home sites, one "title url" a line;</li>
 * <li>POST /token, /catlist, /wallpapers: the wallpaper API (a token first, then the categories
 * and pages of wallpapers, with the token as a Bearer header);</li>
 * <li>GET /complete/search?q=: suggestions, in the toolbar XML, from the words starting with q;</li>
 * <li>GET /json.gp: the geo lookup of the caller's address;</li>
 * <li>POST /twitter (form field id): the tweet's text and video;</li>
 * <li>GET /api/content/v1/parser?url=&amp;token=: the readable title and content of a page;</li>
 * <li>GET /media/NAME.mp4|mp3 (bytes, with ranges), /media/NAME.png|jpg (a picture),
 * /hls/NAME.m3u8 and its .ts segments; GET /fb/..., /video/ID: a Facebook and a Vimeo page for
 * one video; /page/...: video pages of the shapes the app's page parsers read, with /sources/ID and
 * /hls/ID/hls.m3u8 behind them.</li>
 * </ul>
 */
public class StandInServer {
    public static final String AD_KEY = "YOUR_DECRYPTION_KEY";
    /** The ad settings the config endpoint hands out; a test may change them. */
    public static final Map<String, String> adConfig = new LinkedHashMap<>();
    /** The wallpaper categories; the last one has no wallpapers yet. */
    public static final List<String> categories = Arrays.asList("Nature", "City", "Abstract", "Empty");
    public static final int WALLPAPERS_PER_CATEGORY = 24, PAGE_SIZE = 20, MEDIA_SIZE = 200_000, HLS_SEGMENTS = 3;
    public static final List<String> words = Arrays.asList("video", "video downloader", "videos online",
            "vimeo", "music", "music videos", "movies", "news", "weather", "wallpapers");
    public static final Set<String> tokens = new HashSet<>();
    /** The path of each request, in the order they came. */
    public static final List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static HttpServer server;
    public static String base;

    static {
        resetAdConfig();
    }

    public static void resetAdConfig() {
        adConfig.clear();
        adConfig.put("updatenow", "no");
        adConfig.put("playstore_link", "https://play.google.com/store/apps/details?id=com.elderex.fastvideodownloader.favoritevideodownloader");
        adConfig.put("splash_appopen_show", "no");
        adConfig.put("splash_inter_show", "no");
        adConfig.put("splash_close_timer", "3");
        adConfig.put("max_ad_content_rating", "G");
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("app.server", base);
        return base;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in server on " + start());
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> query = params(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.endsWith("/get.php")) {
            String pkg = new JSONObject(body).getString("package_name");
            JSONArray config = new JSONArray();
            for (Map.Entry<String, String> e : adConfig.entrySet())
                config.put(new JSONObject().put("key", e.getKey()).put("value", e.getValue()));
            String data = new JSONObject().put("data", new JSONArray().put(new JSONObject()
                    .put("package_name", pkg).put("config", config))).toString();
            json(ex, new JSONObject().put("response", encrypt(data, AD_KEY)));
        } else if (path.endsWith("/home_page_new.txt")) {
            send(ex, 200, "text/plain", ("Vimeo https://www.vimeo.com/\nDailymotion https://www.dailymotion.com/\n")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/token")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            json(ex, new JSONObject().put("token", token));
        } else if (path.endsWith("/catlist") || path.endsWith("/wallpapers")) {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                json(ex, 401, new JSONObject().put("Message", "Unauthorized"));
            } else if (path.endsWith("/catlist")) {
                JSONArray data = new JSONArray();
                for (int i = 0; i < categories.size(); i++)
                    data.put(new JSONObject().put("Category", categories.get(i)).put("IndexNumber", String.valueOf(i + 1)));
                json(ex, new JSONObject().put("Message", "ok").put("Total Category", categories.size()).put("Data", data));
            } else {
                json(ex, wallpapers(ex.getRequestHeaders().getFirst("indexnumber"),
                        Integer.parseInt(ex.getRequestHeaders().getFirst("currentpage"))));
            }
        } else if (path.endsWith("/complete/search")) {
            // Suggestions come only from the fixed words list, matched by prefix against the
            // lowercased q, so an empty q or one matching no word gives an empty toplevel;
            // Google's suggest service instead answers from its own index.
            String q = query.getOrDefault("q", "").toLowerCase();
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
            for (String w : words)
                if (!q.isEmpty() && w.startsWith(q))
                    xml.append("<CompleteSuggestion><suggestion data=\"").append(w).append("\"/></CompleteSuggestion>");
            send(ex, 200, "text/xml", xml.append("</toplevel>").toString().getBytes(StandardCharsets.ISO_8859_1));
        } else if (path.endsWith("/json.gp")) {
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            json(ex, new JSONObject().put("geoplugin_request", ip).put("geoplugin_status", 404));
        } else if (path.endsWith("/twitter")) {
            String id = params(body).get("id");
            if (id == null || !id.matches("\\d+")) {
                json(ex, 404, new JSONObject().put("error", "No such tweet"));
            } else {
                json(ex, new JSONObject().put("text", "Tweet " + id)
                        .put("videos", new JSONArray().put(base + "/media/tweet_" + id + ".mp4")));
            }
        } else if (path.endsWith("/parser")) {
            if (query.getOrDefault("token", "").isEmpty()) {
                json(ex, 401, new JSONObject().put("error", "A token is needed"));
                return;
            }
            Document page = Jsoup.connect(query.get("url")).get();
            Element article = page.selectFirst("article");
            json(ex, new JSONObject().put("url", query.get("url")).put("title", page.title())
                    .put("content", (article != null ? article : page.body()).html()));
        } else if (path.startsWith("/media/")) {
            String name = path.substring(7);
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", picture(name));
            } else if (name.startsWith("missing")) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                bytes(ex, name.endsWith(".mp3") ? "audio/mpeg" : "video/mp4", mediaBytes(name, MEDIA_SIZE));
            }
        } else if (path.startsWith("/page/")) {
            html(ex, page(path.substring(6)));
        } else if (path.startsWith("/sources/")) {
            String id = path.substring(9);
            JSONArray sources = new JSONArray();
            for (String quality : new String[]{"480", "720"})
                sources.put(new JSONObject().put("format", "mp4").put("quality", quality)
                        .put("videoUrl", base + "/media/" + id + "_" + quality + ".mp4"));
            send(ex, 200, "application/json", sources.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/hls/") && path.endsWith("/hls.m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=400000\nhls-360p.m3u8\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=1300000\nhls-720p.m3u8\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/hls/") && path.endsWith(".m3u8")) {
            String name = path.substring(5, path.length() - 5);
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n");
            for (int i = 0; i < HLS_SEGMENTS; i++) list.append("#EXTINF:4.0,\n").append(name).append('-').append(i).append(".ts\n");
            send(ex, 200, "application/vnd.apple.mpegurl", list.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/hls/")) {
            bytes(ex, "video/mp2t", mediaBytes(path, MEDIA_SIZE / HLS_SEGMENTS));
        } else if (path.startsWith("/fb/")) {
            String video = base + "/media/fb_" + path.substring(4).replaceAll("\\W", "") + ".mp4";
            String store = "{&quot;src&quot;:&quot;" + video + "&quot;}";
            html(ex, "<html><body><div data-store=\"" + store + "\" data-sigil=\"inlineVideo\"></div></body></html>");
        } else if (path.startsWith("/video/")) {
            String id = path.substring(7);
            String config = "{\"request\":{\"files\":{\"progressive\":[{\"quality\":\"360p\",\"url\":\"" + base
                    + "/media/vimeo_" + id + "_360.mp4\"},{\"quality\":\"720p\",\"url\":\"" + base + "/media/vimeo_" + id
                    + "_720.mp4\"}]},\"lang\":\"en\"},\"video\":{\"title\":\"Vimeo " + id + "\",\"id\":" + id + "}}";
            html(ex, "<html><head><title>Vimeo " + id + "</title></head><body>\n<script>var config = " + config + ";</script>\n</body></html>");
        } else {
            send(ex, 404, "text/plain", ("No page at " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A video page of the kind each video site in the app's list writes, named by the site's host
     * in its path; any other page carries its sources in a flashvars object.
     */
    static String page(String path) {
        String id = path.replaceAll("\\W", "");
        if (path.contains("xhamster18.desi")) {
            return "<html><head><meta property=\"og:image\" content=\"" + base + "/media/" + id + ".jpg\"></head><body><script>"
                    + "var sources = [{\"quality\":\"240p\",\"url\":\"https://video5.xhcdn.com/" + id + "/240.mp4\",\"label\":\"240p\"},"
                    + "{\"quality\":\"720p\",\"url\":\"https://video5.xhcdn.com/" + id + "/720.mp4\",\"label\":\"720p\"}];"
                    + "var links = [{\"link\":\"https:\\/\\/xhamster18.desi\\/" + id + "\\/240\",\"size\":1200.0},"
                    + "{\"link\":\"https:\\/\\/xhamster18.desi\\/" + id + "\\/720\",\"size\":5600.0}];</script></body></html>";
        }
        if (path.contains("sexvid.pro")) {
            String hash = String.format("%032x", new java.math.BigInteger(1, id.getBytes(StandardCharsets.UTF_8)));
            hash = hash.substring(hash.length() - 32);
            int[] parts = {9, 20, 6, 5, 7, 15, 16, 23, 12, 10, 14, 22, 2, 21, 24, 17, 29, 28, 27, 18, 26, 1, 13, 31, 30, 25, 4, 3, 19, 0, 11, 8};
            char[] scrambled = new char[32];
            for (int i = 0; i < 32; i++) scrambled[i] = hash.charAt(parts[i]);
            String link = "function/0/https://www.sexvid.pro/get_file/1/" + new String(scrambled) + "/" + id + "_720p.mp4/";
            return "<html><head><meta property=\"og:image\" content=\"" + base + "/media/" + id + ".jpg\"/></head><body><script>"
                    + "var preview = {video_url: 'https://www.sexvid.pro/get_file/preview.mp4'};"
                    + "var flashvars = {video_url: '" + link + "', postfix: '.mp4'};</script></body></html>";
        }
        if (path.contains("xv-videos1.com")) {
            return "<html><body><script>html5player.setVideoUrlLow('" + base + "/media/" + id + "_low.mp4');"
                    + "html5player.setVideoUrlHigh('" + base + "/media/" + id + "_high.mp4');</script></body></html>";
        }
        if (path.contains("xnxx-videos1.com")) {
            return "<html><head><meta itemprop=\"duration\" content=\"120\"></head><body><script>"
                    + "html5player.setThumbUrl('" + base + "/media/" + id + ".jpg');"
                    + "html5player.setVideoHLS('" + base + "/hls/" + id + "/hls.m3u8');</script></body></html>";
        }
        return "<html><head><meta property=\"og:image\" content=\"" + base + "/media/" + id + ".jpg\" /></head><body><script>"
                + "var flashvars_42 = {\"video_title\":\"Demo " + id + "\",\"mediaDefinitions\":["
                + "{\"format\":\"hls\",\"videoUrl\":\"" + base + "/hls/" + id + ".m3u8\"},"
                + "{\"format\":\"mp4\",\"videoUrl\":\"" + base + "/sources/" + id + "\"}]};</script></body></html>";
    }

    static JSONObject wallpapers(String index, int page) throws Exception {
        int category = Integer.parseInt(index == null ? "0" : index);
        // "0" is every category; each one but the last, empty, has WALLPAPERS_PER_CATEGORY
        List<int[]> all = new java.util.ArrayList<>();
        for (int c = 1; c < categories.size(); c++)
            for (int n = 0; n < WALLPAPERS_PER_CATEGORY; n++)
                if (category == 0 || category == c) all.add(new int[]{c, n});
        int total = all.size();
        int pages = (total + PAGE_SIZE - 1) / PAGE_SIZE;
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(total, page * PAGE_SIZE); i++) {
            int c = all.get(i)[0], id = c * 1000 + all.get(i)[1];
            data.put(new JSONObject().put("ID", id).put("Category", categories.get(c - 1)).put("Title", categories.get(c - 1) + " " + (all.get(i)[1] + 1))
                    .put("Small", base + "/media/wp_" + id + "_small.png").put("Large", base + "/media/wp_" + id + "_large.png"));
        }
        return new JSONObject().put("Message", "ok").put("Total Pages", pages).put("Total Records", total)
                .put("Current Page", page).put("Records/Page", PAGE_SIZE).put("Data", data);
    }

    /** AES-GCM with a PBKDF2 key: base64 of salt (16 bytes), IV (12 bytes) and the sealed text. */
    public static String encrypt(String text, String password) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16], iv = new byte[12];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 32767, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(salt);
        out.write(iv);
        out.write(sealed);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** A picture of one colour, taken from the name, so each name looks different. */
    static byte[] picture(String name) throws IOException {
        int size = name.contains("small") ? 96 : 320;
        BufferedImage image = new BufferedImage(size, size * 16 / 9, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    static byte[] mediaBytes(String name, int size) {
        byte[] data = new byte[size];
        new java.util.Random(name.hashCode()).nextBytes(data);
        return data;
    }

    /**
     * Sends the bytes, or the part a "Range: bytes=N-" header asks for. A name holding "slow" is
     * sent in parts of a twentieth of the media size, half a second apart, as over a slow line.
     */
    static void bytes(HttpExchange ex, String type, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, code = 200;
        // Only the open form bytes=N- is honoured. Any other Range header, such as bytes=N-M or a
        // suffix range, gets the whole body with 200. A start at or past the end is clamped to the
        // length and answered with an empty 206, where HTTP's range rules call for 416.
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Math.min(data.length, Integer.parseInt(range.substring(6, range.length() - 1)));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            code = 206;
        }
        byte[] part = Arrays.copyOfRange(data, from, data.length);
        if (!ex.getRequestURI().getPath().contains("slow")) {
            send(ex, code, type, part);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, part.length);
        try (OutputStream out = ex.getResponseBody()) {
            int step = MEDIA_SIZE / 20;
            for (int i = 0; i < part.length; i += step) {
                out.write(part, i, Math.min(step, part.length - i));
                out.flush();
                Thread.sleep(500);
            }
        } catch (InterruptedException | IOException e) {
            // the client stopped reading
        }
    }

    static void json(HttpExchange ex, JSONObject body) throws IOException {
        json(ex, 200, body);
    }

    static void json(HttpExchange ex, int code, JSONObject body) throws IOException {
        send(ex, code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
