/*
 * STAND-IN for the app's web service (R.string.baseUrl, called through ws/SkylineWebcamsServices.java
 * and ws/WSManager.java). It is not that service: it is a small local replacement that answers the
 * same endpoints with the same JSON keys and the {rT, d, e} envelope, computed from a data file
 * (stubs/data/webservice-data.json) and the request. Favourites and login tokens live in memory only.
 */
package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Local stand-in for the app's web service. Endpoints: POST/GET /webcams.php, GET /provola.php,
 * POST /webcamdetails.php, /login.php, /addFavorite.php, /removeFavorite.php, /nearby.php, and
 * GET /streams/... (small bodies for the stream, timelapse and image URLs it hands out).
 * Every envelope is sent with HTTP 200 so the app reads the error from "e".
 */
public final class WebServiceStandIn {

    /** Class path name of the data file (stubs/data is a test resource root). */
    public static final String DATA_RESOURCE = "/webservice-data.json";
    /** The port in the app's R.string.baseUrl (http://127.0.0.1:8089). */
    public static final int DEFAULT_PORT = 8089;
    /** How many nearest other webcams the details answer lists under "nb". */
    private static final int NEARBY_IN_DETAILS = 4;

    // Error codes: the app shows R.array.ws_errors[code - 400], falling back to the message.
    static final int E_GENERIC = 400, E_CREDENTIALS = 401, E_TOKEN = 402, E_NOT_FOUND = 403;

    private final Map<String, Webcam> webcamsById = new LinkedHashMap<>();
    private final Map<String, User> usersByName = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>(); // user name -> webcam ids
    private final Map<String, String> tokens = new HashMap<>();         // token -> user name
    private final HttpServer server;
    private final ExecutorService executor;
    private volatile double[] lastNearby;

