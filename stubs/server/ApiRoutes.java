// Stand-in for the app's API host, part 1: identity and profiles, catalogue (releases, masters,
// artists, labels, search), ratings and reviews, collection, wantlist, lists, friends, inbox,
// blog summary and settings lists. Works on StubServer's in-memory data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.StubServer.*;

/**
 * Handlers read and change StubServer's in-memory JSON in place, so a new review, folder, want or
 * message is seen by later requests but is gone when the process ends, whereas the real host keeps
 * its data.
 */
class ApiRoutes {

    static void add(StubServer s) {
        // identity, users, settings
        s.route("GET", "oauth/identity", true, (v, r) -> json(v.identity(r.user)));
        s.route("GET", "(?:v3/)?users/([^/]+)", false, (v, r) -> v.user(r.g(1)) == null ? error(404, "User does not exist or may have been deleted.") : json(v.profile(v.user(r.g(1)), r.user)));
        s.route("POST", "(?:v3/)?users/([^/]+)", true, ApiRoutes::editProfile);
        s.route("POST", "users/([^/]+)/email", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(1));
            if (u == null) return error(403, "You don't have permission to access this resource.");
            if (r.s("email") == null || !r.s("email").contains("@")) return error(422, "Invalid email address.");
            u.addProperty("email", r.s("email"));
            u.addProperty("activated", false);
            return status(204);
        });
        s.route("GET", "users/([^/]+)/send_confirmation_code", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(1));
            return u == null ? error(403, "You don't have permission to access this resource.") : json(obj("email", str(u, "email")));
        });
        s.route("GET", "(?:v3/)?users/([^/]+)/settings/buyer/address", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(1));
            if (u == null) return error(403, "You don't have permission to access this resource.");
            JsonObject a = v.map("addresses").getAsJsonObject(str(u, "username"));
            return a == null ? error(404, "No shipping address has been set up.") : json(a);
        });
        s.route("PUT", "(?:v3/)?users/([^/]+)/settings/buyer/address", true, (v, r) -> v.saveAddress(r, false));
        s.route("POST", "(?:v3/)?users/([^/]+)/settings/buyer/address", true, (v, r) -> v.saveAddress(r, true));
        s.route("GET", "settings/countries", false, (v, r) -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : v.arr("countries")) a.add(c.getAsJsonObject().get("name"));
            return json(a);
        });
        s.route("GET", "v3/settings/countries", false, (v, r) -> json(v.arr("countries")));
        s.route("GET", "settings/countries/([^/]+)/regions", false, (v, r) -> {
            JsonObject c = byKey(v.arr("countries"), "name", r.g(1));
            if (c == null) c = byKey(v.arr("countries"), "code", r.g(1));
            if (c == null) return error(404, "Unknown country.");
            JsonArray a = new JsonArray();
            for (String reg : strings(c, "regions")) a.add(obj("name", reg, "code", reg));
            return json(a);
        });
        s.route("GET", "settings/currencies", false, (v, r) -> {
            JsonArray a = new JsonArray();
            for (int i = 0; i < CURRENCIES.length; i++) a.add(obj("name", CURRENCIES[i], "symbol", SYMBOLS[i], "abbreviation", CURRENCIES[i]));
            return json(a);
        });
        s.route("GET", "v3/users/([^/]+)/contributions", false, (v, r) -> contributions(v, r, "contributions"));
        s.route("GET", "v3/users/([^/]+)/submissions", false, (v, r) -> contributions(v, r, "submissions"));
        s.route("GET", "users/([^/]+)/feedback/(seller|buyer)", false, ApiRoutes::feedback);
        s.route("GET", "user/count/master/(\\d+)", false, (v, r) -> {
            int have = 0, want = 0, sale = 0;
            for (JsonObject rel : v.releasesOfMaster(r.gi(1))) {
                have += v.count("collection", num(rel, "id"));
                want += v.count("wants", num(rel, "id"));
                sale += v.forSale(num(rel, "id")).size();
            }
            return json(obj("inventory", obj("count", sale), "collection", obj("count", have), "wantlist", obj("count", want)));
        });

        // catalogue
        s.route("GET", "releases/(\\d+)", false, (v, r) -> {
            JsonObject rel = byId(v.arr("releases"), r.gi(1));
            return rel == null ? error(404, "Release not found.") : json(v.release(rel, r.user));
        });
        s.route("GET", "masters/(\\d+)", false, (v, r) -> {
            JsonObject m = byId(v.arr("masters"), r.gi(1));
            return m == null ? error(404, "Master Release not found.") : json(v.master(m));
        });
        s.route("GET", "(?:v3/)?masters/(\\d+)/versions", false, ApiRoutes::versions);
        s.route("GET", "artists/(\\d+)", false, (v, r) -> {
            JsonObject a = byId(v.arr("artists"), r.gi(1));
            return a == null ? error(404, "Artist not found.") : json(v.artist(a));
        });
        s.route("GET", "artists/(\\d+)/releases", false, (v, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject row : v.rows(r.user)) {
                if (!row.get("type").getAsString().matches("release|master") || !v.byArtist(row, r.gi(1))) continue;
                if (row.get("type").getAsString().equals("release") && num(row, "master_id") > 0) continue;
                l.add(obj("id", row.get("id"), "type", row.get("type"), "title", row.get("plain_title"), "artist", row.get("artist"),
                        "year", num(row, "year_int"), "thumb", row.get("thumb"), "resource_url", row.get("resource_url"), "role", "Main",
                        "format", String.join(", ", strings(row, "format")), "label", String.join(", ", strings(row, "label")),
                        "status", "Accepted", "main_release", num(row, "main_release"), "stats", row.get("stats")));
            }
            sort(l, o -> num(o, "year"), "desc".equals(r.q("sort_order", "asc")));
            return json(v.page(r, l, "releases", 50));
        });
        s.route("GET", "labels/(\\d+)", false, (v, r) -> {
            JsonObject l = byId(v.arr("labels"), r.gi(1));
            return l == null ? error(404, "Label not found.") : json(v.label(l));
        });
        s.route("GET", "labels/(\\d+)/releases", false, (v, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("releases")) {
                JsonObject rel = e.getAsJsonObject();
                for (JsonElement lab : rel.getAsJsonArray("labels")) {
                    if (num(lab.getAsJsonObject(), "id") != r.gi(1)) continue;
                    JsonObject row = v.row(rel, r.user);
                    l.add(obj("id", rel.get("id"), "title", rel.get("title"), "artist", v.artistNames(rel), "catno", str(lab.getAsJsonObject(), "catno"),
                            "format", String.join(", ", strings(row, "format")), "year", num(rel, "year"), "thumb", row.get("thumb"),
                            "resource_url", row.get("resource_url"), "status", "Accepted", "stats", row.get("stats")));
                    break;
                }
            }
            String sort = r.q("sort", "year");
            sort(l, o -> sort.equals("year") ? (Object) num(o, "year") : str(o, sort.equals("catno") ? "catno" : sort.equals("artist") ? "artist" : "title"), "desc".equals(r.q("sort_order", "asc")));
            return json(v.page(r, l, "releases", 50));
        });
        s.route("GET", "(?:v3/)?database/search", false, ApiRoutes::search);
        s.route("GET", "database/search/autocomplete", false, (v, r) -> {
            String q = r.q("query", "").toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            for (JsonObject row : v.rows(null)) {
                if (a.size() >= r.qi("per_page", 6)) break;
                if (q.isEmpty() || !str(row, "title").toLowerCase(Locale.ROOT).contains(q)) continue;
                a.add(obj("id", row.get("id"), "type", row.get("type"), "hit", str(row, "title"), "thumb", row.get("thumb"),
                        "artist", str(row, "artist", ""), "format", String.join(", ", strings(row, "format"))));
            }
            return json(a);
        });

        // ratings and reviews
        s.route("GET", "releases/(\\d+)/rating/([^/]+)", true, (v, r) -> {
            if (byId(v.arr("releases"), r.gi(1)) == null || v.user(r.g(2)) == null) return error(404, "The requested resource was not found.");
            JsonObject m = v.map("ratings").getAsJsonObject(v.user(r.g(2)).get("username").getAsString());
            int rating = m != null && m.has(r.g(1)) ? m.get(r.g(1)).getAsInt() : 0;
            return json(obj("username", v.user(r.g(2)).get("username"), "release_id", r.gi(1), "release", r.gi(1), "rating", rating));
        });
        s.route("PUT", "releases/(\\d+)/rating/([^/]+)", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(2));
            if (u == null) return error(403, "You don't have permission to access this resource.");
            if (byId(v.arr("releases"), r.gi(1)) == null) return error(404, "Release not found.");
            int rating = r.body.has("rating") ? r.body.get("rating").getAsInt() : -1;
            if (rating < 1 || rating > 5) return error(422, "Rating must be a value between 1 and 5.");
            JsonObject m = v.map("ratings");
            if (!m.has(r.user)) m.add(r.user, new JsonObject());
            m.getAsJsonObject(r.user).addProperty(r.g(1), rating);
            return json(201, obj("username", r.user, "release_id", r.gi(1), "rating", rating));
        });
        s.route("DELETE", "releases/(\\d+)/rating/([^/]+)", true, (v, r) -> {
            if (v.owned(r, r.g(2)) == null) return error(403, "You don't have permission to access this resource.");
            JsonObject m = v.map("ratings").getAsJsonObject(r.user);
            if (m != null) m.remove(r.g(1));
            return status(204);
        });
        s.route("GET", "releases/(\\d+)/reviews", false, (v, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("reviews")) {
                JsonObject rv = e.getAsJsonObject();
                if (num(rv, "release_id") == r.gi(1) && !rv.has("reply_to")) l.add(v.review(rv));
            }
            return json(v.page(r, l, "results", 25));
        });
        s.route("POST", "releases/(\\d+)/reviews", true, (v, r) -> {
            if (byId(v.arr("releases"), r.gi(1)) == null) return error(404, "Release not found.");
            if (r.s("comment") == null || r.s("comment").trim().isEmpty()) return error(422, "The review can't be empty.");
            JsonObject rv = obj("id", v.nextId("review", 8100), "release_id", r.gi(1), "user", r.user, "comment", r.s("comment"), "date_added", now());
            v.arr("reviews").add(rv);
            return json(201, v.review(rv));
        });
        s.route("GET", "reviews/(\\d+)", false, (v, r) -> {
            JsonObject rv = byId(v.arr("reviews"), r.gi(1));
            return rv == null ? error(404, "Review not found.") : json(v.review(rv));
        });
        s.route("POST", "reviews/(\\d+)", true, (v, r) -> {
            JsonObject rv = byId(v.arr("reviews"), r.gi(1));
            if (rv == null) return error(404, "Review not found.");
            if (!str(rv, "user").equalsIgnoreCase(r.user)) return error(403, "You don't have permission to access this resource.");
            if (r.s("comment") == null || r.s("comment").trim().isEmpty()) return error(422, "The review can't be empty.");
            rv.addProperty("comment", r.s("comment"));
            rv.addProperty("last_modified", now());
            return json(v.review(rv));
        });
        s.route("DELETE", "reviews/(\\d+)", true, (v, r) -> {
            JsonObject rv = byId(v.arr("reviews"), r.gi(1));
            if (rv == null) return error(404, "Review not found.");
            if (!str(rv, "user").equalsIgnoreCase(r.user)) return error(403, "You don't have permission to access this resource.");
            v.arr("reviews").remove(rv);
            return json(obj("id", r.gi(1)));
        });
        s.route("GET", "reviews/(\\d+)/replies", false, (v, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("reviews")) {
                if (num(e.getAsJsonObject(), "reply_to") == r.gi(1)) l.add(v.review(e.getAsJsonObject()));
            }
            return json(v.page(r, l, "results", 25));
        });
        s.route("POST", "reviews/(\\d+)/replies", true, (v, r) -> {
            JsonObject to = byId(v.arr("reviews"), r.gi(1));
            if (to == null) return error(404, "Review not found.");
            if (r.s("comment") == null || r.s("comment").trim().isEmpty()) return error(422, "The reply can't be empty.");
            JsonObject rv = obj("id", v.nextId("review", 8100), "release_id", num(to, "release_id"), "user", r.user, "comment", r.s("comment"), "date_added", now(), "reply_to", r.gi(1));
            v.arr("reviews").add(rv);
            return json(201, v.review(rv));
        });

        // collection
        s.route("GET", "users/([^/]+)/collection/folders", true, (v, r) -> v.visible(r, r.g(1), "public_collection") == null ? error(403, "You don't have permission to access this resource.") : json(obj("folders", v.folders(v.user(r.g(1))))));
        s.route("POST", "users/([^/]+)/collection/folders", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(1));
            if (u == null) return error(403, "You don't have permission to access this resource.");
            if (r.s("name") == null || r.s("name").trim().isEmpty()) return error(422, "Folder name is required.");
            JsonObject f = obj("id", v.nextId("folder", 200), "name", r.s("name"));
            v.perUser("folders", str(u, "username")).add(f);
            v.touch("collection:" + str(u, "username"));
            return json(201, v.folder(u, f));
        });
        s.route("GET", "users/([^/]+)/collection/folders/(\\d+)", true, (v, r) -> {
            JsonObject u = v.visible(r, r.g(1), "public_collection");
            if (u == null) return error(403, "You don't have permission to access this resource.");
            for (JsonElement f : v.folders(u)) if (num(f.getAsJsonObject(), "id") == r.gi(2)) return json(f);
            return error(404, "Folder not found.");
        });
        s.route("POST", "users/([^/]+)/collection/folders/(\\d+)", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(1));
            if (u == null) return error(403, "You don't have permission to access this resource.");
            JsonObject f = byId(v.perUser("folders", str(u, "username")), r.gi(2));
            if (f == null) return error(r.gi(2) <= 1 ? 403 : 404, r.gi(2) <= 1 ? "This folder can't be renamed." : "Folder not found.");
            if (r.s("name") == null || r.s("name").trim().isEmpty()) return error(422, "Folder name is required.");
            f.addProperty("name", r.s("name"));
            v.touch("collection:" + str(u, "username"));
            return json(v.folder(u, f));
        });
        s.route("DELETE", "users/([^/]+)/collection/folders/(\\d+)", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(1));
            if (u == null) return error(403, "You don't have permission to access this resource.");
            JsonObject f = byId(v.perUser("folders", str(u, "username")), r.gi(2));
            if (f == null) return error(r.gi(2) <= 1 ? 403 : 404, r.gi(2) <= 1 ? "This folder can't be deleted." : "Folder not found.");
            if (num(v.folder(u, f), "count") > 0) return error(400, "Folder must be empty before it can be deleted.");
            v.perUser("folders", str(u, "username")).remove(f);
            v.touch("collection:" + str(u, "username"));
            return status(204);
        });
        s.route("GET", "users/([^/]+)/collection/fields", true, (v, r) -> {
            JsonObject u = v.visible(r, r.g(1), "public_collection");
            return u == null ? error(403, "You don't have permission to access this resource.") : json(obj("fields", v.arr("fields")));
        });
        s.route("GET", "users/([^/]+)/collection/value", true, (v, r) -> {
            JsonObject u = v.owned(r, r.g(1));
            if (u == null) return error(403, "You don't have permission to access this resource.");
            double min = 0, med = 0, max = 0;
            for (JsonElement e : v.perUser("collection", str(u, "username"))) {
                List<Double> prices = v.prices(num(e.getAsJsonObject(), "release_id"));
                if (prices.isEmpty()) continue;
                min += prices.get(0);
                med += prices.get(prices.size() / 2);
                max += prices.get(prices.size() - 1);
            }
            String cur = str(u, "curr_abbr", "USD");
            return json(obj("minimum", str(price(min, cur), "formatted"), "median", str(price(med, cur), "formatted"), "maximum", str(price(max, cur), "formatted")));
        });
        s.route("GET", "users/([^/]+)/collection/folders/(\\d+)/releases", false, ApiRoutes::collection);
        s.route("GET", "users/([^/]+)/collection/releases/(\\d+)", true, (v, r) -> {
            JsonObject u = v.visible(r, r.g(1), "public_collection");
            if (u == null) return error(403, "You don't have permission to access this resource.");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.perUser("collection", str(u, "username"))) {
                if (num(e.getAsJsonObject(), "release_id") == r.gi(2)) l.add(v.instance(e.getAsJsonObject()));
            }
            return json(v.page(r, l, "releases", 50));
        });
        s.route("POST", "users/([^/]+)/collection/folders/(\\d+)/releases/(\\d+)", true, ApiRoutes::collectionAdd);
        s.route("GET", "users/([^/]+)/collection/folders/(\\d+)/releases/(\\d+)/instances/(\\d+)", true, (v, r) -> {
            JsonObject in = v.instanceOf(r);
            return in == null ? error(404, "Instance not found.") : json(v.instance(in));
        });
        s.route("POST", "users/([^/]+)/collection/folders/(\\d+)/releases/(\\d+)/instances/(\\d+)", true, (v, r) -> {
            JsonObject in = v.instanceOf(r);
            if (in == null) return error(404, "Instance not found.");
            if (r.body.has("folder_id")) {
                int f = r.body.get("folder_id").getAsInt();
                if (f != 1 && byId(v.perUser("folders", r.user), f) == null) return error(404, "Folder not found.");
                in.addProperty("folder_id", f);
            }
            if (r.body.has("rating")) in.addProperty("rating", r.body.get("rating").getAsInt());
            v.touch("collection:" + r.user);
            return status(204);
        });
        s.route("DELETE", "users/([^/]+)/collection/folders/(\\d+)/releases/(\\d+)/instances/(\\d+)", true, (v, r) -> {
            JsonObject in = v.instanceOf(r);
            if (in == null) return error(404, "Instance not found.");
            v.perUser("collection", r.user).remove(in);
            v.touch("collection:" + r.user);
            return status(204);
        });
        s.route("POST", "users/([^/]+)/collection/folders/(\\d+)/releases/(\\d+)/instances/(\\d+)/fields/(\\d+)", true, (v, r) -> {
            JsonObject in = v.instanceOf(r);
            if (in == null) return error(404, "Instance not found.");
            if (byId(v.arr("fields"), r.gi(5)) == null) return error(404, "Field not found.");
            if (!in.has("notes")) in.add("notes", new JsonArray());
            JsonArray notes = in.getAsJsonArray("notes");
            JsonObject note = byKey(notes, "field_id", r.g(5));
            if (note == null) notes.add(note = obj("field_id", r.gi(5)));
            note.addProperty("value", r.s("value") == null ? "" : r.s("value"));
            v.touch("collection:" + r.user);
            return status(204);
        });

        // wantlist
        s.route("GET", "users/([^/]+)/wants", false, ApiRoutes::wants);
        s.route("GET", "users/([^/]+)/wants/(\\d+)", true, (v, r) -> {
            JsonObject w = v.want(r.g(1), r.gi(2));
            return w == null ? error(404, "That release does not exist in the user's wantlist.") : json(v.wantView(w));
        });
        s.route("PUT", "users/([^/]+)/wants/(\\d+)", true, ApiRoutes::wantAdd);
        s.route("POST", "users/([^/]+)/wants/(\\d+)", true, (v, r) -> {
            if (v.owned(r, r.g(1)) == null) return error(403, "You don't have permission to access this resource.");
            JsonObject w = v.want(r.user, r.gi(2));
            if (w == null) return error(404, "That release does not exist in the user's wantlist.");
            if (r.body.has("notes")) w.addProperty("notes", r.s("notes"));
            if (r.body.has("rating")) w.addProperty("rating", r.body.get("rating").getAsInt());
            v.touch("wants:" + r.user);
            return json(v.wantView(w));
        });
        s.route("DELETE", "users/([^/]+)/wants/(\\d+)", true, (v, r) -> {
            if (v.owned(r, r.g(1)) == null) return error(403, "You don't have permission to access this resource.");
            JsonObject w = v.want(r.user, r.gi(2));
            if (w == null) return error(404, "That release does not exist in the user's wantlist.");
            v.perUser("wants", r.user).remove(w);
            v.touch("wants:" + r.user);
            return status(204);
        });

        // lists
        s.route("GET", "users/([^/]+)/lists", false, (v, r) -> {
            JsonObject u = v.user(r.g(1));
            if (u == null) return error(404, "User does not exist or may have been deleted.");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("lists")) {
                JsonObject li = e.getAsJsonObject();
                if (str(li, "user").equalsIgnoreCase(str(u, "username")) && (li.get("public").getAsBoolean() || str(u, "username").equalsIgnoreCase(r.user))) l.add(v.listHead(li));
            }
            return json(v.page(r, l, "lists", 25));
        });
        s.route("GET", "lists/(\\d+)", false, (v, r) -> {
            JsonObject li = byId(v.arr("lists"), r.gi(1));
            if (li == null || !(li.get("public").getAsBoolean() || str(li, "user").equalsIgnoreCase(r.user))) return error(404, "List not found.");
            JsonObject o = v.listHead(li);
            JsonArray items = new JsonArray();
            for (JsonElement e : li.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject row = v.rowOf(str(it, "type"), num(it, "id"), r.user);
                if (row == null) continue;
                items.add(obj("id", num(it, "id"), "type", str(it, "type"), "comment", str(it, "comment", ""), "display_title", row.get("title"),
                        "image_url", row.get("thumb"), "resource_url", row.get("resource_url"), "uri", row.get("uri")));
            }
            o.add("items", items);
            return json(o);
        });

        // friends
        s.route("GET", "users/([^/]+)/friends", true, (v, r) -> {
            JsonObject u = v.user(r.g(1));
            if (u == null) return error(404, "User does not exist or may have been deleted.");
            JsonArray a = new JsonArray();
            for (JsonElement e : v.perUser("friends", str(u, "username"))) {
                JsonObject f = e.getAsJsonObject();
                a.add(obj("added", f.get("added"), "user", v.userRef(v.user(str(f, "username")))));
            }
            return json(obj("friends", a, "userId", num(u, "id")));
        });
        s.route("POST", "users/([^/]+)/friends", true, (v, r) -> {
            if (v.owned(r, r.g(1)) == null) return error(403, "You don't have permission to access this resource.");
            JsonObject f = v.user(r.s("username"));
            if (f == null) return error(404, "User does not exist or may have been deleted.");
            if (str(f, "username").equalsIgnoreCase(r.user)) return error(422, "You can't add yourself as a friend.");
            if (byKey(v.perUser("friends", r.user), "username", str(f, "username")) != null) return error(422, "You are already friends with this user.");
            v.perUser("friends", r.user).add(obj("username", str(f, "username"), "added", now()));
            v.perUser("friends", str(f, "username")).add(obj("username", r.user, "added", now()));
            return json(201, obj("username", str(f, "username")));
        });
        s.route("DELETE", "users/([^/]+)/friends", true, (v, r) -> {
            if (v.owned(r, r.g(1)) == null) return error(403, "You don't have permission to access this resource.");
            JsonObject f = byKey(v.perUser("friends", r.user), "username", r.s("username") == null ? "" : r.s("username"));
            if (f == null) return error(404, "Friend not found.");
            v.perUser("friends", r.user).remove(f);
            JsonObject back = byKey(v.perUser("friends", r.s("username")), "username", r.user);
            if (back != null) v.perUser("friends", r.s("username")).remove(back);
            return status(204);
        });
        s.route("GET", "users/([^/]+)/friends/activity", true, (v, r) -> {
            if (v.owned(r, r.g(1)) == null) return error(403, "You don't have permission to access this resource.");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement fe : v.perUser("friends", r.user)) {
                String friend = str(fe.getAsJsonObject(), "username");
                for (JsonElement e : v.perUser("collection", friend)) l.add(v.activity(friend, "collection", e.getAsJsonObject()));
                for (JsonElement e : v.perUser("wants", friend)) l.add(v.activity(friend, "wantlist", e.getAsJsonObject()));
            }
            sort(l, o -> str(o, "date"), true);
            return json(obj("activity", jsonArray(l)));
        });

        // inbox
        s.route("GET", "messages", true, (v, r) -> {
            String folder = r.q("folder", "inbox");
            boolean unread = "true".equals(r.q("unread_only", "false"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("messages")) {
                JsonObject m = e.getAsJsonObject();
                String f = v.folderOf(m, r.user);
                if (f == null || !f.equals(folder) || (unread && v.isRead(m, r.user))) continue;
                l.add(v.messageView(m, r.user, false));
            }
            sort(l, o -> str(o, "timestamp"), true);
            JsonObject o = v.page(r, l, "items", 25);
            o.addProperty("filter", folder);
            return json(o);
        });
        s.route("GET", "messages/(\\d+)", true, (v, r) -> {
            JsonObject m = byId(v.arr("messages"), r.gi(1));
            if (m == null || v.folderOf(m, r.user) == null) return error(404, "Message not found.");
            v.markRead(m, r.user, true);
            JsonObject o = v.messageView(m, r.user, true);
            String accept = r.ex.getRequestHeaders().getFirst("Accept");
            if (accept != null && accept.contains("html")) o.addProperty("body", "<p>" + str(m, "body").replace("\n", "<br />") + "</p>");
            return json(o);
        });
        s.route("POST", "messages", true, (v, r) -> v.sendMessage(r, null));
        s.route("POST", "messages/(\\d+)", true, (v, r) -> {
            JsonObject m = byId(v.arr("messages"), r.gi(1));
            if (m == null || v.folderOf(m, r.user) == null) return error(404, "Message not found.");
            return v.sendMessage(r, m);
        });
        s.route("PUT", "messages/(\\d+)", true, (v, r) -> {
            JsonObject m = byId(v.arr("messages"), r.gi(1));
            if (m == null || v.folderOf(m, r.user) == null) return error(404, "Message not found.");
            if (r.body.has("read")) v.markRead(m, r.user, r.body.get("read").getAsBoolean());
            if (r.body.has("folder")) {
                if (!r.s("folder").matches("inbox|trash|spam")) return error(422, "Unknown folder.");
                v.moveMessage(m, r.user, r.s("folder"));
            }
            int unread = 0;
            for (JsonElement e : v.arr("messages")) {
                if ("inbox".equals(v.folderOf(e.getAsJsonObject(), r.user)) && !v.isRead(e.getAsJsonObject(), r.user)) unread++;
            }
            return json(obj("num_unread", unread));
        });
        s.route("DELETE", "messages/(\\d+)", true, (v, r) -> {
            JsonObject m = byId(v.arr("messages"), r.gi(1));
            if (m == null || v.folderOf(m, r.user) == null) return error(404, "Message not found.");
            v.moveMessage(m, r.user, "trash");
            return status(204);
        });

        // blog summary
        s.route("GET", "blog/summary", false, (v, r) -> {
            List<JsonObject> l = new ArrayList<>();
            String tag = r.q("tag", null);
            for (JsonElement e : v.arr("blog")) {
                JsonObject p = e.getAsJsonObject();
                if (tag != null && !strings(p, "tags").contains(tag)) continue;
                l.add(obj("id", p.get("id"), "title", p.get("title"), "date", p.get("date"), "url", WEB + "digs/" + str(p, "slug"),
                        "author", obj("id", 1, "name", p.get("author")), "media", obj("cover", p.get("image"))));
            }
            sort(l, o -> str(o, "date"), true);
            return json(v.page(r, l, "posts", 20));
        });
    }

    // ---- handlers -----------------------------------------------------------------------------

    static Reply editProfile(StubServer v, Req r) {
        JsonObject u = v.owned(r, r.g(1));
        if (u == null) return error(403, "You don't have permission to access this resource.");
        for (String k : new String[]{"home_page", "location", "curr_abbr", "profile", "name"}) {
            if (!r.body.has(k)) continue;
            if (k.equals("curr_abbr") && !java.util.Arrays.asList(CURRENCIES).contains(r.s(k))) return error(422, "Invalid currency.");
            u.addProperty(k, r.s(k));
        }
        return json(v.profile(u, r.user));
    }

    static Reply contributions(StubServer v, Req r, String kind) {
        JsonObject u = v.user(r.g(1));
        if (u == null) return error(404, "User does not exist or may have been deleted.");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : v.arr("releases")) {
            JsonObject rel = e.getAsJsonObject();
            if (str(u, "username").equalsIgnoreCase(str(rel, "submitter"))) l.add(v.release(rel, r.user));
        }
        String sort = r.q("sort", "title");
        sort(l, o -> sort.equals("year") ? (Object) num(o, "year") : str(o, sort.equals("artist") ? "artists_sort" : "title"), "desc".equals(r.q("sort_order", "asc")));
        if (kind.equals("contributions")) return json(v.page(r, l, "contributions", 25));
        JsonObject o = v.page(r, l, "releases", 25);
        // submitted artists and labels name their members, aliases, groups and sublabels as plain strings
        JsonArray artists = new JsonArray(), labels = new JsonArray();
        for (JsonElement e : v.arr("artists"))
            if (str(u, "username").equalsIgnoreCase(str(e.getAsJsonObject(), "submitter"))) artists.add(names(v.artist(e.getAsJsonObject()), "members", "aliases", "groups"));
        for (JsonElement e : v.arr("labels"))
            if (str(u, "username").equalsIgnoreCase(str(e.getAsJsonObject(), "submitter"))) labels.add(names(v.label(e.getAsJsonObject()), "sublabels"));
        o.add("submissions", obj("releases", o.remove("releases"), "artists", artists, "labels", labels));
        return json(o);
    }

    static JsonObject names(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonArray names = new JsonArray();
            for (JsonElement e : o.getAsJsonArray(k)) names.add(str(e.getAsJsonObject(), "name"));
            o.add(k, names);
        }
        return o;
    }

    static Reply feedback(StubServer v, Req r) {
        JsonObject u = v.user(r.g(1));
        if (u == null) return error(404, "User does not exist or may have been deleted.");
        boolean asSeller = r.g(2).equals("seller");
        String rating = r.q("rating", null);
        List<JsonObject> l = new ArrayList<>();
        int pos = 0, neu = 0, neg = 0;
        for (JsonElement e : v.arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, asSeller ? "seller" : "buyer").equalsIgnoreCase(str(u, "username"))) continue;
            JsonObject f = o.has("feedback") ? o.getAsJsonObject("feedback").getAsJsonObject(asSeller ? "for_seller" : "for_buyer") : null;
            if (f == null) continue;
            String name = MarketRoutes.ratingName(str(f, "rating"));
            if (name.equals("Positive")) pos++;
            else if (name.equals("Neutral")) neu++;
            else neg++;
            if (rating != null && !rating.equalsIgnoreCase(name)) continue;
            JsonObject from = v.user(str(o, asSeller ? "buyer" : "seller"));
            double[] stats = v.ratings(str(from, "username"), !asSeller);
            l.add(obj("comment", str(f, "comment"), "order_id", str(o, "id"), "rating", name.equals("Positive") ? 1 : name.equals("Neutral") ? 0 : -1,
                    "ts", str(f, "date_added"), "url", API + "marketplace/orders/" + str(o, "id"), "html_url", WEB + "sell/order/" + str(o, "id"),
                    "user", obj("id", num(from, "id"), "uid", num(from, "id"), "username", str(from, "username"), "avatar_url", str(from, "avatar_url"),
                            "url", API + "users/" + str(from, "username"), "html_url", WEB + "user/" + str(from, "username"),
                            "stats", obj("rating", stats[0], "stars", stats[1], "total", (int) stats[2]))));
        }
        JsonObject o = v.page(r, l, "items", 25);
        o.add("count", obj("positive", pos, "neutral", neu, "negative", neg));
        o.addProperty("filter", rating == null ? "All" : rating);
        return json(o);
    }

    static Reply versions(StubServer v, Req r) {
        JsonObject m = byId(v.arr("masters"), r.gi(1));
        if (m == null) return error(404, "Master Release not found.");
        List<JsonObject> all = new ArrayList<>(), l = new ArrayList<>();
        Map<String, Map<String, Double>> available = new LinkedHashMap<>();
        for (String k : new String[]{"country", "label", "released", "format"}) available.put(k, new LinkedHashMap<>());
        for (JsonObject rel : v.releasesOfMaster(r.gi(1))) {
            JsonObject row = v.row(rel, r.user);
            JsonObject ver = obj("id", rel.get("id"), "title", rel.get("title"), "catno", row.get("catno"), "country", rel.get("country"),
                    "released", "" + num(rel, "year"), "status", "Accepted", "thumb", row.get("thumb"), "resource_url", row.get("resource_url"),
                    "formats", rel.get("formats"), "labels", v.labelRefs(rel), "stats", row.get("stats"), "format", String.join(", ", strings(row, "format")),
                    "label", String.join(", ", strings(row, "label")), "major_formats", stringArray(strings(row, "format")));
            boolean match = true;
            String[][] filters = {{"country", str(rel, "country")}, {"released", "" + num(rel, "year")}, {"format", firstFormat(rel)}, {"label", strings(row, "label").isEmpty() ? "" : strings(row, "label").get(0)}};
            for (String[] f : filters) {
                available.get(f[0]).merge(f[1], 1.0, Double::sum);
                String want = r.q(f[0], null);
                if (want != null && !want.equalsIgnoreCase(f[1])) match = false;
            }
            all.add(ver);
            if (match) l.add(ver);
        }
        String sort = r.q("sort", "released");
        sort(l, o -> sort.equals("released") ? (Object) str(o, "released") : str(o, sort.equals("country") ? "country" : sort.equals("label") ? "label" : sort.equals("format") ? "format" : sort.equals("catno") ? "catno" : "title"), "desc".equals(r.q("sort_order", "asc")));
        JsonObject o = v.page(r, l, "versions", 50);
        JsonObject applied = new JsonObject(), avail = new JsonObject();
        for (String k : available.keySet()) {
            JsonArray a = new JsonArray();
            if (r.q(k, null) != null) a.add(r.q(k, null));
            applied.add(k, a);
            avail.add(k, GSON.toJsonTree(available.get(k)));
        }
        o.add("filters", obj("applied", applied, "available", avail));
        return json(o);
    }

    static String firstFormat(JsonObject rel) {
        JsonArray f = rel.getAsJsonArray("formats");
        return f == null || f.size() == 0 ? "" : str(f.get(0).getAsJsonObject(), "name");
    }

    static Reply search(StubServer v, Req r) {
        String q = r.q("q", r.q("query", "")).replace("\"", "").toLowerCase(Locale.ROOT).trim();
        String barcode = r.q("barcode", null);
        // "all" (the filter drawer's All) is no type filter
        List<String> types = r.q("type", null) == null || r.q("type", "").equalsIgnoreCase("all") ? null : java.util.Arrays.asList(r.q("type", "").split(","));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject row : v.rows(r.user)) {
            String type = str(row, "type");
            if (types != null && !types.contains(type)) continue;
            if (barcode != null && !strings(row, "barcode").contains(barcode.replace("\"", "").replace(" ", ""))) continue;
            if (!q.isEmpty()) {
                String text = (str(row, "title") + " " + String.join(" ", strings(row, "label")) + " " + str(row, "catno", "") + " " + String.join(" ", strings(row, "barcode"))).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : q.split("\\s+")) if (!text.contains(word)) all = false;
                if (!all) continue;
            }
            if (!v.matches(r, row, "genre", strings(row, "genre")) || !v.matches(r, row, "style", strings(row, "style"))
                    || !v.matches(r, row, "format", strings(row, "format")) || !v.matches(r, row, "label", strings(row, "label"))
                    || !v.matches(r, row, "country", java.util.Collections.singletonList(str(row, "country", "")))
                    || !v.matches(r, row, "year", java.util.Collections.singletonList(str(row, "year", "")))) continue;
            if (r.q("artist_id", null) != null && !v.byArtist(row, r.qi("artist_id", 0))) continue;
            if (r.q("label_id", null) != null && !row.getAsJsonArray("label_ids").contains(new com.google.gson.JsonPrimitive(r.qi("label_id", 0)))) continue;
            if ("0".equals(r.q("master_id", null)) && type.equals("release") && num(row, "master_id") > 0) continue;
            l.add(row);
        }
        String sort = r.q("sort", "");
        boolean desc = !"asc".equals(r.q("sort_order", sort.matches("have|want|hot|score|date_added") ? "desc" : "asc"));
        if (sort.equals("year")) sort(l, o -> num(o, "year_int"), desc);
        else if (sort.equals("title")) sort(l, o -> str(o, "title"), desc);
        else if (sort.matches("have|want|hot|score")) sort(l, o -> num(o.getAsJsonObject("community"), sort.equals("want") ? "want" : "have"), desc);
        else if (sort.equals("date_added")) sort(l, o -> num(o, "id"), desc);
        else if (sort.equals("label")) sort(l, o -> strings(o, "label").isEmpty() ? "" : strings(o, "label").get(0), desc);
        else if (sort.equals("catno")) sort(l, o -> str(o, "catno", ""), desc);
        else if (sort.equals("format")) sort(l, o -> strings(o, "format").isEmpty() ? "" : strings(o, "format").get(0), desc);
        else if (sort.equals("country")) sort(l, o -> str(o, "country", ""), desc);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : l) {
            JsonObject c = row.deepCopy();
            for (String k : new String[]{"barcode", "label_ids", "artist_ids", "plain_title", "artist", "year_int", "main_release", "stats"}) c.remove(k);
            out.add(c);
        }
        JsonObject o = v.page(r, out, "results", 50);
        JsonArray facets = new JsonArray();
        int prio = 1;
        for (String k : new String[]{"genre", "style", "format", "country", "year"}) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject row : l) {
                List<String> vals = row.get(k).isJsonArray() ? strings(row, k) : java.util.Collections.singletonList(str(row, k, ""));
                for (String val : vals) if (!val.isEmpty()) counts.merge(val, 1, Integer::sum);
            }
            JsonArray values = new JsonArray();
            // the app appends a value to its next request as it is: encoded for a query (the title stays plain)
            for (Map.Entry<String, Integer> e : counts.entrySet()) values.add(obj("value", encode(e.getKey()), "title", e.getKey(), "count", e.getValue(), "selected", e.getKey().equals(r.q(k, null))));
            String title = k.substring(0, 1).toUpperCase(Locale.ROOT) + k.substring(1);
            facets.add(obj("id", k, "title", title, "values", values, "allows_multiple_values", false, "priority", prio++));
        }
        o.add("filter_facets", facets);
        return json(o);
    }

    static Reply collection(StubServer v, Req r) {
        JsonObject u = v.user(r.g(1));
        if (u == null) return error(404, "User does not exist or may have been deleted.");
        boolean self = str(u, "username").equalsIgnoreCase(r.user);
        if (!self && !u.get("public_collection").getAsBoolean()) return error(403, "You don't have permission to access this resource.");
        String ims = r.ex.getRequestHeaders().getFirst("If-Modified-Since");
        if (ims != null) {
            try {
                long since = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(ims).getTime();
                // dates in the header have whole seconds: unchanged when last changed in that second or before
                if (v.changed.getOrDefault("collection:" + str(u, "username"), v.started) / 1000 * 1000 <= since) return status(304);
            } catch (Exception ignored) {
            }
        }
        int folder = r.gi(2);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : v.perUser("collection", str(u, "username"))) {
            JsonObject in = e.getAsJsonObject();
            if (folder == 0 || num(in, "folder_id") == folder) l.add(v.instance(in));
        }
        String sort = r.q("sort", "added");
        boolean desc = "desc".equals(r.q("sort_order", sort.equals("added") ? "desc" : "asc"));
        sort(l, o -> {
            JsonObject b = o.getAsJsonObject("basic_information");
            switch (sort) {
                case "title": return str(b, "title");
                case "artist": return str(b.getAsJsonArray("artists").get(0).getAsJsonObject(), "name");
                case "year": return num(b, "year");
                case "rating": return num(o, "rating");
                case "label": return str(b.getAsJsonArray("labels").get(0).getAsJsonObject(), "name");
                case "format": return str(b.getAsJsonArray("formats").get(0).getAsJsonObject(), "name");
                default: return str(o, "date_added");
            }
        }, desc);
        return json(v.page(r, l, "releases", 50));
    }

    static Reply collectionAdd(StubServer v, Req r) {
        if (v.owned(r, r.g(1)) == null) return error(403, "You don't have permission to access this resource.");
        int folder = r.gi(2);
        if (folder == 0) return error(422, "Releases can't be added to the \"All\" folder.");
        if (folder != 1 && byId(v.perUser("folders", r.user), folder) == null) return error(404, "Folder not found.");
        if (byId(v.arr("releases"), r.gi(3)) == null) return error(404, "Release not found.");
        JsonObject in = obj("instance_id", v.nextId("instance", 7100), "release_id", r.gi(3), "folder_id", folder, "rating", 0, "date_added", now(), "notes", new JsonArray());
        v.perUser("collection", r.user).add(in);
        v.touch("collection:" + r.user);
        // CollectionAddTask reads the reply into the stored (Realm) instance with a plain Gson:
        // genres and styles as {"name"} objects there
        JsonObject reply = v.instance(in), b = reply.getAsJsonObject("basic_information");
        for (String k : new String[]{"genres", "styles"}) {
            JsonArray named = new JsonArray();
            for (JsonElement e : b.getAsJsonArray(k)) named.add(obj("name", e.getAsString()));
            b.add(k, named);
        }
        return json(201, reply);
    }

    static Reply wants(StubServer v, Req r) {
        JsonObject u = v.user(r.g(1));
        if (u == null) return error(404, "User does not exist or may have been deleted.");
        if (!str(u, "username").equalsIgnoreCase(r.user) && !u.get("public_wantlist").getAsBoolean()) return error(403, "You don't have permission to access this resource.");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : v.perUser("wants", str(u, "username"))) l.add(v.wantView(e.getAsJsonObject()));
        String sort = r.q("sort", "added");
        boolean desc = "desc".equals(r.q("sort_order", sort.equals("added") ? "desc" : "asc"));
        sort(l, o -> {
            JsonObject b = o.getAsJsonObject("basic_information");
            switch (sort) {
                case "title": return str(b, "title");
                case "artist": return str(b.getAsJsonArray("artists").get(0).getAsJsonObject(), "name");
                case "year": return num(b, "year");
                case "rating": return num(o, "rating");
                default: return str(o, "date_added");
            }
        }, desc);
        return json(v.page(r, l, "wants", 50));
    }

    static Reply wantAdd(StubServer v, Req r) {
        if (v.owned(r, r.g(1)) == null) return error(403, "You don't have permission to access this resource.");
        if (byId(v.arr("releases"), r.gi(2)) == null) return error(404, "Release not found.");
        JsonObject w = v.want(r.user, r.gi(2));
        if (w == null) {
            w = obj("release_id", r.gi(2), "notes", r.s("notes") == null ? "" : r.s("notes"), "rating", 0, "date_added", now());
            v.perUser("wants", r.user).add(w);
            v.touch("wants:" + r.user);
        }
        return json(201, v.wantView(w));
    }
}
