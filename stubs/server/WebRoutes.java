// Stand-in for the app's other hosts: the website pages its parsers read (genre and style info,
// release statistics and recommendations, history graphs), the blog content host, the sign-in
// server (authorization, token, registration, logout), the record-store markers, the help-centre
// article, and the music services' calls (storefront, catalogue search, tracks, playlists, token,
// the scrobbling service's session and scrobbles).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static server.StubServer.*;

/**
 * Imitates the app's other hosts from the StubServer's JSON collections: HTML pages built from
 * "genres", "releases", "ratings", "collection" and "wants", and JSON or XML answers for the
 * sign-in and music-service calls. The routes share state held by the StubServer. The sign-in POST
 * stores a one-time code in codes, and the token route swaps that code for access and refresh
 * tokens. A session key from auth.getMobileSession is needed before track.scrobble will file
 * scrobbles under its user. New playlists, accounts and scrobbles are appended to the server's
 * arrays, so later calls see them.
 */
class WebRoutes {

    static void add(StubServer s) {
        // website pages
        s.route("GET", "(genre|style)/((?:(?!/_graphs/).)+)", false, (v, r) -> {
            JsonObject g = null;
            for (JsonElement e : v.arr("genres")) {
                String name = str(e.getAsJsonObject(), "name");
                if (name.equalsIgnoreCase(r.g(2)) || name.replaceAll("[^A-Za-z0-9]+", "-").equalsIgnoreCase(r.g(2))) g = e.getAsJsonObject();
            }
            if (g == null) return new Reply(404, "<html><body><h1>Not found</h1></body></html>", "text/html");
            StringBuilder b = new StringBuilder("<div id=\"page_content\"><h2><span>").append(esc(str(g, "name"))).append("</span></h2>");
            for (String p : strings(g, "description")) b.append("<p>").append(esc(p)).append("</p>");
            b.append("</div><ul class=\"relations\">");
            for (String rel : strings(g, "related")) b.append("<li><a href=\"/style/").append(esc(rel)).append("\">").append(esc(rel)).append("</a></li>");
            b.append("</ul><div id=\"top_artists\">");
            for (JsonObject a : topArtists(v, str(g, "name"), r.g(1))) {
                b.append("<div class=\"card_large\" data-object-id=\"").append(num(a, "id")).append("\"><a href=\"/artist/").append(num(a, "id"))
                        .append("\" aria-label=\"").append(esc(str(a, "name"))).append("\"><img data-src=\"").append(image("a", num(a, "id"), true)).append("\"></a></div>");
            }
            return html(b.append("</div>").toString());
        });
        s.route("GET", "(genre|style)/(.+)/_graphs/(history|submitters)", false, (v, r) -> {
            String name = r.g(2);
            for (JsonElement e : v.arr("genres")) if (str(e.getAsJsonObject(), "name").equalsIgnoreCase(name)) name = str(e.getAsJsonObject(), "name");
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonElement e : v.arr("releases")) {
                JsonObject rel = e.getAsJsonObject();
                if (!strings(rel, r.g(1).equals("genre") ? "genres" : "styles").contains(name)) continue;
                counts.merge(r.g(3).equals("history") ? "" + num(rel, "year") : str(rel, "submitter", "unknown"), 1, Integer::sum);
            }
            JsonArray labels = new JsonArray(), values = new JsonArray(), points = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                labels.add(e.getKey());
                values.add(e.getValue());
            }
            points.add(values);
            JsonArray attributes = new JsonArray();
            attributes.add(r.g(3).equals("history") ? "Releases" : "Submissions");
            return json(obj("attributes", attributes, "labels", labels, "points", points));
        });
        s.route("GET", "release/stats/(\\d+)", false, (v, r) -> {
            JsonObject rel = byId(v.arr("releases"), r.gi(1));
            if (rel == null) return new Reply(404, "<html><body><h1>Not found</h1></body></html>", "text/html");
            StringBuilder b = new StringBuilder();
            JsonObject ratings = v.map("ratings");
            List<String> rated = new ArrayList<>(), have = new ArrayList<>(), want = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : ratings.entrySet()) if (e.getValue().getAsJsonObject().has(r.g(1))) rated.add(e.getKey());
            for (Map.Entry<String, JsonElement> e : v.map("collection").entrySet()) if (v.countOf("collection", e.getKey(), r.gi(1)) > 0) have.add(e.getKey());
            for (Map.Entry<String, JsonElement> e : v.map("wants").entrySet()) if (v.countOf("wants", e.getKey(), r.gi(1)) > 0) want.add(e.getKey());
            String[][] groups = {{"Ratings", "rated"}, {"Members who have this", "have"}, {"Members who want this", "want"}};
            List<List<String>> lists = java.util.Arrays.asList(rated, have, want);
            for (int i = 0; i < 3; i++) {
                b.append("<div class=\"release_stats_group\"><h2><span>").append(groups[i][0]).append("</span></h2><ul>");
                for (String name : lists.get(i)) {
                    JsonObject u = v.user(name);
                    b.append("<li><span class=\"thumbnail_center\"><img src=\"").append(esc(str(u, "avatar_url", ""))).append("\"></span>")
                            .append("<span class=\"linked_username\"><a href=\"/user/").append(esc(str(u, "username"))).append("\">").append(esc(str(u, "username"))).append("</a></span>");
                    if (i == 0) b.append("<span class=\"rating_read_only\" data-value=\"").append(ratings.getAsJsonObject(name).get(r.g(1)).getAsInt()).append("\"></span>");
                    b.append("</li>");
                }
                b.append("</ul><p><a href=\"/release/stats/").append(r.g(1)).append("?show=").append(groups[i][1]).append("\">").append(lists.get(i).size()).append(lists.get(i).size() == 1 ? " member" : " members").append("</a></p></div>");
            }
            b.append("<img class=\"push_down\" src=\"").append(image("chart", r.gi(1), false)).append("\" alt=\"Rating history\">");
            return html(b.toString());
        });
        s.route("GET", "release/recs/(\\d+)", false, (v, r) -> {
            boolean master = "master".equals(r.q("type", "release"));
            JsonObject base = master ? byId(v.arr("releases"), num(byId(v.arr("masters"), r.gi(1)), "main_release")) : byId(v.arr("releases"), r.gi(1));
            if (base == null) return new Reply(404, "<html><body><h1>Not found</h1></body></html>", "text/html");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("releases")) {
                JsonObject rel = e.getAsJsonObject();
                if (num(rel, "id") == num(base, "id") || (num(base, "master_id") > 0 && num(rel, "master_id") == num(base, "master_id"))) continue;
                List<String> common = strings(rel, "styles");
                common.retainAll(strings(base, "styles"));
                List<String> genres = strings(rel, "genres");
                genres.retainAll(strings(base, "genres"));
                if (!common.isEmpty() || !genres.isEmpty()) l.add(rel);
            }
            int per = 4, page = Math.max(1, r.qi("page", 1));
            StringBuilder b = new StringBuilder("<div class=\"cards\">");
            for (int i = (page - 1) * per; i < Math.min(l.size(), page * per); i++) {
                JsonObject rel = l.get(i);
                JsonObject artist = byId(v.arr("artists"), num(rel.getAsJsonArray("artists").get(0).getAsJsonObject(), "id"));
                b.append("<div class=\"card\" data-object-id=\"").append(num(rel, "id")).append("\" data-master-id=\"").append(num(rel, "master_id")).append("\">")
                        .append("<img src=\"").append(image("r", num(rel, "id"), true)).append("\">")
                        .append("<div class=\"card-release-title\"><a href=\"/release/").append(num(rel, "id")).append("\" title=\"").append(esc(str(rel, "title"))).append("\">").append(esc(str(rel, "title"))).append("</a></div>")
                        .append("<div class=\"card-artist-name\"><span title=\"").append(esc(str(artist, "name"))).append("\"><a href=\"/artist/").append(num(artist, "id")).append("-")
                        .append(esc(str(artist, "name").replace(' ', '-'))).append("\">").append(esc(str(artist, "name"))).append("</a></span></div></div>");
            }
            return html(b.append("</div>").toString());
        });

        // blog content host
        s.route("GET", "digs/wp-json/wp/v2/posts/(\\d+)", false, (v, r) -> {
            JsonObject p = byId(v.arr("blog"), r.gi(1));
            if (p == null) return json(404, obj("code", "rest_post_invalid_id", "message", "Invalid post ID.", "data", obj("status", 404)));
            StringBuilder content = new StringBuilder();
            for (String par : strings(p, "content")) content.append("<p>").append(esc(par)).append("</p>\n");
            JsonArray author = new JsonArray();
            author.add(obj("embeddable", true, "href", "https://content.valvivia.com/digs/wp-json/wp/v2/users/1"));
            return json(obj("id", num(p, "id"), "date", str(p, "date"), "date_gmt", str(p, "date"), "modified", str(p, "date"), "modified_gmt", str(p, "date"),
                    "slug", str(p, "slug"), "status", "publish", "link", WEB + "digs/" + str(p, "slug"), "title", obj("rendered", str(p, "title")),
                    "content", obj("rendered", content.toString()), "excerpt", obj("rendered", "<p>" + esc(strings(p, "content").get(0)) + "</p>"),
                    "_links", obj("author", author)));
        });

        // sign-in server: the sign-in page (with register=1 the sign-up form) takes the account, and a
        // code for it is exchanged for tokens
        s.route("GET", "oauth2/auth", false, (v, r) -> signInPage(r, null));
        // Any client_id and redirect_uri get a code here, as long as both are present. A real
        // OAuth 2.0 authorization server accepts only a registered client and that client's
        // registered redirect URIs.
        s.route("POST", "oauth2/auth", false, (v, r) -> {
            String redirect = r.q("redirect_uri", null);
            if (redirect == null || r.q("client_id", null) == null) return signInPage(r, null);
            String failed = "1".equals(r.q("register", null)) ? signUp(v, r) : null;
            JsonObject u = v.user(r.s("username"));
            if (failed == null && (u == null || r.s("password") == null || !r.s("password").equals(str(u, "password")))) failed = "Incorrect username or password.";
            if (failed != null) return signInPage(r, failed);
            String code = UUID.randomUUID().toString();
            v.codes.put(code, str(u, "username"));
            String to = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + encode(code) + (r.q("state", null) != null ? "&state=" + encode(r.q("state", "")) : "");
            Reply reply = new Reply(302, "", "text/html");
            r.ex.getResponseHeaders().set("Location", to);
            return reply;
        });
        // Unlike an OAuth 2.0 token endpoint, this route never authenticates the client. It also
        // never compares a redirect_uri with the one the code was issued for. It gives tokens to
        // anyone holding a stored code or refresh token, and it echoes any requested scope.
        s.route("POST", "oauth2/token", false, (v, r) -> {
            String grant = r.s("grant_type");
            String user;
            if ("authorization_code".equals(grant)) {
                user = v.codes.remove(r.s("code") == null ? "" : r.s("code"));
            } else if ("refresh_token".equals(grant)) {
                user = v.tokens.get("refresh:" + r.s("refresh_token"));
            } else {
                return json(400, obj("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported."));
            }
            if (user == null) return json(400, obj("error", "invalid_grant", "error_description", "The provided authorization grant or refresh token is invalid or expired."));
            String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
            v.tokens.put(access, user);
            v.tokens.put("refresh:" + refresh, user);
            return json(obj("access_token", access, "token_type", "bearer", "expires_in", 3600, "refresh_token", refresh, "scope", r.s("scope") == null ? "openid offline" : r.s("scope")));
        });
        s.route("GET", "register", false, (v, r) -> html("<form method=\"post\" action=\"/register\"><input name=\"username\"><input name=\"email\"><input name=\"password\" type=\"password\"><button>Create account</button></form>"));
        s.route("POST", "register", false, (v, r) -> {
            String failed = signUp(v, r);
            return failed != null ? error(422, failed) : json(201, obj("id", num(v.user(r.s("username")), "id"), "username", r.s("username")));
        });
        s.route("GET", "oauth2/sessions/logout", false, (v, r) -> {
            String token = r.q("id_token_hint", r.token);
            if (token != null) v.tokens.remove(token);
            String to = r.q("post_logout_redirect_uri", null);
            if (to == null) return html("<p>Signed out.</p>");
            r.ex.getResponseHeaders().set("Location", to);
            return new Reply(302, "", "text/html");
        });

        // record-store markers and the help-centre article
        s.route("GET", "markers", false, (v, r) -> json(obj("results", v.arr("stores"))));
        s.route("GET", "api/v2/help_center/([a-z-]+)/articles/(\\d+)\\.json", false, (v, r) -> {
            JsonObject a = byId(v.arr("articles"), Long.parseLong(r.g(2)));
            return a == null ? json(404, obj("error", "RecordNotFound", "description", "Not found")) : json(obj("article", a));
        });

        // music services
        s.route("POST", "api/token", false, (v, r) -> {
            String auth = r.ex.getRequestHeaders().getFirst("Authorization");
            // Only the "Basic " prefix is checked, so any credentials pass. A real
            // client-credentials token endpoint decodes the id and secret and answers
            // invalid_client for an unknown client or a wrong secret.
            if (auth == null || !auth.startsWith("Basic ")) return json(400, obj("error", "invalid_client", "error_description", "Invalid client"));
            if (!"client_credentials".equals(r.s("grant_type"))) return json(400, obj("error", "unsupported_grant_type", "error_description", "grant_type must be client_credentials"));
            return json(obj("access_token", UUID.randomUUID().toString(), "token_type", "Bearer", "expires_in", 3600));
        });
        s.route("GET", "v1/search", false, (v, r) -> {
            if (r.token == null) {
                return json(401, obj("error", obj("status", 401, "message", "No token provided")));
            }
            // q holds field filters ("artist:X album:Y track:Z") or plain words
            Map<String, String> f = new java.util.HashMap<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(artist|album|track):(.*?)(?=\\s+(?:artist|album|track):|$)").matcher(r.q("q", ""));
            while (m.find()) f.put(m.group(1), m.group(2).trim().toLowerCase(Locale.ROOT));
            String words = f.isEmpty() ? r.q("q", "").toLowerCase(Locale.ROOT) : "";
            List<String> types = java.util.Arrays.asList(r.q("type", "album,track").split(","));
            JsonArray albums = new JsonArray(), tracks = new JsonArray();
            for (JsonElement e : v.arr("releases")) {
                JsonObject rel = e.getAsJsonObject();
                if (!matchesTerm(v, rel, words) || !v.artistNames(rel).toLowerCase(Locale.ROOT).contains(f.getOrDefault("artist", ""))
                        || !str(rel, "title").toLowerCase(Locale.ROOT).contains(f.getOrDefault("album", ""))) continue;
                String id = "" + num(rel, "id");
                if (types.contains("album") && !f.containsKey("track") && albums.size() < r.qi("limit", 20)) {
                    albums.add(obj("id", "a" + id, "name", str(rel, "title"), "uri", "spotify:album:a" + id));
                }
                for (JsonElement t : rel.getAsJsonArray("tracklist")) {
                    JsonObject track = t.getAsJsonObject();
                    if (!types.contains("track") || tracks.size() >= r.qi("limit", 20) || !str(track, "title").toLowerCase(Locale.ROOT).contains(f.getOrDefault("track", ""))) continue;
                    tracks.add(obj("id", "t" + id + str(track, "position"), "name", str(track, "title"), "uri", "spotify:track:t" + id + str(track, "position")));
                }
            }
            // The public search API returns only the result kinds listed in type. This stub always
            // sends albums and tracks, emptying the list that type leaves out, and sends an
            // artists list that is always empty.
            return json(obj("albums", obj("items", albums), "tracks", obj("items", tracks), "artists", obj("items", new JsonArray())));
        });
        // The catalogue search asks for no developer token and ignores the types parameter,
        // returning albums only. The public catalogue API rejects requests that lack a developer
        // token and requires types on search.
        s.route("GET", "v1/catalog/([a-z]+)/search", false, (v, r) -> {
            String q = r.q("term", "").replace('+', ' ').toLowerCase(Locale.ROOT);
            JsonArray data = new JsonArray();
            for (JsonElement e : v.arr("releases")) {
                JsonObject rel = e.getAsJsonObject();
                if (data.size() >= r.qi("limit", 10) || !matchesTerm(v, rel, q)) continue;
                int id = num(rel, "id");
                data.add(obj("id", "" + id, "type", "albums", "href", "/v1/catalog/" + r.g(1) + "/albums/" + id, "attributes", obj("name", str(rel, "title"),
                        "artistName", v.artistNames(rel), "trackCount", rel.getAsJsonArray("tracklist").size(), "releaseDate", num(rel, "year") + "-01-01",
                        "url", "https://music.apple.com/" + r.g(1) + "/album/" + id, "artwork", obj("url", image("r", id, false), "width", 600, "height", 600),
                        "playParams", obj("id", "" + id, "kind", "album"))));
            }
            return json(obj("results", obj("albums", obj("href", "/v1/catalog/" + r.g(1) + "/search?term=" + encode(q), "data", data))));
        });
        s.route("GET", "v1/catalog/([a-z]+)/albums/(\\d+)/tracks", false, (v, r) -> {
            JsonObject rel = byId(v.arr("releases"), r.gi(2));
            if (rel == null) return json(404, obj("errors", new JsonArray()));
            JsonArray data = new JsonArray();
            int n = 0;
            for (JsonElement t : rel.getAsJsonArray("tracklist")) {
                JsonObject track = t.getAsJsonObject();
                n++;
                String id = r.g(2) + "" + n;
                JsonArray previews = new JsonArray();
                previews.add(obj("url", "https://audio.valvivia.com/previews/" + id + ".m4a"));
                data.add(obj("id", id, "type", "songs", "href", "/v1/catalog/" + r.g(1) + "/songs/" + id, "attributes", obj("name", str(track, "title"),
                        "albumName", str(rel, "title"), "artistName", v.artistNames(rel), "trackNumber", "" + n, "discNumber", 1, "isPlayable", true,
                        "durationInMillis", millis(str(track, "duration", "")), "previews", previews, "playParams", obj("id", id, "kind", "song"),
                        "artwork", obj("url", image("r", r.gi(2), false), "width", 600, "height", 600))));
            }
            return json(obj("data", data));
        });
        // Every caller gets the same "us" storefront. The public API returns the storefront of the
        // signed-in user's account.
        s.route("GET", "v1/me/storefront", false, (v, r) -> {
            JsonArray tags = new JsonArray();
            tags.add("en-US");
            JsonArray data = new JsonArray();
            data.add(obj("id", "us", "type", "storefronts", "attributes", obj("name", "United States", "defaultLanguageTag", "en-US",
                    "supportedLanguageTags", tags, "explicitContentPolicy", "allowed")));
            return json(obj("data", data));
        });
        s.route("POST", "2\\.0", false, WebRoutes::scrobbler);
        // Neither library route asks for a user token. The public library API requires one
        // alongside the developer token to read or change a user's playlists.
        s.route("GET", "v1/me/library/playlists", false, (v, r) -> json(obj("data", v.arr("playlists"))));
        s.route("POST", "v1/me/library/playlists", false, (v, r) -> {
            JsonObject attributes = r.body.has("attributes") ? r.body.getAsJsonObject("attributes") : new JsonObject();
            if (str(attributes, "name") == null) return json(400, obj("errors", new JsonArray()));
            JsonObject p = obj("id", "p." + v.nextId("playlist", 100), "type", "library-playlists", "attributes", obj("name", str(attributes, "name"),
                    "description", obj("standard", str(attributes, "description", "")), "canEdit", true, "hasCatalog", false, "dateAdded", now()), "tracks", new JsonArray());
            // the tracks given with the new playlist are its first
            if (r.body.has("relationships")) p.getAsJsonArray("tracks").addAll(r.body.getAsJsonObject("relationships").getAsJsonObject("tracks").getAsJsonArray("data"));
            v.arr("playlists").add(p);
            JsonArray data = new JsonArray();
            data.add(p);
            return json(201, obj("data", data));
        });
        s.route("POST", "v1/me/library/playlists/([^/]+)/tracks", false, (v, r) -> {
            JsonObject p = byKey(v.arr("playlists"), "id", r.g(1));
            if (p == null) return json(404, obj("errors", new JsonArray()));
            if (r.body.has("data")) for (JsonElement t : r.body.getAsJsonArray("data")) p.getAsJsonArray("tracks").add(t);
            return status(204);
        });
    }

    /** The sign-in page's form, or with register=1 the sign-up form, sent back to the page with its query; the error above it. */
    static Reply signInPage(Req r, String error) {
        if (r.q("redirect_uri", null) == null || r.q("client_id", null) == null) return new Reply(400, "<html><body>Missing client_id or redirect_uri</body></html>", "text/html");
        boolean register = "1".equals(r.q("register", null));
        StringBuilder b = new StringBuilder("<h1>").append(register ? "Create an account" : "Sign in").append("</h1>");
        if (error != null) b.append("<p class=\"error\">").append(esc(error)).append("</p>");
        b.append("<form method=\"post\" action=\"/oauth2/auth?").append(esc(r.ex.getRequestURI().getRawQuery())).append("\"><input name=\"username\">");
        if (register) b.append("<input name=\"email\" type=\"email\">");
        return html(b.append("<input name=\"password\" type=\"password\"><button>").append(register ? "Create account" : "Sign in").append("</button></form>").toString());
    }

    /** A new account from the sign-up form; returns what is wrong with the form, or null. */
    static String signUp(StubServer v, Req r) {
        String name = r.s("username"), email = r.s("email"), password = r.s("password");
        if (name == null || !name.matches("[A-Za-z0-9_.-]{3,30}")) return "Invalid username.";
        if (email == null || !email.contains("@")) return "Invalid email address.";
        if (password == null || password.isEmpty()) return "Please choose a password.";
        if (v.user(name) != null) return "This username is taken.";
        v.users().add(obj("id", v.nextId("user", 1100), "username", name, "email", email, "password", password, "name", "", "registered", now(), "curr_abbr", "USD",
                "public_collection", true, "public_wantlist", true, "rank", 0, "activated", false));
        return null;
    }

    /**
     * The scrobbling service (one root URL, the method in the form body, XML answers): a mobile
     * session for an account of the data (authToken = md5(username + md5(password))), and scrobbles
     * of one track (artist, track, timestamp...) or of a batch (artist[i], track[i]...), kept in
     * "scrobbles" under the session's user.
     */
    static Reply scrobbler(StubServer v, Req r) {
        String method = r.s("method") == null ? "" : r.s("method");
        // Any non-empty api_key passes, and no api_sig is read. The real scrobbling service
        // validates the key and requires a signature over the parameters for both
        // auth.getMobileSession and track.scrobble.
        if (r.s("api_key") == null || r.s("api_key").isEmpty()) return lfmError(403, 10, "Invalid API key - You must be granted a valid key by last.fm");
        if (method.equals("auth.getMobileSession")) {
            JsonObject account = byKey(v.arr("lastfm"), "username", r.s("username"));
            if (account == null || !md5(str(account, "username") + md5(str(account, "password"))).equals(r.s("authToken")))
                return lfmError(403, 4, "Authentication Failed - You do not have permissions to access the service");
            String key = UUID.randomUUID().toString().replace("-", "");
            v.tokens.put("lastfm:" + key, str(account, "username"));
            return lfm("<session><name>" + esc(str(account, "username")) + "</name><key>" + key + "</key><subscriber>0</subscriber></session>");
        }
        if (method.equals("track.scrobble")) {
            String user = v.tokens.get("lastfm:" + r.s("sk"));
            if (user == null) return lfmError(403, 9, "Invalid session key - Please re-authenticate");
            List<String> suffixes = new ArrayList<>();
            if (r.s("artist") != null) suffixes.add("");
            // Indices are read from 0 until the first missing artist[i], with no upper bound. The
            // real service accepts at most 50 scrobbles in one batch request.
            for (int i = 0; r.s("artist[" + i + "]") != null; i++) suffixes.add("[" + i + "]");
            if (suffixes.isEmpty()) return lfmError(400, 6, "Invalid parameters - Your request is missing a required parameter");
            StringBuilder b = new StringBuilder();
            int accepted = 0, ignored = 0;
            for (String i : suffixes) {
                String artist = r.s("artist" + i), track = r.s("track" + i), album = r.s("album" + i), timestamp = r.s("timestamp" + i);
                boolean empty = track == null || track.trim().isEmpty() || artist.trim().isEmpty();
                if (empty) ignored++;
                else {
                    accepted++;
                    v.arr("scrobbles").add(obj("user", user, "artist", artist, "track", track, "album", album, "timestamp", timestamp));
                }
                b.append("<scrobble><track corrected=\"0\">").append(esc(track)).append("</track><artist corrected=\"0\">").append(esc(artist))
                        .append("</artist><album corrected=\"0\">").append(esc(album)).append("</album><albumArtist corrected=\"0\"></albumArtist><timestamp>")
                        .append(esc(timestamp)).append("</timestamp><ignoredMessage code=\"").append(empty ? 1 : 0).append("\">")
                        .append(empty ? "Track was ignored" : "").append("</ignoredMessage></scrobble>");
            }
            return lfm("<scrobbles accepted=\"" + accepted + "\" ignored=\"" + ignored + "\">" + b + "</scrobbles>");
        }
        return lfmError(400, 3, "Invalid Method - No method with that name in this package");
    }

    static Reply lfm(String content) {
        return new Reply(200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<lfm status=\"ok\">" + content + "</lfm>", "text/xml");
    }

    static Reply lfmError(int status, int code, String message) {
        return new Reply(status, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<lfm status=\"failed\"><error code=\"" + code + "\">" + esc(message) + "</error></lfm>", "text/xml");
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean matchesTerm(StubServer v, JsonObject rel, String q) {
        String text = (str(rel, "title") + " " + v.artistNames(rel)).toLowerCase(Locale.ROOT);
        for (String w : q.split("[\\s+]+")) if (!w.isEmpty() && !text.contains(w)) return false;
        return true;
    }

    static int millis(String duration) {
        try {
            String[] p = duration.split(":");
            return (Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1])) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Artists with releases in the genre or style, most releases first. */
    static List<JsonObject> topArtists(StubServer v, String name, String kind) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (JsonElement e : v.arr("releases")) {
            JsonObject rel = e.getAsJsonObject();
            if (!strings(rel, kind.equals("genre") ? "genres" : "styles").contains(name)) continue;
            for (JsonElement a : rel.getAsJsonArray("artists")) counts.merge(num(a.getAsJsonObject(), "id"), 1, Integer::sum);
        }
        List<JsonObject> l = new ArrayList<>();
        for (Integer id : counts.keySet()) l.add(byId(v.arr("artists"), id));
        l.sort((a, b) -> counts.get(num(b, "id")) - counts.get(num(a, "id")));
        return l;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