    private WebServiceStandIn(Data data, int port) throws IOException {
        for (Webcam w : data.webcams) {
            if (webcamsById.put(w.id, w) != null) throw new IllegalStateException("duplicate webcam id " + w.id);
        }
        for (User u : data.users) {
            usersByName.put(u.name, u);
            Set<String> favs = new LinkedHashSet<>();
            for (String id : u.favorites) {
                if (!webcamsById.containsKey(id)) throw new IllegalStateException("unknown favourite " + id);
                favs.add(id);
            }
            favorites.put(u.name, favs);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    // ---------------------------------------------------------------- API

    /** Starts on 127.0.0.1 with the class path data file; port 0 picks a free port. */
    public static WebServiceStandIn start(int port) throws IOException {
        InputStream in = WebServiceStandIn.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) throw new IOException(DATA_RESOURCE + " is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new WebServiceStandIn(new Gson().fromJson(r, Data.class), port);
        }
    }

    /** Starts on 127.0.0.1 with the given data file. */
    public static WebServiceStandIn start(int port, Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new WebServiceStandIn(new Gson().fromJson(r, Data.class), port);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8089 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The user's current favourite webcam ids (a copy). Unknown user: IllegalArgumentException. */
    public Set<String> favoritesOf(String userName) {
        synchronized (favorites) {
            Set<String> favs = favorites.get(userName);
            if (favs == null) throw new IllegalArgumentException("no user " + userName);
            return new LinkedHashSet<>(favs);
        }
    }

    /** {lat, lng} of the last nearby.php request, or null if none came yet. */
    public double[] lastNearbyPosition() {
        double[] p = lastNearby;
        return p == null ? null : p.clone();
    }

    /** Usage: WebServiceStandIn [port (default 8089)] [data file (default: class path)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        WebServiceStandIn ws = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Web service stand-in listening at " + ws.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/streams/")) {
                serveStream(ex, path.substring("/streams/".length()));
                return;
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> form = "POST".equals(method)
                    ? parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                    : Collections.<String, String>emptyMap();
            JsonObject reply;
            try {
                reply = success(dispatch(method, path, query, form));
            } catch (WsError e) {
                reply = error(e.code, e.getMessage());
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("No such endpoint: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Returns the "d" value, or null (then a 404) for an unknown endpoint. */
    private JsonElement dispatch(String method, String path, Map<String, String> q, Map<String, String> f) {
        String call = method + " " + path;
        if (call.equals("GET /webcams.php")) return webcams(null);
        if (call.equals("GET /provola.php")) return streamUrl(q.get("f"));
        if (!method.equals("POST")) return null;
        switch (path) {
            case "/webcams.php": checkKeys(q, f); return webcams(userOfToken(f.get("uT")));
            case "/webcamdetails.php": checkKeys(q, f); return details(userOfToken(f.get("uT")), f.get("wId"));
            case "/login.php": checkKeys(q, f); return login(f.get("u"), f.get("p"));
            case "/addFavorite.php": checkKeys(q, f); return changeFavorite(f.get("uT"), f.get("wId"), true);
            case "/removeFavorite.php": checkKeys(q, f); return changeFavorite(f.get("uT"), f.get("wId"), false);
            case "/nearby.php": checkKeys(q, f); return nearby(f.get("lat"), f.get("lng"));
            default: return null;
        }
    }

    /** Every call but provola.php carries ?locale=&key= and pwd in the form body. */
    private static void checkKeys(Map<String, String> q, Map<String, String> f) {
        if (isEmpty(q.get("key")) || isEmpty(f.get("pwd"))) throw new WsError(E_GENERIC, "Missing key or pwd");
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement webcams(String userName) {
        Set<String> favs = userName == null ? Collections.<String>emptySet() : favoritesOf(userName);
        JsonArray list = new JsonArray();
        for (Webcam w : webcamsById.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id);
            o.addProperty("n", w.name);
            o.addProperty("thU", url(w.thumbnail));
            o.addProperty("iF", flag(favs.contains(w.id)));
            o.addProperty("shU", w.shareUrl);
            o.addProperty("iT", w.top);
            o.addProperty("iN", flag(w.isNew));
            o.addProperty("iWH", flag(w.worldHeritage));
            o.addProperty("iWW", flag(w.worldWonder));
            o.addProperty("c", w.country);
            o.addProperty("r", w.region);
            o.add("s", stream(w.stream.key, w.stream));
            list.add(o);
        }
        return list;
    }

    private JsonElement streamUrl(String key) {
        if (!isEmpty(key)) {
            for (Webcam w : webcamsById.values()) {
                if (w.stream.key.equals(key)) return new JsonPrimitive(baseUrl() + "/streams/" + key + ".m3u8");
            }
            // The demo screen sends whole URLs: one of this server's own streams is already playable.
            if (key.startsWith(baseUrl() + "/streams/")) return new JsonPrimitive(key);
        }
        throw new WsError(E_NOT_FOUND, "Unknown stream: " + key);
    }

    private JsonElement details(String userName, String id) {
        Webcam w = webcam(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("n", w.name);
        o.addProperty("d", w.description);
        o.addProperty("iF", flag(userName != null && favoritesOf(userName).contains(w.id)));
        o.addProperty("shU", w.shareUrl);
        JsonArray nb = new JsonArray();
        for (Webcam other : byDistance(w.lat, w.lng)) {
            if (other != w && nb.size() < NEARBY_IN_DETAILS) nb.add(other.id);
        }
        o.add("nb", nb);
        if (w.timelapse != null) o.add("tiU", stream(url(w.timelapse.url), w.timelapse));
        JsonObject mi = new JsonObject();
        mi.addProperty("lat", w.lat);
        mi.addProperty("lng", w.lng);
        o.add("mI", mi);
        if (w.leftSponsor != null) o.add("lS", sponsor(w.leftSponsor));
        if (w.rightSponsor != null) o.add("rS", sponsor(w.rightSponsor));
        if (w.weather != null) o.add("w", weather(w.weather));
        return o;
    }

    private JsonElement login(String name, String password) {
        User u = name == null ? null : usersByName.get(name);
        if (u == null || !u.password.equals(password)) throw new WsError(E_CREDENTIALS, "Wrong username or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (favorites) {
            tokens.put(token, u.name);
        }
        JsonObject o = new JsonObject();
        o.addProperty("u", u.name);
        o.addProperty("fN", u.fullName);
        o.addProperty("uT", token);
        JsonArray f = new JsonArray();
        for (String id : favoritesOf(u.name)) f.add(id);
        o.add("f", f);
        o.addProperty("iL", true);
        return o;
    }

    private JsonElement changeFavorite(String token, String id, boolean add) {
        String userName = userOfToken(token);
        if (userName == null) throw new WsError(E_TOKEN, "Unknown or expired user token");
        Webcam w = webcam(id);
        boolean changed;
        synchronized (favorites) {
            Set<String> favs = favorites.get(userName);
            changed = add ? favs.add(w.id) : favs.remove(w.id);
        }
        JsonObject o = new JsonObject();
        String what = add ? (changed ? "added to" : "already in") : (changed ? "removed from" : "was not in");
        o.addProperty("m", w.name + " " + what + " your favourites");
        o.addProperty(add ? "iA" : "iR", true);
        return o;
    }

    private JsonElement nearby(String lat, String lng) {
        double la, ln;
        try {
            la = Double.parseDouble(lat);
            ln = Double.parseDouble(lng);
        } catch (NullPointerException | NumberFormatException e) {
            throw new WsError(E_GENERIC, "Bad position: lat=" + lat + " lng=" + lng);
        }
        lastNearby = new double[] {la, ln};
        JsonArray ids = new JsonArray();
        for (Webcam w : byDistance(la, ln)) ids.add(w.id);
        return ids;
    }

    // ---------------------------------------------------------------- helpers

    private String userOfToken(String token) {
        if (token == null) return null;
        synchronized (favorites) {
            return tokens.get(token);
        }
    }

    private Webcam webcam(String id) {
        Webcam w = id == null ? null : webcamsById.get(id);
        if (w == null) throw new WsError(E_NOT_FOUND, "Webcam not found: " + id);
        return w;
    }

    private List<Webcam> byDistance(final double lat, final double lng) {
        List<Webcam> list = new ArrayList<>(webcamsById.values());
        Collections.sort(list, Comparator.comparingDouble(w -> haversineKm(lat, lng, w.lat, w.lng)));
        return list;
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A path starting with "/" is served by this server; anything else is kept as it is. */
    private String url(String pathOrUrl) {
        return pathOrUrl != null && pathOrUrl.startsWith("/") ? baseUrl() + pathOrUrl : pathOrUrl;
    }

    private static JsonObject stream(String u, StreamInfo s) {
        JsonObject o = new JsonObject();
        o.addProperty("u", u);
        o.addProperty("w", s.width);
        o.addProperty("h", s.height);
        o.addProperty("au", s.audio);
        return o;
    }

    private JsonObject sponsor(Sponsor s) {
        JsonObject o = new JsonObject();
        o.addProperty("l", s.label);
        o.addProperty("iU", url(s.image));
        o.addProperty("url", s.url);
        return o;
    }

    private static JsonObject weather(WeatherInfo w) {
        JsonObject t = new JsonObject();
        t.addProperty("wC", w.today.code);
        t.addProperty("te", w.today.temperature);
        t.addProperty("um", w.today.humidity);
        t.addProperty("wi", w.today.wind);
        t.addProperty("tU", w.unit);
        JsonArray nx = new JsonArray();
        for (Day d : w.next) {
            JsonObject o = new JsonObject();
            o.addProperty("tMi", String.valueOf(d.min));
            o.addProperty("tMa", String.valueOf(d.max));
            o.addProperty("wC", d.code);
            o.addProperty("tU", w.unit);
            nx.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("t", t);
        o.add("nx", nx);
        return o;
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject success(JsonElement d) {
        if (d == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("rT", "0");
        o.add("d", d);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("c", code);
        e.addProperty("m", message);
        JsonObject o = new JsonObject();
        o.addProperty("rT", "4");
        o.add("e", e);
        return o;
    }

    /** Parses a query string or an application/x-www-form-urlencoded body. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (isEmpty(s)) return m;
        try {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        } catch (IllegalArgumentException e) {
            throw new WsError(E_GENERIC, "Malformed form data");
        }
        return m;
    }

    /** Small bodies for whatever the answers point at: a live HLS playlist, TS segments, MP4, images. */
    private void serveStream(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".m3u8")) {
            String base = name.substring(0, name.length() - ".m3u8".length());
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) sb.append("#EXTINF:4.0,\n").append(base).append('-').append(i).append(".ts\n");
            send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".url")) {       // the demo screen reads a stream's URL from here
            String base = name.substring(0, name.length() - ".url".length());
            send(ex, 200, "text/plain; charset=utf-8", (baseUrl() + "/streams/" + base + ".m3u8").getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".ts")) {
            byte[] b = new byte[188 * 4];          // MPEG-TS null packets (PID 0x1FFF)
            for (int p = 0; p < b.length; p += 188) {
                b[p] = 0x47; b[p + 1] = 0x1F; b[p + 2] = (byte) 0xFF; b[p + 3] = 0x10;
                for (int i = 4; i < 188; i++) b[p + i] = (byte) 0xFF;
            }
            send(ex, 200, "video/mp2t", b);
        } else if (name.endsWith(".mp4")) {
            byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            send(ex, 200, "video/mp4", ftyp);
        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            boolean png = name.endsWith(".png");
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int x = 0; x < img.getWidth(); x++)
                for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, png ? "png" : "jpg", out);
            send(ex, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
        } else {
            send(ex, 200, "text/plain; charset=utf-8", ("stream stand-in: " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** An answer with rT "4": code (400..403) and message. */
    static final class WsError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        WsError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- data file (read by Gson)

    static final class Data {
        List<Webcam> webcams = new ArrayList<>();
        List<User> users = new ArrayList<>();
    }

    static final class User {
        String name, password, fullName;
        List<String> favorites = new ArrayList<>();
    }

    static final class Webcam {
        String id, name, country, region, thumbnail, shareUrl, description;
        double lat, lng;
        int top;               // 0 = not top, 1.. = rank
        boolean isNew, worldHeritage, worldWonder;
        StreamInfo stream;     // key = what provola.php resolves
        StreamInfo timelapse;  // url = path on this server or a full URL; null = no timelapse
        WeatherInfo weather;
        Sponsor leftSponsor, rightSponsor;
    }

    static final class StreamInfo {
        String key, url;
        int width, height;
        boolean audio;
    }

    static final class WeatherInfo {
        String unit;
        Today today;
        List<Day> next = new ArrayList<>();
    }

    static final class Today {
        String code, wind;
        double temperature;
        int humidity;
    }

    static final class Day {
        int min, max;
        String code;
    }

    static final class Sponsor {
        String label, image, url;
    }
}
