// Stand-in for the app's remote service (its API host, web pages, blog content host and sign-in
// server): a local HTTP server on 127.0.0.1 doing the work of the endpoints the app calls over
// data seeded from data.json; changes stay in memory for the life of the server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Base of the URLs the server writes into its replies (resource_url, next pages ...). */
    static final String API = "https://api.valvivia.com/";
    static final String WEB = "https://www.valvivia.com/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A request as the handlers see it. */
    static class Req {
        String method;
        String path;
        Map<String, String> q = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        String rawBody = "";
        String user;
        String token;
        HttpExchange ex;
        Matcher m;

        String g(int i) {
            return m.group(i);
        }

        int gi(int i) {
            return Integer.parseInt(m.group(i));
        }

        String q(String k, String def) {
            String v = q.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? def : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k, "" + def));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String s(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** A reply: status, and a JSON tree or a text with its type. */
    static class Reply {
        int code;
        String text;
        String type = "application/json";

        Reply(int code, String text, String type) {
            this.code = code;
            this.text = text;
            this.type = type;
        }
    }

    static Reply json(int code, JsonElement e) {
        return new Reply(code, GSON.toJson(e), "application/json");
    }

    static Reply json(JsonElement e) {
        return json(200, e);
    }

    static Reply status(int code) {
        return new Reply(code, "", "application/json");
    }

    static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(code, o);
    }

    static Reply html(String body) {
        return new Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>", "text/html; charset=utf-8");
    }

    static class Route {
        String method;
        Pattern pattern;
        boolean auth;
        BiFunction<StubServer, Req, Reply> handler;
    }

    private final int port;
    private HttpServer http;
    final List<Route> routes = new ArrayList<>();
    final JsonObject db;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> counters = new HashMap<>();
    /** Last change per "collection:user" / "wants:user"; the server's start counts as one. */
    final Map<String, Long> changed = new HashMap<>();
    final long started = System.currentTimeMillis();

    public StubServer(int port) {
        this.port = port;
        this.db = load();
        ApiRoutes.add(this);
        MarketRoutes.add(this);
        WebRoutes.add(this);
    }

    /** data.json beside this file (working directory = project root or stubs/server), else on the class path. */
    private static JsonObject load() {
        try {
            for (String p : new String[]{"stubs/server/data.json", "data.json", "../stubs/server/data.json"}) {
                File f = new File(p);
                if (f.isFile()) {
                    return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            InputStream in = StubServer.class.getResourceAsStream("data.json");
            if (in == null) {
                in = StubServer.class.getResourceAsStream("/server/data.json");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server: data.json not found", e);
        }
    }

    void route(String method, String regex, boolean auth, BiFunction<StubServer, Req, Reply> handler) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(regex);
        r.auth = auth;
        r.handler = handler;
        routes.add(r);
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The most items a page holds whatever per_page asks (500 unless set lower, e.g. to make few items span pages). */
    private int maxPerPage = 500;

    public StubServer maxPerPage(int n) {
        maxPerPage = n;
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (the valvivia.api system property). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * A token standing for the user, as the sign-in endpoints would issue (for tests): good as the
     * access token and as the refresh token.
     */
    public synchronized String token(String username) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, str(user(username), "username"));
        tokens.put("refresh:" + token, str(user(username), "username"));
        return token;
    }

    /**
     * Ends every session of the user, as signing out everywhere would: the user's tokens are no
     * longer known. Returns how many tokens were dropped.
     */
    public synchronized int endSessions(String username) {
        int before = tokens.size();
        tokens.entrySet().removeIf(e -> !e.getKey().startsWith("lastfm:") && username.equals(e.getValue()));
        return before - tokens.size();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            r.path = decode(raw.replaceAll("^/+", "").replaceAll("/+$", ""));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                // the app may add a second "?token=" to a URL that already has a query
                for (String pair : query.replace('?', '&').split("&")) {
                    if (pair.isEmpty()) continue;
                    int i = pair.indexOf('=');
                    String k = decode(i < 0 ? pair : pair.substring(0, i));
                    String v = i < 0 ? "" : decode(pair.substring(i + 1));
                    // some callers encode a value twice (e.g. style=Prog%2520Rock)
                    if (v.matches(".*%[0-9A-Fa-f]{2}.*")) v = decode(v);
                    if (!r.q.containsKey(k) || !v.isEmpty()) r.q.put(k, v);
                }
            }
            r.rawBody = readBody(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (!r.rawBody.isEmpty()) {
                if (r.rawBody.trim().startsWith("{")) {
                    try {
                        r.body = JsonParser.parseString(r.rawBody).getAsJsonObject();
                    } catch (Exception e) {
                        reply = error(400, "The request body is not valid JSON.");
                        send(ex, reply);
                        return;
                    }
                } else if (ct == null || ct.contains("form") || r.rawBody.contains("=")) {
                    for (String pair : r.rawBody.split("&")) {
                        int i = pair.indexOf('=');
                        if (i > 0) r.body.addProperty(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                    }
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) {
                r.token = auth.substring(7).trim();
                // a token this server issued names its user; any other (unknown, or its session
                // ended) names nobody, so the endpoints that need a user answer 401
                r.user = tokens.get(r.token);
            }
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "Internal server error: " + e);
        }
        send(ex, reply);
    }

    /** Times of the requests of the last minute: more than LIMIT of them get 429. */
    private final java.util.ArrayDeque<Long> recent = new java.util.ArrayDeque<>();
    static final int LIMIT = 1200;

    private synchronized Reply dispatch(Req r) {
        long t = System.currentTimeMillis();
        while (!recent.isEmpty() && recent.peekFirst() < t - 60000) recent.pollFirst();
        if (recent.size() >= LIMIT) {
            return error(429, "You are making requests too quickly.");
        }
        recent.addLast(t);
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!route.method.equals(r.method) && !(route.method.equals("GET") && r.method.equals("HEAD"))) continue;
            if (route.auth && r.user == null) {
                return error(401, "You must authenticate to access this resource.");
            }
            r.m = m;
            return route.handler.apply(this, r);
        }
        return pathMatched ? error(405, "Method not allowed.") : error(404, "The requested resource was not found.");
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.text == null ? new byte[0] : reply.text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.code == 204 || reply.code == 304 || bytes.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(reply.code, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- data helpers -------------------------------------------------------------------------

    JsonArray arr(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    JsonObject map(String key) {
        if (!db.has(key)) db.add(key, new JsonObject());
        return db.getAsJsonObject(key);
    }

    /** The list kept per user under db[key][username], made on first use. */
    JsonArray perUser(String key, String username) {
        JsonObject m = map(key);
        if (!m.has(username)) m.add(username, new JsonArray());
        return m.getAsJsonArray(username);
    }

    JsonArray users() {
        return arr("users");
    }

    JsonObject user(String username) {
        if (username == null) return null;
        for (JsonElement e : users()) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject userById(int id) {
        return byId(users(), id);
    }

    static JsonObject byId(JsonArray a, long id) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    static JsonObject byKey(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    int nextId(String kind, int start) {
        int next = counters.getOrDefault(kind, start) + 1;
        counters.put(kind, next);
        return next;
    }

    void touch(String what) {
        changed.put(what, System.currentTimeMillis());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String str(JsonObject o, String k, String def) {
        String s = str(o, k);
        return s == null ? def : s;
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        }
        return l;
    }

    static JsonArray jsonArray(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static JsonArray stringArray(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static final String[] CURRENCIES = {"USD", "GBP", "EUR", "CAD", "AUD", "JPY", "CHF", "MXN", "BRL", "NZD", "SEK", "ZAR"};
    static final String[] SYMBOLS = {"$", "£", "€", "CA$", "A$", "¥", "CHF", "MX$", "R$", "NZ$", "SEK", "ZAR"};

    /** A price in the shape both price models read (currency/value/formatted/curr_abbr/curr_id). */
    static JsonObject price(double value, String currency) {
        int i = 0;
        while (i < CURRENCIES.length - 1 && !CURRENCIES[i].equals(currency)) i++;
        return obj("value", Math.round(value * 100) / 100.0, "currency", currency, "curr_abbr", currency, "curr_id", i + 1,
                "formatted", SYMBOLS[i] + String.format(Locale.US, "%.2f", value));
    }

    static String now() {
        return date(new Date());
    }

    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static Date parseDate(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            return f.parse(s);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    // ---- views: the JSON shapes the app reads, built from the stored data ---------------------

    JsonObject owned(Req r, String username) {
        JsonObject u = user(username);
        return u != null && r.user != null && str(u, "username").equalsIgnoreCase(r.user) ? u : null;
    }

    /** The user if the viewer owns it or its flag (public_collection / public_wantlist) is on. */
    JsonObject visible(Req r, String username, String flag) {
        JsonObject u = user(username);
        if (u == null) return null;
        return str(u, "username").equalsIgnoreCase(r.user) || (u.has(flag) && u.get(flag).getAsBoolean()) ? u : null;
    }

    JsonObject identity(String username) {
        JsonObject u = user(username);
        return obj("id", num(u, "id"), "username", str(u, "username"), "resource_url", API + "users/" + str(u, "username"), "consumer_name", "Valvivia for Android");
    }

    JsonObject userRef(JsonObject u) {
        return obj("id", num(u, "id"), "username", str(u, "username"), "name", str(u, "name"), "avatar_url", str(u, "avatar_url"),
                "resource_url", API + "users/" + str(u, "username"), "html_url", WEB + "user/" + str(u, "username"));
    }

    /** Seller and buyer ratings from the feedback left on orders: {percent, stars, count}. */
    double[] ratings(String username, boolean asSeller) {
        int pos = 0, all = 0;
        for (JsonElement e : arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, asSeller ? "seller" : "buyer").equalsIgnoreCase(username) || !o.has("feedback")) continue;
            JsonObject f = o.getAsJsonObject("feedback").getAsJsonObject(asSeller ? "for_seller" : "for_buyer");
            if (f == null) continue;
            all++;
            if (MarketRoutes.ratingName(str(f, "rating")).equals("Positive")) pos++;
        }
        double percent = all == 0 ? 0 : Math.round(1000.0 * pos / all) / 10.0;
        return new double[]{percent, all == 0 ? 0 : Math.round(percent / 20 * 10) / 10.0, all};
    }

    JsonObject profile(JsonObject u, String viewer) {
        String name = str(u, "username");
        boolean self = name.equalsIgnoreCase(viewer);
        JsonObject p = obj("id", num(u, "id"), "username", name, "name", str(u, "name"), "resource_url", API + "users/" + name, "uri", WEB + "user/" + name,
                "avatar_url", str(u, "avatar_url"), "banner_url", str(u, "banner_url"), "location", str(u, "location"), "home_page", str(u, "home_page"),
                "profile", str(u, "profile"), "profile_html", "<p>" + str(u, "profile", "") + "</p>", "registered", str(u, "registered"),
                "curr_abbr", str(u, "curr_abbr"), "activated", !u.has("activated") || u.get("activated").getAsBoolean(), "is_staff", false,
                "rank", num(u, "rank"), "public_collection", u.get("public_collection"), "public_wantlist", u.get("public_wantlist"),
                "collection_folders_url", API + "users/" + name + "/collection/folders", "collection_fields_url", API + "users/" + name + "/collection/fields",
                "wantlist_url", API + "users/" + name + "/wants", "inventory_url", API + "users/" + name + "/inventory");
        p.addProperty("num_collection", perUser("collection", name).size());
        p.addProperty("num_wantlist", perUser("wants", name).size());
        int forSale = 0;
        for (JsonElement e : arr("listings")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "seller").equalsIgnoreCase(name) && "For Sale".equals(str(l, "status"))) forSale++;
        }
        p.addProperty("num_for_sale", forSale);
        int lists = 0, contributed = 0;
        // another user's count is of their public lists
        for (JsonElement e : arr("lists")) if (str(e.getAsJsonObject(), "user").equalsIgnoreCase(name) && (self || e.getAsJsonObject().get("public").getAsBoolean())) lists++;
        for (JsonElement e : arr("releases")) if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "submitter"))) contributed++;
        p.addProperty("num_lists", lists);
        p.addProperty("releases_contributed", contributed);
        p.addProperty("num_pending", 0);
        JsonObject rated = map("ratings").getAsJsonObject(name);
        double sum = 0;
        if (rated != null) for (Map.Entry<String, JsonElement> e : rated.entrySet()) sum += e.getValue().getAsInt();
        p.addProperty("releases_rated", rated == null ? 0 : rated.size());
        p.addProperty("rating_avg", rated == null || rated.size() == 0 ? 0 : Math.round(sum / rated.size() * 100) / 100.0);
        double[] seller = ratings(name, true), buyer = ratings(name, false);
        p.addProperty("seller_rating", seller[0]);
        p.addProperty("seller_rating_stars", seller[1]);
        p.addProperty("seller_num_ratings", (int) seller[2]);
        p.addProperty("buyer_rating", buyer[0]);
        p.addProperty("buyer_rating_stars", buyer[1]);
        p.addProperty("buyer_num_ratings", (int) buyer[2]);
        if (self) {
            p.addProperty("email", str(u, "email"));
            int unread = 0;
            for (JsonElement e : arr("messages")) {
                JsonObject m = e.getAsJsonObject();
                if ("inbox".equals(folderOf(m, name)) && !isRead(m, name)) unread++;
            }
            p.addProperty("num_unread", unread);
        }
        return p;
    }

    Reply saveAddress(Req r, boolean create) {
        JsonObject u = owned(r, r.g(1));
        if (u == null) return error(403, "You don't have permission to access this resource.");
        JsonObject all = map("addresses");
        String name = str(u, "username");
        if (!create && !all.has(name)) return error(404, "No shipping address has been set up.");
        for (String k : new String[]{"name", "address1", "city", "country", "postal_code"}) {
            if (r.s(k) == null || r.s(k).trim().isEmpty()) return error(422, "The field \"" + k + "\" is required.");
        }
        if (byKey(arr("countries"), "name", r.s("country")) == null) return error(422, "Unknown country.");
        JsonObject a = new JsonObject();
        for (String k : new String[]{"name", "address1", "address2", "city", "state", "postal_code", "country", "phone", "paypal_email"}) {
            a.addProperty(k, r.s(k) == null ? "" : r.s(k));
        }
        all.add(name, a);
        return json(a);
    }

    int count(String key, int releaseId) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : map(key).entrySet()) {
            for (JsonElement i : e.getValue().getAsJsonArray()) {
                if (num(i.getAsJsonObject(), "release_id") == releaseId) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    int countOf(String key, String username, int releaseId) {
        int n = 0;
        if (username == null) return 0;
        for (JsonElement i : perUser(key, username)) if (num(i.getAsJsonObject(), "release_id") == releaseId) n++;
        return n;
    }

    List<JsonObject> forSale(int releaseId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("listings")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "release_id") == releaseId && "For Sale".equals(str(o, "status"))) l.add(o);
        }
        return l;
    }

    /** Prices of every listing of the release, sold or not, lowest first. */
    List<Double> prices(int releaseId) {
        List<Double> l = new ArrayList<>();
        for (JsonElement e : arr("listings")) {
            if (num(e.getAsJsonObject(), "release_id") == releaseId) l.add(dbl(e.getAsJsonObject(), "price"));
        }
        l.sort(Double::compare);
        return l;
    }

    List<JsonObject> releasesOfMaster(int masterId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("releases")) if (num(e.getAsJsonObject(), "master_id") == masterId) l.add(e.getAsJsonObject());
        return l;
    }

    static String image(String kind, int id, boolean small) {
        return "https://i.valvivia.com/" + kind + "/" + id + (small ? "-150" : "") + ".jpg";
    }

    static JsonArray images(String kind, int id) {
        return images(kind, id, 1);
    }

    /** The primary image, then count - 1 secondary ones (the back cover, labels...). */
    static JsonArray images(String kind, int id, int count) {
        JsonArray a = new JsonArray();
        a.add(obj("type", "primary", "uri", image(kind, id, false), "uri150", image(kind, id, true), "resource_url", image(kind, id, false), "width", 600, "height", 600));
        for (int i = 2; i <= count; i++) {
            String uri = image(kind, id, false).replace(".jpg", "-" + i + ".jpg");
            a.add(obj("type", "secondary", "uri", uri, "uri150", uri.replace(".jpg", "-150.jpg"), "resource_url", uri, "width", 600, "height", 600));
        }
        return a;
    }

    String artistNames(JsonObject rel) {
        StringBuilder b = new StringBuilder();
        JsonArray a = rel.getAsJsonArray("artists");
        for (int i = 0; i < a.size(); i++) {
            JsonObject ref = a.get(i).getAsJsonObject();
            JsonObject artist = byId(arr("artists"), num(ref, "id"));
            b.append(str(artist, "name", "Unknown Artist"));
            if (i < a.size() - 1) b.append(' ').append(str(ref, "join", ",")).append(' ');
        }
        return b.toString().replace(" , ", ", ");
    }

    JsonArray artistRefs(JsonObject rel) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rel.getAsJsonArray("artists")) {
            JsonObject ref = e.getAsJsonObject();
            JsonObject a = byId(arr("artists"), num(ref, "id"));
            out.add(obj("id", num(ref, "id"), "name", str(a, "name"), "anv", "", "join", str(ref, "join", ""), "role", str(ref, "role", ""), "tracks", "",
                    "resource_url", API + "artists/" + num(ref, "id"), "thumbnail_url", image("a", num(ref, "id"), true)));
        }
        return out;
    }

    JsonArray labelRefs(JsonObject rel) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rel.getAsJsonArray("labels")) {
            JsonObject ref = e.getAsJsonObject();
            JsonObject l = byId(arr("labels"), num(ref, "id"));
            out.add(obj("id", num(ref, "id"), "name", str(l, "name"), "catno", str(ref, "catno"), "entity_type", "1", "entity_type_name", "Label",
                    "resource_url", API + "labels/" + num(ref, "id"), "thumbnail_url", image("l", num(ref, "id"), true)));
        }
        return out;
    }

    List<String> formatNames(JsonObject rel) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : rel.getAsJsonArray("formats")) {
            l.add(str(e.getAsJsonObject(), "name"));
            l.addAll(strings(e.getAsJsonObject(), "descriptions"));
        }
        return l;
    }

    boolean byArtist(JsonObject row, int artistId) {
        return row.getAsJsonArray("artist_ids").contains(new JsonPrimitive(artistId));
    }

    boolean matches(Req r, JsonObject row, String key, List<String> values) {
        String want = r.q(key, null);
        if (want == null) return true;
        // one value, commas and all ("Folk, World, & Country"); a year may be a range ("1990-1999")
        String[] range = want.trim().split("-");
        for (String v : values) {
            if (v.equalsIgnoreCase(want.trim())) return true;
            if (key.equals("year") && range.length == 2 && v.matches("\\d+") && range[0].matches("\\d+") && range[1].matches("\\d+")
                    && Integer.parseInt(v) >= Integer.parseInt(range[0]) && Integer.parseInt(v) <= Integer.parseInt(range[1])) return true;
        }
        return false;
    }

    /** A search row for a release. */
    JsonObject row(JsonObject rel, String viewer) {
        int id = num(rel, "id");
        int have = count("collection", id), want = count("wants", id);
        int inC = countOf("collection", viewer, id), inW = countOf("wants", viewer, id);
        JsonArray labelIds = new JsonArray(), artistIds = new JsonArray();
        List<String> labels = new ArrayList<>();
        for (JsonElement e : rel.getAsJsonArray("labels")) {
            labelIds.add(num(e.getAsJsonObject(), "id"));
            labels.add(str(byId(arr("labels"), num(e.getAsJsonObject(), "id")), "name"));
        }
        for (JsonElement e : rel.getAsJsonArray("artists")) artistIds.add(num(e.getAsJsonObject(), "id"));
        List<String> barcodes = new ArrayList<>();
        if (rel.has("identifiers")) for (JsonElement e : rel.getAsJsonArray("identifiers")) barcodes.add(str(e.getAsJsonObject(), "value").replace(" ", ""));
        JsonArray fmts = rel.getAsJsonArray("formats");
        return obj("id", id, "type", "release", "title", artistNames(rel) + " - " + str(rel, "title"), "plain_title", str(rel, "title"), "artist", artistNames(rel),
                "thumb", image("r", id, true), "cover_image", image("r", id, false), "resource_url", API + "releases/" + id, "uri", "/release/" + id,
                "country", str(rel, "country", ""), "year", "" + num(rel, "year"), "year_int", num(rel, "year"), "genre", rel.get("genres"), "style", rel.get("styles"),
                "format", stringArray(formatNames(rel)), "label", stringArray(labels), "label_ids", labelIds, "artist_ids", artistIds,
                "catno", rel.getAsJsonArray("labels").size() > 0 ? str(rel.getAsJsonArray("labels").get(0).getAsJsonObject(), "catno") : "",
                "master_id", num(rel, "master_id"), "master_url", num(rel, "master_id") > 0 ? API + "masters/" + num(rel, "master_id") : null,
                "community", obj("have", have, "want", want), "format_quantity", fmts.size() > 0 ? num(fmts.get(0).getAsJsonObject(), "qty") : 1,
                "user_data", obj("in_collection", inC > 0, "in_wantlist", inW > 0), "barcode", stringArray(barcodes),
                "stats", obj("community", obj("in_collection", have, "in_wantlist", want), "user", obj("in_collection", inC, "in_wantlist", inW)));
    }

    /** Search rows of every kind: releases, masters, artists, labels. */
    List<JsonObject> rows(String viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("releases")) l.add(row(e.getAsJsonObject(), viewer));
        for (JsonElement e : arr("masters")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject main = byId(arr("releases"), num(m, "main_release"));
            JsonObject row = row(main, viewer);
            int have = 0, want = 0;
            for (JsonObject rel : releasesOfMaster(num(m, "id"))) {
                have += count("collection", num(rel, "id"));
                want += count("wants", num(rel, "id"));
            }
            int id = num(m, "id");
            row.addProperty("id", id);
            row.addProperty("type", "master");
            row.addProperty("master_id", id);
            row.addProperty("main_release", num(m, "main_release"));
            row.addProperty("resource_url", API + "masters/" + id);
            row.addProperty("uri", "/master/" + id);
            row.addProperty("year", "" + num(m, "year"));
            row.addProperty("year_int", num(m, "year"));
            row.add("community", obj("have", have, "want", want));
            row.add("barcode", new JsonArray());
            l.add(row);
        }
        for (JsonElement e : arr("artists")) l.add(plainRow("artist", e.getAsJsonObject()));
        for (JsonElement e : arr("labels")) l.add(plainRow("label", e.getAsJsonObject()));
        return l;
    }

    private JsonObject plainRow(String type, JsonObject o) {
        int id = num(o, "id");
        JsonArray ids = new JsonArray();
        if (type.equals("artist")) ids.add(id);
        return obj("id", id, "type", type, "title", str(o, "name"), "plain_title", str(o, "name"), "thumb", image(type.substring(0, 1), id, true),
                "cover_image", image(type.substring(0, 1), id, false), "resource_url", API + type + "s/" + id, "uri", "/" + type + "/" + id,
                "country", "", "year", "", "year_int", 0, "genre", new JsonArray(), "style", new JsonArray(), "format", new JsonArray(), "label", new JsonArray(),
                "label_ids", type.equals("label") ? ids(id) : new JsonArray(), "artist_ids", ids, "barcode", new JsonArray(),
                "community", obj("have", 0, "want", 0), "user_data", obj("in_collection", false, "in_wantlist", false));
    }

    private static JsonArray ids(int id) {
        JsonArray a = new JsonArray();
        a.add(id);
        return a;
    }

    JsonObject rowOf(String type, int id, String viewer) {
        for (JsonObject row : rows(viewer)) if (str(row, "type").equals(type) && num(row, "id") == id) return row;
        return null;
    }

    JsonObject release(JsonObject rel, String viewer) {
        int id = num(rel, "id");
        JsonObject o = rel.deepCopy();
        JsonObject row = row(rel, viewer);
        o.addProperty("resource_url", API + "releases/" + id);
        o.addProperty("uri", WEB + "release/" + id);
        o.addProperty("thumb", image("r", id, true));
        o.add("images", images("r", id, rel.has("image_count") ? num(rel, "image_count") : 1));
        o.add("artists", artistRefs(rel));
        o.addProperty("artists_sort", artistNames(rel));
        o.add("labels", labelRefs(rel));
        if (!o.has("extraartists")) o.add("extraartists", new JsonArray());
        o.add("companies", new JsonArray());
        o.add("series", new JsonArray());
        if (!o.has("videos")) o.add("videos", new JsonArray());
        if (!o.has("identifiers")) o.add("identifiers", new JsonArray());
        if (num(rel, "master_id") > 0) o.addProperty("master_url", API + "masters/" + num(rel, "master_id"));
        o.addProperty("data_quality", "Correct");
        o.addProperty("status", "Accepted");
        o.addProperty("released", str(rel, "released", "" + num(rel, "year")));
        o.addProperty("released_formatted", str(rel, "released", "" + num(rel, "year")));
        if (!str(rel, "notes", "").isEmpty()) o.addProperty("notes_html", "<p>" + str(rel, "notes") + "</p>");
        o.addProperty("date_added", str(rel, "date_added", "2020-01-01T12:00:00+0000"));
        o.addProperty("date_changed", str(rel, "date_added", "2020-01-01T12:00:00+0000"));
        o.addProperty("format_quantity", num(row, "format_quantity"));
        o.addProperty("estimated_weight", rel.has("estimated_weight") ? num(rel, "estimated_weight") : 230);
        if (!o.has("blocked_from_sale")) o.addProperty("blocked_from_sale", false);
        List<JsonObject> sale = forSale(id);
        o.addProperty("num_for_sale", sale.size());
        double low = 0;
        for (JsonObject l : sale) if (low == 0 || dbl(l, "price") < low) low = dbl(l, "price");
        o.add("lowest_price", sale.isEmpty() ? null : new JsonPrimitive(low));
        int votes = 0;
        double sum = 0;
        for (Map.Entry<String, JsonElement> e : map("ratings").entrySet()) {
            JsonObject m = e.getValue().getAsJsonObject();
            if (m.has("" + id)) {
                votes++;
                sum += m.get("" + id).getAsInt();
            }
        }
        JsonObject submitter = user(str(rel, "submitter"));
        JsonArray contributors = new JsonArray();
        if (submitter != null) contributors.add(obj("username", str(submitter, "username"), "resource_url", API + "users/" + str(submitter, "username")));
        o.add("community", obj("have", num(row.getAsJsonObject("community"), "have"), "want", num(row.getAsJsonObject("community"), "want"),
                "rating", obj("count", votes, "average", votes == 0 ? 0 : Math.round(sum / votes * 100) / 100.0), "status", "Accepted", "data_quality", "Correct",
                "submitter", contributors.size() > 0 ? contributors.get(0) : null, "contributors", contributors));
        o.add("stats", row.get("stats"));
        JsonArray tracks = new JsonArray();
        for (JsonElement e : rel.getAsJsonArray("tracklist")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("type_", "track");
            if (!t.has("duration")) t.addProperty("duration", "");
            tracks.add(t);
        }
        o.add("tracklist", tracks);
        o.remove("submitter");
        return o;
    }

    JsonObject master(JsonObject m) {
        int id = num(m, "id");
        JsonObject main = byId(arr("releases"), num(m, "main_release"));
        JsonObject o = release(main, null);
        int recent = num(m, "main_release"), recentYear = 0, sale = 0;
        double low = 0;
        for (JsonObject rel : releasesOfMaster(id)) {
            if (num(rel, "year") > recentYear) {
                recentYear = num(rel, "year");
                recent = num(rel, "id");
            }
            for (JsonObject l : forSale(num(rel, "id"))) {
                sale++;
                if (low == 0 || dbl(l, "price") < low) low = dbl(l, "price");
            }
        }
        return obj("id", id, "title", str(m, "title"), "year", num(m, "year"), "main_release", num(m, "main_release"),
                "main_release_url", API + "releases/" + num(m, "main_release"), "most_recent_release", recent, "most_recent_release_url", API + "releases/" + recent,
                "versions_url", API + "masters/" + id + "/versions", "resource_url", API + "masters/" + id, "uri", WEB + "master/" + id,
                "artists", o.get("artists"), "genres", o.get("genres"), "styles", o.get("styles"), "tracklist", o.get("tracklist"), "videos", o.get("videos"),
                "images", images("m", id), "data_quality", "Correct", "notes", str(m, "notes", ""), "notes_html", "<p>" + str(m, "notes", "") + "</p>",
                "num_for_sale", sale, "lowest_price", sale == 0 ? null : low);
    }

    JsonObject artist(JsonObject a) {
        int id = num(a, "id");
        JsonObject o = a.deepCopy();
        o.addProperty("resource_url", API + "artists/" + id);
        o.addProperty("releases_url", API + "artists/" + id + "/releases");
        o.addProperty("uri", WEB + "artist/" + id);
        o.addProperty("profile_html", "<p>" + str(a, "profile", "") + "</p>");
        o.addProperty("data_quality", "Correct");
        o.add("images", images("a", id));
        for (String k : new String[]{"members", "aliases"}) {
            JsonArray out = new JsonArray();
            for (int other : a.has(k) ? GSON.fromJson(a.get(k), int[].class) : new int[0]) {
                JsonObject b = byId(arr("artists"), other);
                out.add(obj("id", other, "name", str(b, "name"), "active", true, "resource_url", API + "artists/" + other, "thumbnail_url", image("a", other, true)));
            }
            o.add(k, out);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : arr("artists")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("members") && b.getAsJsonArray("members").contains(new JsonPrimitive(id))) {
                groups.add(obj("id", num(b, "id"), "name", str(b, "name"), "active", true, "resource_url", API + "artists/" + num(b, "id"), "thumbnail_url", image("a", num(b, "id"), true)));
            }
        }
        o.add("groups", groups);
        if (!o.has("namevariations")) o.add("namevariations", new JsonArray());
        if (!o.has("urls")) o.add("urls", new JsonArray());
        return o;
    }

    JsonObject label(JsonObject l) {
        int id = num(l, "id");
        JsonObject o = l.deepCopy();
        o.addProperty("resource_url", API + "labels/" + id);
        o.addProperty("releases_url", API + "labels/" + id + "/releases");
        o.addProperty("uri", WEB + "label/" + id);
        o.addProperty("profile_html", "<p>" + str(l, "profile", "") + "</p>");
        o.addProperty("contact_info_html", str(l, "contact_info", ""));
        o.addProperty("data_quality", "Correct");
        o.add("images", images("l", id));
        JsonArray subs = new JsonArray();
        for (JsonElement e : arr("labels")) {
            JsonObject b = e.getAsJsonObject();
            if (num(b, "parent") == id) subs.add(obj("id", num(b, "id"), "name", str(b, "name"), "resource_url", API + "labels/" + num(b, "id")));
        }
        o.add("sublabels", subs);
        o.remove("parent");
        if (num(l, "parent") > 0) {
            JsonObject p = byId(arr("labels"), num(l, "parent"));
            o.add("parent_label", obj("id", num(p, "id"), "name", str(p, "name"), "resource_url", API + "labels/" + num(p, "id")));
        }
        if (!o.has("urls")) o.add("urls", new JsonArray());
        return o;
    }

    JsonObject review(JsonObject rv) {
        int id = num(rv, "id");
        int replies = 0;
        for (JsonElement e : arr("reviews")) if (num(e.getAsJsonObject(), "reply_to") == id) replies++;
        JsonObject o = obj("id", id, "type", rv.has("reply_to") ? "reply" : "review", "message_type", rv.has("reply_to") ? "reply" : "review",
                "status", "published", "date_added", str(rv, "date_added"), "last_modified", str(rv, "last_modified", str(rv, "date_added")),
                "review_plaintext", str(rv, "comment"), "review_html", "<p>" + str(rv, "comment") + "</p>", "num_replies", replies,
                "replies_url", API + "reviews/" + id + "/replies", "url", API + "reviews/" + id, "user", userRef(user(str(rv, "user"))));
        if (rv.has("reply_to")) o.addProperty("reply_to", num(rv, "reply_to"));
        return o;
    }

    JsonArray folders(JsonObject u) {
        String name = str(u, "username");
        JsonArray a = new JsonArray();
        a.add(folder(u, obj("id", 0, "name", "All")));
        a.add(folder(u, obj("id", 1, "name", "Uncategorized")));
        for (JsonElement e : perUser("folders", name)) a.add(folder(u, e.getAsJsonObject()));
        return a;
    }

    JsonObject folder(JsonObject u, JsonObject f) {
        int id = num(f, "id"), n = 0;
        for (JsonElement e : perUser("collection", str(u, "username"))) if (id == 0 || num(e.getAsJsonObject(), "folder_id") == id) n++;
        return obj("id", id, "name", str(f, "name"), "count", n, "resource_url", API + "users/" + str(u, "username") + "/collection/folders/" + id);
    }

    JsonObject basicInformation(JsonObject rel) {
        int id = num(rel, "id");
        return obj("id", id, "master_id", num(rel, "master_id"), "master_url", num(rel, "master_id") > 0 ? API + "masters/" + num(rel, "master_id") : null,
                "title", str(rel, "title"), "year", num(rel, "year"), "thumb", image("r", id, true), "cover_image", image("r", id, false),
                "resource_url", API + "releases/" + id, "artists", artistRefs(rel), "labels", labelRefs(rel), "formats", rel.get("formats"),
                "genres", rel.get("genres"), "styles", rel.get("styles"));
    }

    JsonObject instance(JsonObject in) {
        JsonObject rel = byId(arr("releases"), num(in, "release_id"));
        List<Double> p = prices(num(in, "release_id"));
        JsonObject o = obj("id", num(in, "release_id"), "instance_id", num(in, "instance_id"), "folder_id", num(in, "folder_id"), "rating", num(in, "rating"),
                "date_added", str(in, "date_added"), "notes", in.has("notes") ? in.get("notes") : new JsonArray(), "basic_information", basicInformation(rel));
        if (!p.isEmpty()) {
            o.add("sales_history", obj("min", price(p.get(0), "USD"), "median", price(p.get(p.size() / 2), "USD"), "max", price(p.get(p.size() - 1), "USD")));
        }
        return o;
    }

    JsonObject instanceOf(Req r) {
        if (owned(r, r.g(1)) == null) return null;
        for (JsonElement e : perUser("collection", r.user)) {
            JsonObject in = e.getAsJsonObject();
            if (num(in, "instance_id") == r.gi(4) && num(in, "release_id") == r.gi(3)) return in;
        }
        return null;
    }

    JsonObject want(String username, int releaseId) {
        JsonObject u = user(username);
        return u == null ? null : byKey(perUser("wants", str(u, "username")), "release_id", "" + releaseId);
    }

    JsonObject wantView(JsonObject w) {
        JsonObject rel = byId(arr("releases"), num(w, "release_id"));
        return obj("id", num(w, "release_id"), "rating", num(w, "rating"), "notes", str(w, "notes", ""), "date_added", str(w, "date_added"),
                "resource_url", API + "releases/" + num(w, "release_id"), "basic_information", basicInformation(rel));
    }

    JsonObject listHead(JsonObject li) {
        int id = num(li, "id");
        return obj("id", id, "name", str(li, "name"), "description", str(li, "description"), "description_html", "<p>" + str(li, "description", "") + "</p>", "public", li.get("public"),
                "date_added", str(li, "date_added"), "date_changed", str(li, "date_changed", str(li, "date_added")),
                "image_url", li.getAsJsonArray("items").size() > 0 ? image("r", num(li.getAsJsonArray("items").get(0).getAsJsonObject(), "id"), false) : null,
                "resource_url", API + "lists/" + id, "uri", WEB + "lists/" + id, "user", userRef(user(str(li, "user"))));
    }

    JsonObject activity(String friend, String kind, JsonObject entry) {
        JsonObject rel = byId(arr("releases"), num(entry, "release_id"));
        return obj("type", kind.equals("collection") ? "add_collection" : "add_wantlist", "date", str(entry, "date_added"), "user", userRef(user(friend)),
                "release", obj("id", num(rel, "id"), "title", str(rel, "title"), "artist", artistNames(rel), "thumb", image("r", num(rel, "id"), true),
                        "resource_url", API + "releases/" + num(rel, "id")));
    }

    private JsonObject messageState(JsonObject m, String username) {
        if (!m.has("state")) m.add("state", new JsonObject());
        JsonObject st = m.getAsJsonObject("state");
        String key = username.toLowerCase(Locale.ROOT);
        if (!st.has(key)) {
            if (str(m, "to").equalsIgnoreCase(username)) st.add(key, obj("folder", "inbox", "read", false));
            else if (str(m, "from").equalsIgnoreCase(username)) st.add(key, obj("folder", "sent", "read", true));
            else return null;
        }
        return st.getAsJsonObject(key);
    }

    String folderOf(JsonObject m, String username) {
        JsonObject st = username == null ? null : messageState(m, username);
        return st == null ? null : str(st, "folder");
    }

    boolean isRead(JsonObject m, String username) {
        JsonObject st = messageState(m, username);
        return st != null && st.get("read").getAsBoolean();
    }

    void markRead(JsonObject m, String username, boolean read) {
        JsonObject st = messageState(m, username);
        if (st != null) st.addProperty("read", read);
    }

    void moveMessage(JsonObject m, String username, String folder) {
        JsonObject st = messageState(m, username);
        if (st != null) st.addProperty("folder", folder);
    }

    JsonObject messageView(JsonObject m, String viewer, boolean detail) {
        JsonObject o = obj("id", "" + num(m, "id"), "subject", str(m, "subject"), "timestamp", str(m, "timestamp"), "folder", folderOf(m, viewer),
                "read", isRead(m, viewer), "type", m.has("order_id") ? "order-notification" : "message", "order_id", str(m, "order_id"),
                "from_user", userRef(user(str(m, "from"))), "to_user", userRef(user(str(m, "to"))));
        if (detail) o.addProperty("body", str(m, "body"));
        return o;
    }

    Reply sendMessage(Req r, JsonObject replyTo) {
        String to = replyTo != null ? (str(replyTo, "from").equalsIgnoreCase(r.user) ? str(replyTo, "to") : str(replyTo, "from")) : r.s("recipient");
        JsonObject u = user(to);
        if (u == null) return error(404, "User " + to + " does not exist.");
        if (r.s("body") == null || r.s("body").trim().isEmpty()) return error(422, "The message can't be empty.");
        String subject = r.s("subject") != null ? r.s("subject") : replyTo != null ? "Re: " + str(replyTo, "subject") : "";
        JsonObject m = obj("id", nextId("message", 9100), "from", r.user, "to", str(u, "username"), "subject", subject, "body", r.s("body"), "timestamp", now());
        if (replyTo != null && replyTo.has("order_id")) m.addProperty("order_id", str(replyTo, "order_id"));
        arr("messages").add(m);
        return status(204);
    }

    // ---- paging -------------------------------------------------------------------------------

    /**
     * One page of items under key, with pagination {page, pages, per_page, items, urls}; next and
     * prev repeat the request's own query with another page.
     */
    JsonObject page(Req r, List<? extends JsonElement> all, String key, int defaultPerPage) {
        int perPage = Math.max(1, Math.min(r.qi("per_page", defaultPerPage), maxPerPage));
        int pages = Math.max(1, (all.size() + perPage - 1) / perPage);
        int page = Math.max(1, r.qi("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) items.add(all.get(i));
        JsonObject urls = new JsonObject();
        if (page < pages) {
            urls.addProperty("next", pageUrl(r, page + 1, perPage));
            urls.addProperty("last", pageUrl(r, pages, perPage));
        }
        if (page > 1) {
            urls.addProperty("prev", pageUrl(r, page - 1, perPage));
            urls.addProperty("first", pageUrl(r, 1, perPage));
        }
        JsonObject o = new JsonObject();
        o.add("pagination", obj("page", page, "pages", pages, "per_page", perPage, "items", all.size(), "urls", urls));
        o.add(key, items);
        return o;
    }

    private String pageUrl(Req r, int page, int perPage) {
        StringBuilder b = new StringBuilder(API).append(r.path).append("?");
        Map<String, String> q = new LinkedHashMap<>(r.q);
        q.put("page", "" + page);
        q.put("per_page", "" + perPage);
        boolean first = true;
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!first) b.append('&');
            first = false;
            b.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return b.toString();
    }

    /** Sorts a list of objects by a field, numbers as numbers, the rest as text. */
    static void sort(List<JsonObject> l, java.util.function.Function<JsonObject, Object> key, boolean desc) {
        Comparator<JsonObject> c = (a, b) -> {
            Object x = key.apply(a), y = key.apply(b);
            if (x == null) return y == null ? 0 : -1;
            if (y == null) return 1;
            if (x instanceof Number && y instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            return x.toString().compareToIgnoreCase(y.toString());
        };
        l.sort(desc ? c.reversed() : c);
    }
}
