// Stand-in for the app's API host, part 2: the marketplace (listings, inventory, wants, cart,
// checkout and payment, purchases, orders, order messages, feedback, refunds, offers, sales
// history, price suggestions, seller profiles and shipping). Works on StubServer's data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static server.StubServer.*;

/**
 * Registers marketplace request handlers on a StubServer through add; each handler reads or
 * changes the JSON collections that server holds (listings, orders, offers, per-user carts and
 * wants), and the static helpers turn those records into response objects. Carts hold listing ids,
 * and placing a purchase marks that seller's carted listings Sold, takes them out of the cart and
 * opens an order numbered per seller. Payment runs create, then the approve page, then capture,
 * which refuses until approved is set and the posted amount is within half a cent of total. Status
 * changes, messages and refunds go through orderEvent, which appends to the order's messages and
 * updates last_activity.
 */
class MarketRoutes {

    static final List<String> CONDITIONS = Arrays.asList("Mint (M)", "Near Mint (NM or M-)", "Very Good Plus (VG+)", "Very Good (VG)",
            "Good Plus (G+)", "Good (G)", "Fair (F)", "Poor (P)");
    static final List<String> SLEEVE = Arrays.asList("Mint (M)", "Near Mint (NM or M-)", "Very Good Plus (VG+)", "Very Good (VG)",
            "Good Plus (G+)", "Good (G)", "Fair (F)", "Poor (P)", "Generic", "Not Graded", "No Cover");
    static final List<String> STATUSES = Arrays.asList("New Order", "Buyer Contacted", "Invoice Sent", "Payment Pending", "Payment Received",
            "In Progress", "Shipped", "Refund Sent", "Merged", "Cancelled (Non-Paying Buyer)", "Cancelled (Item Unavailable)", "Cancelled (Per Buyer's Request)");
    static final java.util.Map<String, String> PAYMENT_NAMES = new java.util.HashMap<>();

    static {
        String[] names = {"paypal", "PayPal", "paypal_commerce", "PayPal Commerce", "credit_card", "Credit Card", "bank_transfer", "Bank Transfer",
                "cash", "Cash", "check", "Check", "money_order", "Money Order", "cashiers_check", "Cashiers Check", "skrill", "Skrill"};
        for (int i = 0; i < names.length; i += 2) PAYMENT_NAMES.put(names[i], names[i + 1]);
    }

    static final String NO_SELLING = "Selling options have been disabled on your account.";

    static String ratingName(String r) {
        if (r == null) return "Positive";
        String s = r.toLowerCase(Locale.ROOT);
        return s.startsWith("neg") || s.equals("-1") ? "Negative" : s.startsWith("neu") || s.equals("0") ? "Neutral" : "Positive";
    }

    static void add(StubServer s) {
        // listings
        s.route("GET", "v3/marketplace/search", false, MarketRoutes::search);
        s.route("GET", "marketplace/listings/(\\d+)", false, (v, r) -> {
            JsonObject l = byId(v.arr("listings"), r.gi(1));
            if (l == null) return error(404, "Item not found. It may have been deleted.");
            boolean own = str(l, "seller").equalsIgnoreCase(r.user);
            if (!own && !"For Sale".equals(str(l, "status"))) return error(403, "You are not allowed to view this resource.");
            return json(listing(v, l, r.user));
        });
        s.route("POST", "marketplace/listings", true, (v, r) -> {
            JsonObject u = v.user(r.user);
            if (!u.has("seller")) return error(403, "Please complete your Seller Settings before listing items for sale.");
            JsonObject rel = r.body.has("release_id") ? byId(v.arr("releases"), r.body.get("release_id").getAsInt()) : null;
            if (rel == null) return error(422, "Invalid release_id: the release does not exist.");
            Reply bad = validate(r, true);
            if (bad != null) return bad;
            JsonObject l = obj("id", v.nextId("listing", 6100), "release_id", num(rel, "id"), "seller", r.user, "status", r.q("status", "For Sale"),
                    "currency", str(u, "curr_abbr", "USD"), "posted", now());
            apply(r, l);
            if (!l.has("status") || str(l, "status") == null) l.addProperty("status", "For Sale");
            v.arr("listings").add(l);
            return json(201, obj("listing_id", num(l, "id"), "resource_url", API + "marketplace/listings/" + num(l, "id")));
        });
        s.route("POST", "marketplace/listings/(\\d+)", true, (v, r) -> {
            JsonObject l = byId(v.arr("listings"), r.gi(1));
            if (l == null) return error(404, "Item not found. It may have been deleted.");
            if (!str(l, "seller").equalsIgnoreCase(r.user)) return error(403, "You don't have permission to access this resource.");
            if ("Sold".equals(str(l, "status"))) return error(422, "Sold listings can't be changed.");
            Reply bad = validate(r, false);
            if (bad != null) return bad;
            apply(r, l);
            return status(204);
        });
        s.route("DELETE", "marketplace/listings/(\\d+)", true, (v, r) -> {
            JsonObject l = byId(v.arr("listings"), r.gi(1));
            if (l == null) return error(404, "Item not found. It may have been deleted.");
            if (!str(l, "seller").equalsIgnoreCase(r.user)) return error(403, "You don't have permission to access this resource.");
            if ("Sold".equals(str(l, "status"))) return error(422, "Sold listings can't be deleted.");
            v.arr("listings").remove(l);
            for (java.util.Map.Entry<String, JsonElement> e : v.map("cart").entrySet()) e.getValue().getAsJsonArray().remove(l.get("id"));
            // its offers end with it (a pending one expires) and keep the listing they were made on
            for (JsonElement e : v.arr("offers")) {
                JsonObject of = e.getAsJsonObject();
                if (num(of, "listing_id") != num(l, "id")) continue;
                if ("Pending".equals(str(of, "status"))) of.addProperty("status", "Expired");
                of.add("listing", l);
            }
            return status(204);
        });
        s.route("GET", "users/([^/]+)/inventory", false, (v, r) -> {
            JsonObject u = v.user(r.g(1));
            if (u == null) return error(404, "User does not exist or may have been deleted.");
            boolean own = str(u, "username").equalsIgnoreCase(r.user);
            if (own && u.has("selling_disabled")) return error(403, NO_SELLING);
            String status = own ? r.q("status", "All") : "For Sale";
            String q = r.q("query", "").toLowerCase(Locale.ROOT);
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("listings")) {
                JsonObject li = e.getAsJsonObject();
                if (!str(li, "seller").equalsIgnoreCase(str(u, "username"))) continue;
                if (!status.equals("All") && !status.equals(str(li, "status"))) continue;
                JsonObject view = listing(v, li, r.user);
                if (!q.isEmpty() && !(str(view.getAsJsonObject("release"), "description") + " " + str(view.getAsJsonObject("release"), "catalog_number")).toLowerCase(Locale.ROOT).contains(q)) continue;
                l.add(view);
            }
            String sort = r.q("sort", "listed");
            sort(l, o -> sort.equals("price") ? (Object) dbl(o.getAsJsonObject("price"), "value") : sort.matches("item|artist") ? str(o.getAsJsonObject("release"), "description")
                    : sort.equals("catno") ? str(o.getAsJsonObject("release"), "catalog_number") : sort.equals("status") ? str(o, "status") : str(o, "posted"),
                    "desc".equals(r.q("sort_order", sort.equals("listed") ? "desc" : "asc")));
            JsonObject o = v.page(r, l, "listings", 50);
            o.addProperty("status", status);
            return json(o);
        });
        s.route("GET", "marketplace/mywants", true, (v, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.perUser("wants", r.user)) {
                int rid = num(e.getAsJsonObject(), "release_id");
                JsonObject rel = byId(v.arr("releases"), rid);
                for (JsonObject li : v.forSale(rid)) {
                    JsonObject seller = v.user(str(li, "seller"));
                    if (str(li, "seller").equalsIgnoreCase(r.user)) continue;
                    if (r.q("seller_uid", null) != null && r.qi("seller_uid", 0) != num(seller, "id")) continue;
                    if (r.q("condition", null) != null && !r.q("condition", "").equals(str(li, "condition"))) continue;
                    if (r.q("genre", null) != null && !strings(rel, "genres").contains(r.q("genre", ""))) continue;
                    if (r.q("seller_ships_from", null) != null && !r.q("seller_ships_from", "").equals(str(seller.getAsJsonObject("seller"), "ships_from"))) continue;
                    int wanted = 0;
                    for (JsonElement w : v.perUser("wants", r.user)) if (!v.forSale(num(w.getAsJsonObject(), "release_id")).stream().noneMatch(x -> str(x, "seller").equals(str(li, "seller")))) wanted++;
                    l.add(obj("id", num(li, "id"), "release_id", rid, "title", v.artistNames(rel) + " - " + str(rel, "title"), "thumbnail", image("r", rid, true),
                            "condition", str(li, "condition"), "sleeve_condition", str(li, "sleeve_condition"), "currency", str(li, "currency"),
                            "price", String.format(Locale.US, "%.2f", dbl(li, "price")), "item_price", price(dbl(li, "price"), str(li, "currency")),
                            "shipping_price", price(shippingOf(v, li), str(li, "currency")), "total_price", price(dbl(li, "price") + shippingOf(v, li), str(li, "currency")),
                            "ships_from", str(seller.getAsJsonObject("seller"), "ships_from"), "num_wants_from_seller", wanted, "seller", sellerRef(v, seller), "posted", str(li, "posted")));
                }
            }
            String sort = r.q("sort", "listed");
            sort(l, o -> sort.equals("price") ? (Object) dbl(o.getAsJsonObject("item_price"), "value") : sort.equals("seller") ? str(o.getAsJsonObject("seller"), "username") : str(o, "posted"),
                    "desc".equals(r.q("order", sort.equals("price") ? "asc" : "desc")));
            return json(v.page(r, l, "items", 25));
        });
        s.route("GET", "v3/users/([^/]+)/seller", false, (v, r) -> {
            JsonObject u = v.user(r.g(1));
            if (u == null) return error(404, "User does not exist or may have been deleted.");
            if (!u.has("seller")) return error(403, "This user is not a seller.");
            JsonObject sel = u.getAsJsonObject("seller");
            int n = 0;
            for (JsonElement e : v.arr("listings")) if (str(e.getAsJsonObject(), "seller").equals(str(u, "username")) && "For Sale".equals(str(e.getAsJsonObject(), "status"))) n++;
            // the seller (id, username, avatar, stats) with its settings
            JsonObject o = sellerRef(v, u);
            for (java.util.Map.Entry<String, JsonElement> e : obj("curr_abbr", str(u, "curr_abbr"), "ships_from", str(sel, "ships_from"), "terms", str(sel, "terms"), "terms_formatted", "<p>" + str(sel, "terms") + "</p>",
                    "payment_methods", GSON.toJsonTree(paymentNames(sel)), "ships_to", sel.get("ships_to"), "num_for_sale", n, "banner_image", str(u, "banner_url"),
                    "inventory_url", API + "users/" + str(u, "username") + "/inventory", "resource_url", API + "v3/users/" + str(u, "username") + "/seller",
                    "automatic_cancelation_policy", obj("enabled", false, "days", 7)).entrySet()) o.add(e.getKey(), e.getValue());
            return json(o);
        });
        s.route("GET", "v3/marketplace/shipping/policies", false, (v, r) -> {
            JsonObject u = v.userById(r.qi("seller_id", 0));
            if (u == null || !u.has("seller")) return error(404, "Seller not found.");
            JsonArray methods = new JsonArray();
            for (JsonElement e : u.getAsJsonObject("seller").getAsJsonArray("shipping")) {
                JsonObject m = e.getAsJsonObject();
                JsonArray ranges = new JsonArray();
                ranges.add(obj("description", str(price(dbl(m, "price"), str(u, "curr_abbr")), "formatted") + " for any number of items", "price", dbl(m, "price"), "formatted_price", str(price(dbl(m, "price"), str(u, "curr_abbr")), "formatted")));
                methods.add(obj("description", str(m, "name"), "delivery_min", num(m, "delivery_min"), "delivery_max", num(m, "delivery_max"),
                        "delivery_estimation_description", num(m, "delivery_min") + "-" + num(m, "delivery_max") + " days", "ranges", ranges));
            }
            JsonArray policies = new JsonArray();
            String country = r.q("country", r.q("buyer_ships_to", null));
            // a country by name or by code
            for (JsonElement e : v.arr("countries")) if (str(e.getAsJsonObject(), "code").equals(country)) country = str(e.getAsJsonObject(), "name");
            JsonObject sel = u.getAsJsonObject("seller");
            boolean free = sel.has("free_shipping_min");
            JsonObject policy = obj("id", num(u, "id"), "countries", sel.get("ships_to"), "free_shipping", free, "methods", methods);
            if (free) {
                policy.addProperty("free_shipping_min_order_val", dbl(sel, "free_shipping_min"));
                policy.addProperty("formatted_free_shipping_min_order_val", str(price(dbl(sel, "free_shipping_min"), str(u, "curr_abbr")), "formatted"));
            }
            if (country == null || strings(sel, "ships_to").contains(country)) policies.add(policy);
            return json(obj("seller_uid", num(u, "id"), "policies", policies));
        });
        s.route("GET", "v3/marketplace/history/(\\d+)", true, (v, r) -> {
            List<JsonObject> sales = new ArrayList<>();
            for (JsonElement e : v.arr("listings")) {
                JsonObject l = e.getAsJsonObject();
                if (num(l, "release_id") != r.gi(1) || !"Sold".equals(str(l, "status"))) continue;
                sales.add(obj("price", price(dbl(l, "price"), str(l, "currency")), "condition", str(l, "condition"), "sleeve_condition", str(l, "sleeve_condition"),
                        "created", str(l, "sold", str(l, "posted")), "comments", str(l, "comments")));
            }
            sort(sales, o -> str(o, "created"), true);
            List<Double> p = new ArrayList<>();
            for (JsonObject o : sales) p.add(dbl(o.getAsJsonObject("price"), "value"));
            p.sort(Double::compare);
            JsonObject o = obj("sales", jsonArray(sales));
            if (!p.isEmpty()) {
                double mean = p.stream().mapToDouble(Double::doubleValue).average().orElse(0);
                String cur = str(sales.get(0).getAsJsonObject("price"), "currency");
                o.add("min", price(p.get(0), cur));
                o.add("max", price(p.get(p.size() - 1), cur));
                o.add("median", price(p.get(p.size() / 2), cur));
                o.add("mean", price(mean, cur));
                o.add("last_sale_price", sales.get(0).get("price"));
                o.add("last_sale_date", sales.get(0).get("created"));
                o.addProperty("last_sale", str(sales.get(0), "created").substring(0, 10));
            }
            return json(o);
        });
        s.route("GET", "marketplace/price_suggestions/(\\d+)", true, (v, r) -> {
            if (byId(v.arr("releases"), r.gi(1)) == null) return error(404, "Release not found.");
            if (!v.user(r.user).has("seller")) return error(403, "Please complete your Seller Settings before listing items for sale.");
            List<Double> p = v.prices(r.gi(1));
            double base = p.isEmpty() ? 20 : p.get(p.size() / 2);
            double[] factor = {1.5, 1.3, 1.0, 0.7, 0.5, 0.35, 0.2, 0.1};
            JsonObject o = new JsonObject();
            String cur = str(v.user(r.user), "curr_abbr", "USD");
            for (int i = 0; i < CONDITIONS.size(); i++) o.add(CONDITIONS.get(i), obj("currency", cur, "value", Math.round(base * factor[i] * 100) / 100.0));
            return json(o);
        });

        // cart
        s.route("GET", "cart/count", true, (v, r) -> json(obj("cart_count", v.perUser("cart", r.user).size())));
        s.route("GET", "v3/cart/pages", true, (v, r) -> {
            List<JsonObject> l = new ArrayList<>();
            for (String seller : cartSellers(v, r.user)) l.add(cartOf(v, r.user, seller));
            return json(v.page(r, l, "items", 5));
        });
        s.route("POST", "cart/item", true, (v, r) -> {
            JsonObject l = r.body.has("item_id") ? byId(v.arr("listings"), r.body.get("item_id").getAsLong()) : null;
            if (l == null || !"For Sale".equals(str(l, "status"))) return error(404, "Item not found. It may have been deleted.");
            if (str(l, "seller").equalsIgnoreCase(r.user)) return error(422, "You can't buy your own items.");
            JsonArray cart = v.perUser("cart", r.user);
            if (cart.contains(l.get("id"))) return error(422, "This item is already in your cart.");
            cart.add(l.get("id"));
            return json(201, obj("url", API + "cart/item/" + num(l, "id")));
        });
        s.route("GET", "cart/item/(\\d+)", true, (v, r) -> {
            JsonObject l = byId(v.arr("listings"), r.gi(1));
            if (l == null || !v.perUser("cart", r.user).contains(l.get("id"))) return error(404, "Item not in cart.");
            return json(cartOf(v, r.user, str(l, "seller")));
        });
        s.route("DELETE", "cart/item/(\\d+)", true, (v, r) -> {
            JsonObject l = byId(v.arr("listings"), r.gi(1));
            if (l == null || !v.perUser("cart", r.user).remove(l.get("id"))) return error(404, "Item not in cart.");
            return status(204);
        });
        s.route("DELETE", "cart", true, (v, r) -> {
            v.map("cart").add(r.user, new JsonArray());
            return status(204);
        });
        s.route("GET", "v3/cart/seller/([^/]+)", true, (v, r) -> {
            JsonObject seller = v.user(r.g(1));
            if (seller == null || !cartSellers(v, r.user).contains(str(seller, "username"))) return error(404, "No items from this seller in your cart.");
            return json(cartOf(v, r.user, str(seller, "username")));
        });

        // purchases (orders seen from the buyer)
        s.route("POST", "purchases", true, (v, r) -> {
            JsonObject seller = r.body.has("seller_uid") ? v.userById(r.body.get("seller_uid").getAsInt()) : null;
            if (seller == null || !cartSellers(v, r.user).contains(str(seller, "username"))) return error(422, "No items from this seller in your cart.");
            if (!v.map("addresses").has(r.user)) return error(404, "Before you can place an order, please set up your shipping address.");
            JsonObject method = null;
            for (JsonElement e : seller.getAsJsonObject("seller").getAsJsonArray("shipping")) {
                if (r.body.has("shipping_method") && num(e.getAsJsonObject(), "method_id") == r.body.get("shipping_method").getAsInt()) method = e.getAsJsonObject();
            }
            if (method == null) return error(422, "Please choose a shipping method.");
            String pay = null;
            for (String m : strings(seller.getAsJsonObject("seller"), "payment_methods")) {
                if (m.equals(r.s("payment_method")) || PAYMENT_NAMES.get(m).equals(r.s("payment_method"))) pay = m;
            }
            if (pay == null) return error(422, "Please choose a payment method.");
            JsonArray items = new JsonArray();
            for (JsonElement id : v.perUser("cart", r.user).deepCopy()) {
                JsonObject l = byId(v.arr("listings"), id.getAsLong());
                if (l == null || !str(l, "seller").equals(str(seller, "username"))) continue;
                l.addProperty("status", "Sold");
                l.addProperty("sold", now());
                items.add(l.get("id"));
                v.perUser("cart", r.user).remove(id);
            }
            int n = 0;
            for (JsonElement e : v.arr("orders")) if (str(e.getAsJsonObject(), "seller").equals(str(seller, "username"))) n++;
            JsonObject o = obj("id", num(seller, "id") + "-" + (n + 1), "seller", str(seller, "username"), "buyer", r.user, "items", items,
                    "status", "New Order", "created", now(), "last_activity", now(), "shipping", dbl(method, "price"), "shipping_method", str(method, "name"),
                    "payment_method", pay, "instructions", r.s("instructions") == null ? "" : r.s("instructions"), "archived", false,
                    "shipping_address", shippingAddress(v, r.user),
                    "messages", new JsonArray(), "refunds", new JsonArray());
            v.arr("orders").add(o);
            orderEvent(v, o, r.user, "status", "New Order", "Order placed");
            return json(201, purchase(v, o));
        });
        s.route("GET", "(?:marketplace/)?purchases", true, (v, r) -> json(orderList(v, r, "buyer", "items")));
        s.route("GET", "purchases/([\\d-]+)", true, (v, r) -> {
            JsonObject o = order(v, r, "buyer");
            return o == null ? error(404, "The resource you requested doesn't exist.") : json(purchase(v, o));
        });
        s.route("GET", "purchases/([\\d-]+)/timeline", true, (v, r) -> {
            JsonObject o = order(v, r, "buyer");
            return o == null ? error(404, "The resource you requested doesn't exist.") : json(messages(v, r, o, "timeline"));
        });
        s.route("GET", "purchases/([\\d-]+)/feedback", true, (v, r) -> feedback(v, r, order(v, r, "buyer")));
        s.route("POST", "purchases/([\\d-]+)/feedback", true, (v, r) -> postFeedback(v, r, order(v, r, "buyer"), "for_seller"));
        s.route("GET", "purchases/([\\d-]+)/refund", true, (v, r) -> refund(v, order(v, r, "buyer")));
        s.route("GET", "purchases/([\\d-]+)/seller_not_responding", true, (v, r) -> {
            JsonObject o = order(v, r, "buyer");
            if (o == null) return error(404, "The resource you requested doesn't exist.");
            return o.has("snr") ? json(o.get("snr")) : error(404, "No claim has been filed for this order.");
        });
        s.route("POST", "purchases/([\\d-]+)/seller_not_responding", true, (v, r) -> {
            JsonObject o = order(v, r, "buyer");
            if (o == null) return error(404, "The resource you requested doesn't exist.");
            if (o.has("snr")) return error(422, "A claim has already been filed for this order.");
            o.add("snr", obj("order_id", str(o, "id"), "status", "pending", "created_ts", now()));
            orderEvent(v, o, r.user, "message", null, "The buyer reported that the seller is not responding.");
            return json(201, o.get("snr"));
        });
        s.route("POST", "purchases/([\\d-]+)/mark_refund_received", true, (v, r) -> {
            JsonObject o = order(v, r, "buyer");
            if (o == null || o.getAsJsonArray("refunds").size() == 0) return error(404, "No refund was sent for this order.");
            for (JsonElement e : o.getAsJsonArray("refunds")) e.getAsJsonObject().addProperty("status", "received");
            return status(204);
        });
        s.route("POST", "v3/payment/([\\d-]+)/create", true, (v, r) -> {
            JsonObject o = order(v, r, "buyer");
            if (o == null) return error(404, "The resource you requested doesn't exist.");
            double total = total(v, o);
            if (!r.body.has("total_amnt") || Math.abs(r.body.get("total_amnt").getAsDouble() - total) > 0.005) {
                return json(422, obj("code", "AMOUNT_MISMATCH", "message", "The amount does not match the order total."));
            }
            String tx = "TX" + str(o, "id").replace("-", "") + v.nextId("tx", 1000);
            o.addProperty("transaction", tx);
            o.remove("approved");
            o.addProperty("return_url", r.s("return_url"));
            o.addProperty("cancel_url", r.s("cancel_url"));
            String base = WEB + "payment/" + str(o, "id") + "/";
            return json(obj("client_secret", "secret-" + tx, "transaction_id", tx, "urls", obj(
                    "approve", obj("href", base + "approve?tx=" + tx, "method", "GET"), "cancel", obj("href", r.s("cancel_url"), "method", "GET"),
                    "capture", obj("href", API + "v3/payment/" + str(o, "id") + "/capture", "method", "POST"), "return", obj("href", r.s("return_url"), "method", "GET"),
                    "self", obj("href", API + "v3/payment/" + str(o, "id") + "/create", "method", "POST"), "update", obj("href", base + "update", "method", "PATCH"))));
        });
        // the payment service's page where the buyer approves (or cancels) the payment: the browser
        // is sent on to the return (or cancel) link given at create
        s.route("GET", "payment/([\\d-]+)/(approve|cancel)", false, (v, r) -> {
            JsonObject o = byKey(v.arr("orders"), "id", r.g(1));
            if (o == null || !r.q("tx", "").equals(str(o, "transaction"))) return new Reply(404, "<html><body><h1>Payment not found</h1></body></html>", "text/html");
            if (r.g(2).equals("approve")) o.addProperty("approved", true);
            else o.remove("transaction");
            r.ex.getResponseHeaders().set("Location", str(o, r.g(2).equals("approve") ? "return_url" : "cancel_url"));
            return new Reply(302, "", "text/html");
        });
        s.route("POST", "v3/payment/([\\d-]+)/capture", true, (v, r) -> {
            JsonObject o = order(v, r, "buyer");
            if (o == null) return error(404, "The resource you requested doesn't exist.");
            if (!o.has("approved")) return json(422, obj("code", "ORDER_NOT_APPROVED", "message", "The payment has not been approved."));
            if (!r.body.has("total_amnt") || Math.abs(r.body.get("total_amnt").getAsDouble() - total(v, o)) > 0.005) {
                return json(422, obj("code", "AMOUNT_MISMATCH", "message", "The amount does not match the order total."));
            }
            o.addProperty("status", "Payment Received");
            o.addProperty("paid", true);
            orderEvent(v, o, r.user, "status", "Payment Received", "Payment received");
            return json(obj("status", "COMPLETED", "transaction_id", str(o, "transaction")));
        });

        // orders (seller)
        s.route("GET", "marketplace/orders", true, (v, r) -> {
            if (v.user(r.user).has("selling_disabled")) return error(403, NO_SELLING);
            return json(orderList(v, r, "seller", "orders"));
        });
        s.route("GET", "marketplace/orders/([\\d-]+)", true, (v, r) -> {
            JsonObject o = order(v, r, "seller");
            return o == null ? error(404, "The resource you requested doesn't exist.") : json(orderView(v, o));
        });
        s.route("POST", "marketplace/orders/([\\d-]+)", true, (v, r) -> {
            JsonObject o = order(v, r, "seller");
            if (o == null) return error(404, "The resource you requested doesn't exist.");
            if (r.body.has("status")) {
                String st = r.s("status");
                if (!nextStatus(o).contains(st)) return error(422, "The order can't be moved to status \"" + st + "\".");
                o.addProperty("status", st);
                if (st.startsWith("Cancelled")) {
                    for (JsonElement id : o.getAsJsonArray("items")) byId(v.arr("listings"), id.getAsLong()).addProperty("status", "For Sale");
                }
                orderEvent(v, o, r.user, "status", st, "Status changed to " + st);
            }
            if (r.body.has("shipping")) {
                double fee;
                try {
                    fee = Double.parseDouble(r.s("shipping"));
                } catch (NumberFormatException e) {
                    return error(422, "Invalid shipping fee.");
                }
                if (fee < 0) return error(422, "Invalid shipping fee.");
                o.addProperty("shipping", fee);
                orderEvent(v, o, r.user, "shipping", null, "Shipping changed to " + String.format(Locale.US, "%.2f", fee));
            }
            o.addProperty("last_activity", now());
            return json(orderView(v, o));
        });
        s.route("GET", "marketplace/orders/([\\d-]+)/messages", true, (v, r) -> {
            JsonObject o = order(v, r, null);
            return o == null ? error(404, "The resource you requested doesn't exist.") : json(messages(v, r, o, "messages"));
        });
        s.route("POST", "marketplace/orders/([\\d-]+)/messages", true, (v, r) -> {
            JsonObject o = order(v, r, null);
            if (o == null) return error(404, "The resource you requested doesn't exist.");
            if (r.s("message") == null || r.s("message").trim().isEmpty()) return error(422, "The message can't be empty.");
            JsonObject m = orderEvent(v, o, r.user, "message", null, r.s("message"));
            return json(201, messageView(v, o, m));
        });
        s.route("GET", "marketplace/orders/([\\d-]+)/feedback", true, (v, r) -> feedback(v, r, order(v, r, "seller")));
        s.route("POST", "marketplace/orders/([\\d-]+)/feedback", true, (v, r) -> postFeedback(v, r, order(v, r, "seller"), "for_buyer"));
        s.route("GET", "marketplace/orders/([\\d-]+)/refund", true, (v, r) -> refund(v, order(v, r, "seller")));
        s.route("POST", "marketplace/orders/([\\d-]+)/mark_refund", true, (v, r) -> {
            JsonObject o = order(v, r, "seller");
            if (o == null) return error(404, "The resource you requested doesn't exist.");
            double amount = r.body.has("amount") ? r.body.get("amount").getAsDouble() : 0;
            if (amount <= 0 || amount > total(v, o)) return error(422, "Invalid refund amount.");
            refund(v, o, amount);
            return status(204);
        });
        // the website's order page, opened by the app in the browser to refund: a form for the
        // amount; sent, the refund is recorded and the browser goes on to the app's return link
        s.route("GET", "sell/order/([\\d-]+)", false, (v, r) -> {
            JsonObject o = byKey(v.arr("orders"), "id", r.g(1));
            if (o == null) return new Reply(404, "<html><body><h1>Order not found</h1></body></html>", "text/html");
            String form = "<form method=\"post\" action=\"/sell/order/" + str(o, "id") + "/refund\"><input name=\"amount\" value=\"" + total(v, o) + "\">"
                    + "<input type=\"hidden\" name=\"return_url\" value=\"" + WebRoutes.esc(r.q("return_url", "")) + "\"><button>Send refund</button></form>";
            return html("<h1>Order #" + str(o, "id") + " (" + str(o, "status") + ")</h1>" + (r.q("prompt_refund", null) != null ? form : ""));
        });
        s.route("POST", "sell/order/([\\d-]+)/refund", false, (v, r) -> {
            JsonObject o = byKey(v.arr("orders"), "id", r.g(1));
            if (o == null) return new Reply(404, "<html><body><h1>Order not found</h1></body></html>", "text/html");
            double amount;
            try {
                amount = Double.parseDouble(r.s("amount"));
            } catch (RuntimeException e) {
                amount = 0;
            }
            if (amount <= 0 || amount > total(v, o)) return new Reply(422, "<html><body><p>Invalid refund amount.</p></body></html>", "text/html");
            refund(v, o, amount);
            r.ex.getResponseHeaders().set("Location", r.s("return_url") + "?success=true&message="
                    + encode("Refund of " + str(price(amount, currencyOf(v, o)), "formatted") + " sent"));
            return new Reply(302, "", "text/html");
        });

        // offers
        s.route("GET", "offers(?:/(seller|buyer))?", true, (v, r) -> {
            boolean buyer = "buyer".equals(r.g(1));
            String status = r.q("status", "All");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : v.arr("offers")) {
                JsonObject of = e.getAsJsonObject();
                JsonObject li = listingOf(v, of);
                String party = buyer ? str(of, "buyer") : str(li, "seller");
                if (!party.equalsIgnoreCase(r.user) || (!status.equals("All") && !status.equalsIgnoreCase(str(of, "status")))) continue;
                l.add(offer(v, of));
            }
            String sort = r.q("sort", "ts");
            sort(l, o -> sort.equals("price") ? (Object) dbl(o.getAsJsonObject("price"), "value") : str(o, "ts"), "desc".equals(r.q("sort_order", "desc")));
            JsonObject o = v.page(r, l, "items", 25);
            o.addProperty("status", status);
            return json(o);
        });
        s.route("GET", "offers/(\\d+)", true, (v, r) -> {
            JsonObject of = offerOf(v, r);
            return of == null ? error(404, "Offer not found.") : json(offer(v, of));
        });
        s.route("POST", "offers", true, (v, r) -> {
            JsonObject li = r.body.has("listing_id") ? byId(v.arr("listings"), r.body.get("listing_id").getAsLong()) : null;
            if (li == null || !"For Sale".equals(str(li, "status"))) return error(404, "Item not found. It may have been deleted.");
            if (!li.has("allow_offers") || !li.get("allow_offers").getAsBoolean()) return error(422, "The seller does not accept offers on this item.");
            if (str(li, "seller").equalsIgnoreCase(r.user)) return error(422, "You can't make an offer on your own item.");
            double amount = r.body.has("price") ? r.body.get("price").getAsDouble() : 0;
            if (amount <= 0) return error(422, "Please enter a valid amount.");
            String comments = r.s("comments") == null ? "" : r.s("comments");
            if (comments.length() > 255) return error(422, "The comment can't be longer than 255 characters.");
            JsonObject of = obj("id", v.nextId("offer", 10100), "listing_id", num(li, "id"), "buyer", r.user, "price", amount, "comments", comments,
                    "status", "Pending", "ts", now());
            v.arr("offers").add(of);
            return json(201, offer(v, of));
        });
        s.route("POST", "offers/(\\d+)/(accept|decline)", true, (v, r) -> {
            JsonObject of = offerOf(v, r);
            if (of == null) return error(404, "Offer not found.");
            JsonObject li = listingOf(v, of);
            if (!str(li, "seller").equalsIgnoreCase(r.user)) return error(403, "Only the seller can answer this offer.");
            if (!"Pending".equals(str(of, "status"))) return error(422, "This offer has already been answered.");
            if (r.g(2).equals("decline")) {
                of.addProperty("status", "Declined");
                return json(offer(v, of));
            }
            of.addProperty("status", "Accepted");
            li.addProperty("status", "Sold");
            li.addProperty("sold", now());
            li.addProperty("price", dbl(of, "price"));
            JsonObject seller = v.user(str(li, "seller"));
            int n = 0;
            for (JsonElement e : v.arr("orders")) if (str(e.getAsJsonObject(), "seller").equals(str(seller, "username"))) n++;
            JsonArray items = new JsonArray();
            items.add(li.get("id"));
            JsonObject o = obj("id", num(seller, "id") + "-" + (n + 1), "seller", str(seller, "username"), "buyer", str(of, "buyer"), "items", items,
                    "status", "New Order", "created", now(), "last_activity", now(), "shipping", 0, "archived", false, "shipping_address", shippingAddress(v, str(of, "buyer")),
                    "messages", new JsonArray(), "refunds", new JsonArray());
            v.arr("orders").add(o);
            orderEvent(v, o, r.user, "status", "New Order", "Offer accepted");
            return json(obj("id", str(o, "id"), "offer", offer(v, of), "order", obj("id", str(o, "id"), "resource_url", API + "marketplace/orders/" + str(o, "id")),
                    "url", API + "marketplace/orders/" + str(o, "id"), "html_url", WEB + "sell/order/" + str(o, "id")));
        });
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Reply validate(Req r, boolean create) {
        if ((create || r.body.has("condition")) && !CONDITIONS.contains(r.s("condition"))) return error(422, "Invalid condition.");
        if (r.s("sleeve_condition") != null && !r.s("sleeve_condition").isEmpty() && !SLEEVE.contains(r.s("sleeve_condition"))) return error(422, "Invalid sleeve condition.");
        if (create || r.body.has("price")) {
            try {
                if (Double.parseDouble(r.s("price")) <= 0) return error(422, "Price must be greater than 0.");
            } catch (Exception e) {
                return error(422, "Invalid price.");
            }
        }
        if (r.body.has("status") && !Arrays.asList("For Sale", "Draft", "Expired").contains(r.s("status"))) return error(422, "Invalid status.");
        return null;
    }

    static void apply(Req r, JsonObject l) {
        for (String k : new String[]{"condition", "sleeve_condition", "comments", "external_id", "location", "status"}) {
            if (r.body.has(k)) l.addProperty(k, r.s(k));
        }
        if (r.body.has("price")) l.addProperty("price", Double.parseDouble(r.s("price")));
        if (r.body.has("allow_offers")) l.addProperty("allow_offers", Boolean.parseBoolean(r.s("allow_offers")));
        for (String k : new String[]{"weight", "format_quantity"}) {
            if (!r.body.has(k)) continue;
            if ("auto".equals(r.s(k))) l.remove(k);
            else l.addProperty(k, Double.parseDouble(r.s(k)));
        }
    }

    static double shippingOf(StubServer v, JsonObject listing) {
        JsonObject seller = v.user(str(listing, "seller"));
        JsonArray m = seller.has("seller") ? seller.getAsJsonObject("seller").getAsJsonArray("shipping") : null;
        return m == null || m.size() == 0 ? 0 : dbl(m.get(0).getAsJsonObject(), "price");
    }

    /** The seller's payment methods under the names the pages show. */
    static List<String> paymentNames(JsonObject seller) {
        List<String> l = new ArrayList<>();
        for (String m : strings(seller, "payment_methods")) l.add(PAYMENT_NAMES.getOrDefault(m, m));
        return l;
    }

    /** The user's saved address in the lines an order carries (null, no address, when none is saved). */
    static String shippingAddress(StubServer v, String user) {
        JsonObject a = v.map("addresses").getAsJsonObject(user);
        return a == null ? null : str(a, "name") + "\n" + str(a, "address1") + "\n" + str(a, "postal_code") + " " + str(a, "city") + "\n" + str(a, "country");
    }

    static JsonObject sellerRef(StubServer v, JsonObject u) {
        double[] rating = v.ratings(str(u, "username"), true);
        JsonObject ref = v.userRef(u);
        ref.addProperty("uid", num(u, "id"));
        ref.addProperty("url", API + "users/" + str(u, "username"));
        ref.add("stats", obj("rating", String.format(Locale.US, "%.1f", rating[0]), "stars", rating[1], "total", (int) rating[2]));
        if (u.has("seller")) {
            ref.addProperty("shipping", str(u.getAsJsonObject("seller"), "terms"));
            ref.addProperty("payment", String.join(", ", paymentNames(u.getAsJsonObject("seller"))));
        }
        return ref;
    }

    static JsonObject releaseRef(StubServer v, JsonObject rel, String viewer) {
        int id = num(rel, "id");
        JsonObject row = v.row(rel, viewer);
        return obj("id", id, "title", str(rel, "title"), "artist", v.artistNames(rel), "description", v.artistNames(rel) + " - " + str(rel, "title") + " (" + String.join(", ", strings(row, "format")) + ")",
                "catalog_number", str(row, "catno"), "format", String.join(", ", strings(row, "format")), "year", num(rel, "year"), "thumbnail", image("r", id, true),
                "images", images("r", id), "resource_url", API + "releases/" + id, "html_url", WEB + "release/" + id, "stats", row.get("stats"));
    }

    /** A listing in the shape of both the marketplace item and the inventory listing models. */
    static JsonObject listing(StubServer v, JsonObject l, String viewer) {
        JsonObject rel = byId(v.arr("releases"), num(l, "release_id"));
        JsonObject seller = v.user(str(l, "seller"));
        boolean own = str(l, "seller").equalsIgnoreCase(viewer);
        double ship = shippingOf(v, l);
        JsonObject p = price(dbl(l, "price"), str(l, "currency"));
        p.addProperty("method", "Standard");
        JsonObject sp = price(ship, str(l, "currency"));
        sp.addProperty("method", "Standard");
        JsonObject o = obj("id", num(l, "id"), "status", str(l, "status"), "condition", str(l, "condition"), "sleeve_condition", str(l, "sleeve_condition"),
                "comments", str(l, "comments", ""), "posted", str(l, "posted"), "allow_offers", l.has("allow_offers") && l.get("allow_offers").getAsBoolean(), "audio", false,
                "price", p, "original_price", p, "shipping_price", sp, "original_shipping_price", sp, "ships_from", str(seller.getAsJsonObject("seller"), "ships_from"),
                "uri", WEB + "sell/item/" + num(l, "id"), "resource_url", API + "marketplace/listings/" + num(l, "id"),
                "in_cart", viewer != null && v.perUser("cart", viewer).contains(l.get("id")), "seller", sellerRef(v, seller), "release", releaseRef(v, rel, viewer),
                "format_quantity", l.has("format_quantity") ? l.get("format_quantity") : null, "weight", l.has("weight") ? l.get("weight") : null,
                "estimated_weight", rel.has("estimated_weight") ? num(rel, "estimated_weight") : 230);
        if (own) {
            o.addProperty("location", str(l, "location", ""));
            o.addProperty("external_id", str(l, "external_id", ""));
        }
        return o;
    }

    static List<String> cartSellers(StubServer v, String user) {
        List<String> l = new ArrayList<>();
        for (JsonElement id : v.perUser("cart", user)) {
            JsonObject li = byId(v.arr("listings"), id.getAsLong());
            if (li != null && !l.contains(str(li, "seller"))) l.add(str(li, "seller"));
        }
        return l;
    }

    /** The cart items of one seller, with the seller's shipping and payment methods. */
    static JsonObject cartOf(StubServer v, String user, String sellerName) {
        JsonObject seller = v.user(sellerName);
        JsonObject sel = seller.getAsJsonObject("seller");
        String cur = str(seller, "curr_abbr", "USD");
        JsonArray items = new JsonArray();
        double subtotal = 0;
        for (JsonElement id : v.perUser("cart", user)) {
            JsonObject li = byId(v.arr("listings"), id.getAsLong());
            if (li == null || !str(li, "seller").equals(sellerName)) continue;
            subtotal += dbl(li, "price");
            items.add(obj("item_id", num(li, "id"), "item_url", API + "marketplace/listings/" + num(li, "id"), "media_condition", str(li, "condition"),
                    "sleeve_condition", str(li, "sleeve_condition"), "price", price(dbl(li, "price"), str(li, "currency")),
                    "release", releaseRef(v, byId(v.arr("releases"), num(li, "release_id")), user)));
        }
        JsonArray methods = new JsonArray();
        for (JsonElement e : sel.getAsJsonArray("shipping")) {
            JsonObject m = e.getAsJsonObject();
            methods.add(obj("method_id", num(m, "method_id"), "method_name", str(m, "name"), "delivery_estimate", num(m, "delivery_min") + "-" + num(m, "delivery_max") + " days",
                    "price", price(dbl(m, "price"), cur), "tax", new JsonArray()));
        }
        JsonObject pay = new JsonObject();
        for (String m : strings(sel, "payment_methods")) pay.add(m, obj("name", PAYMENT_NAMES.get(m)));
        JsonObject ref = sellerRef(v, seller);
        ref.addProperty("min_order_total", 0.0);
        ref.addProperty("is_mp2020_seller", true);
        ref.add("free_shipping_status", obj("free_shipping", false));
        return obj("seller", ref, "cart_items", items, "subtotal", price(subtotal, cur), "shipping_methods", methods,
                "shipping_methods_selected", methods.size() > 0 ? num(methods.get(0).getAsJsonObject(), "method_id") : null, "payment_methods", pay, "tax", new JsonArray());
    }

    /** The order of the path's id where the user is the given party (null: either party). */
    static JsonObject order(StubServer v, Req r, String party) {
        JsonObject o = byKey(v.arr("orders"), "id", r.g(1));
        if (o == null) return null;
        boolean seller = str(o, "seller").equalsIgnoreCase(r.user), buyer = str(o, "buyer").equalsIgnoreCase(r.user);
        if (party == null ? !(seller || buyer) : party.equals("seller") ? !seller : !buyer) return null;
        return o;
    }

    static double total(StubServer v, JsonObject o) {
        double t = dbl(o, "shipping");
        for (JsonElement id : o.getAsJsonArray("items")) t += dbl(byId(v.arr("listings"), id.getAsLong()), "price");
        return Math.round(t * 100) / 100.0;
    }

    static List<String> nextStatus(JsonObject o) {
        String st = str(o, "status");
        if (st.startsWith("Cancelled") || st.equals("Merged")) return new ArrayList<>();
        List<String> l = new ArrayList<>(STATUSES);
        l.remove(st);
        l.remove("Merged");
        return l;
    }

    static String currencyOf(StubServer v, JsonObject o) {
        JsonArray items = o.getAsJsonArray("items");
        return items.size() == 0 ? "USD" : str(byId(v.arr("listings"), items.get(0).getAsLong()), "currency");
    }

    static JsonObject feedbackState(JsonObject o, String side) {
        JsonObject f = o.has("feedback") ? o.getAsJsonObject("feedback").getAsJsonObject(side) : null;
        return obj("eligible", f == null && !"New Order".equals(str(o, "status")), "resource_url", API + "marketplace/orders/" + str(o, "id") + "/feedback",
                "url", WEB + "sell/order/" + str(o, "id") + "/feedback");
    }

    static JsonObject orderView(StubServer v, JsonObject o) {
        String cur = currencyOf(v, o);
        JsonArray items = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("items")) {
            JsonObject li = byId(v.arr("listings"), id.getAsLong());
            JsonObject p = price(dbl(li, "price"), cur);
            items.add(obj("id", num(li, "id"), "release", releaseRef(v, byId(v.arr("releases"), num(li, "release_id")), null), "price", p,
                    "media_condition", str(li, "condition"), "sleeve_condition", str(li, "sleeve_condition"), "condition_comments", str(li, "comments", ""),
                    "private_comments", str(li, "external_id", ""), "item_location", str(li, "location", "")));
        }
        JsonObject shipping = price(dbl(o, "shipping"), cur);
        shipping.addProperty("method", str(o, "shipping_method", "Standard"));
        return obj("id", str(o, "id"), "status", str(o, "status"), "next_status", stringArray(nextStatus(o)), "created", str(o, "created"),
                "last_activity", str(o, "last_activity"), "archived", o.get("archived"), "buyer", sellerRef(v, v.user(str(o, "buyer"))), "seller", sellerRef(v, v.user(str(o, "seller"))),
                "items", items, "fee", price(Math.round(total(v, o) * 8) / 100.0, cur), "shipping", shipping, "shipping_address", str(o, "shipping_address"),
                "additional_instructions", str(o, "instructions", ""), "total", price(total(v, o) - dbl(o, "shipping"), cur), "tax", new JsonArray(),
                "messages_url", API + "marketplace/orders/" + str(o, "id") + "/messages", "resource_url", API + "marketplace/orders/" + str(o, "id"),
                "uri", WEB + "sell/order/" + str(o, "id"), "feedback", obj("for_buyer", feedbackState(o, "for_buyer"), "for_seller", feedbackState(o, "for_seller")));
    }

    static JsonObject purchase(StubServer v, JsonObject o) {
        String cur = currencyOf(v, o);
        JsonArray items = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("items")) {
            JsonObject li = byId(v.arr("listings"), id.getAsLong());
            JsonObject rel = byId(v.arr("releases"), num(li, "release_id"));
            JsonObject ref = releaseRef(v, rel, str(o, "buyer"));
            items.add(obj("id", num(li, "id"), "release_id", num(rel, "id"), "description", str(ref, "description"), "thumbnail", str(ref, "thumbnail"),
                    "price", price(dbl(li, "price"), cur), "condition", str(li, "condition"), "sleeve_condition", str(li, "sleeve_condition"),
                    "comments", str(li, "comments", ""), "stats", ref.get("stats")));
        }
        JsonObject seller = v.user(str(o, "seller"));
        JsonObject pay = new JsonObject();
        if (o.has("payment_method")) pay.add(str(o, "payment_method"), obj("name", PAYMENT_NAMES.get(str(o, "payment_method")), "email", str(seller, "email")));
        JsonObject shipping = price(dbl(o, "shipping"), cur);
        shipping.addProperty("method", str(o, "shipping_method", "Standard"));
        int statusId = STATUSES.indexOf(str(o, "status")) + 1;
        return obj("id", str(o, "id"), "status", str(o, "status"), "status_id", statusId, "created", str(o, "created"), "last_activity", str(o, "last_activity"),
                "archived", o.get("archived"), "locked", false, "items", items, "payment_methods", pay, "seller", sellerRef(v, seller),
                "seller_not_responding", obj("eligible", !o.has("snr") && !str(o, "status").matches("Shipped|Merged|Cancelled.*"), "pending", o.has("snr")),
                "shipping", shipping, "shipping_cost", dbl(o, "shipping"), "tax", new JsonArray(), "price", price(total(v, o) - dbl(o, "shipping"), cur),
                "total", price(total(v, o), cur), "total_price", price(total(v, o), cur), "uri", WEB + "sell/order/" + str(o, "id"),
                "resource_url", API + "purchases/" + str(o, "id"), "messages_url", API + "purchases/" + str(o, "id") + "/timeline",
                "feedback", obj("for_buyer", feedbackState(o, "for_buyer"), "for_seller", feedbackState(o, "for_seller")));
    }

    static JsonObject orderList(StubServer v, Req r, String party, String key) {
        String status = r.q("status", "All");
        String archived = r.q("archived", null);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : v.arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, party).equalsIgnoreCase(r.user)) continue;
            if (!status.equals("All") && !(status.equals("All Open") ? !str(o, "status").matches("Shipped|Merged|Cancelled.*|Refund Sent")
                    : status.equals("All Closed") ? str(o, "status").matches("Shipped|Merged|Cancelled.*|Refund Sent") : str(o, "status").startsWith(status))) continue;
            if (archived != null && !archived.equals("" + o.get("archived").getAsBoolean())) continue;
            l.add(party.equals("buyer") ? purchase(v, o) : orderView(v, o));
        }
        String sort = r.q("sort", "id");
        sort(l, o -> sort.matches("buyer|seller") ? (Object) str(o.getAsJsonObject(sort), "username") : sort.equals("status") ? str(o, "status")
                : sort.equals("last_activity") ? str(o, "last_activity") : str(o, "created"), "desc".equals(r.q("sort_order", "desc")));
        JsonObject out = v.page(r, l, key, 25);
        out.addProperty("status", status);
        return out;
    }

    static JsonObject orderEvent(StubServer v, JsonObject o, String actor, String type, String newStatus, String text) {
        JsonObject m = obj("type", type, "actor", actor, "message", text, "timestamp", now(), "status", newStatus);
        o.getAsJsonArray("messages").add(m);
        o.addProperty("last_activity", now());
        return m;
    }

    static JsonObject messageView(StubServer v, JsonObject o, JsonObject m) {
        JsonObject actor = sellerRef(v, v.user(str(m, "actor")));
        JsonObject out = obj("type", str(m, "type"), "message", str(m, "message"), "timestamp", str(m, "timestamp"), "subject", "Order #" + str(o, "id"),
                "actor", actor, "from", actor, "order", obj("id", str(o, "id"), "resource_url", API + "marketplace/orders/" + str(o, "id")));
        if (str(m, "status") != null) out.addProperty("status_id", STATUSES.indexOf(str(m, "status")) + 1);
        return out;
    }

    static JsonObject messages(StubServer v, Req r, JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("messages")) l.add(messageView(v, o, e.getAsJsonObject()));
        java.util.Collections.reverse(l);
        return v.page(r, l, key, 50);
    }

    static Reply feedback(StubServer v, Req r, JsonObject o) {
        if (o == null) return error(404, "The resource you requested doesn't exist.");
        JsonObject f = o.has("feedback") ? o.getAsJsonObject("feedback") : new JsonObject();
        JsonObject out = new JsonObject();
        for (String side : new String[]{"for_buyer", "for_seller"}) {
            JsonObject s = f.getAsJsonObject(side);
            if (s != null) out.add(side, obj("rating", ratingName(str(s, "rating")), "comment", str(s, "comment"), "date_added", str(s, "date_added"), "removed", false));
        }
        return json(out);
    }

    static Reply postFeedback(StubServer v, Req r, JsonObject o, String side) {
        if (o == null) return error(404, "The resource you requested doesn't exist.");
        if ("New Order".equals(str(o, "status"))) return error(422, "Feedback can't be left for this order yet.");
        String rating = r.s("rating");
        if (rating == null || !rating.toLowerCase(Locale.ROOT).matches("positive|neutral|negative|1|0|-1")) return error(422, "Invalid rating.");
        if (!o.has("feedback")) o.add("feedback", new JsonObject());
        o.getAsJsonObject("feedback").add(side, obj("rating", ratingName(rating).toLowerCase(Locale.ROOT), "comment", r.s("comment") == null ? "" : r.s("comment"), "date_added", now()));
        return status(204);
    }

    /** A refund the seller sends: recorded on the order, which moves to Refund Sent. */
    static void refund(StubServer v, JsonObject o, double amount) {
        o.getAsJsonArray("refunds").add(obj("amount", amount, "status", "sent", "ts", now()));
        o.addProperty("status", "Refund Sent");
        orderEvent(v, o, str(o, "seller"), "refund_sent", "Refund Sent", "Refund sent");
    }

    static Reply refund(StubServer v, JsonObject o) {
        if (o == null) return error(404, "The resource you requested doesn't exist.");
        String cur = currencyOf(v, o);
        JsonArray events = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("refunds")) {
            JsonObject f = e.getAsJsonObject();
            events.add(obj("amount", price(dbl(f, "amount"), cur), "status", str(f, "status"), "ts", str(f, "ts")));
        }
        return json(obj("eligible", o.has("paid") && events.size() == 0, "events", events));
    }

    static JsonObject offerOf(StubServer v, Req r) {
        JsonObject of = byId(v.arr("offers"), r.gi(1));
        if (of == null) return null;
        JsonObject li = listingOf(v, of);
        return str(of, "buyer").equalsIgnoreCase(r.user) || str(li, "seller").equalsIgnoreCase(r.user) ? of : null;
    }

    /** The listing an offer was made on, also once deleted. */
    static JsonObject listingOf(StubServer v, JsonObject of) {
        return of.has("listing") ? of.getAsJsonObject("listing") : byId(v.arr("listings"), num(of, "listing_id"));
    }

    static JsonObject offer(StubServer v, JsonObject of) {
        JsonObject li = listingOf(v, of);
        JsonObject rel = byId(v.arr("releases"), num(li, "release_id"));
        JsonObject a = v.map("addresses").getAsJsonObject(str(of, "buyer"));
        return obj("id", num(of, "id"), "status", str(of, "status"), "ts", str(of, "ts"), "expiration", str(of, "ts"), "comments", str(of, "comments"),
                "price", price(dbl(of, "price"), str(li, "currency")), "buyer", sellerRef(v, v.user(str(of, "buyer"))), "seller", sellerRef(v, v.user(str(li, "seller"))),
                "shipping_address", a == null ? "" : str(a, "name") + "\n" + str(a, "city") + "\n" + str(a, "country"),
                "item", obj("id", num(li, "id"), "price", price(dbl(li, "price"), str(li, "currency")), "release", releaseRef(v, rel, null),
                        "url", API + "marketplace/listings/" + num(li, "id"), "html_url", WEB + "sell/item/" + num(li, "id")));
    }

    static Reply search(StubServer v, Req r) {
        List<JsonObject> l = new ArrayList<>();
        String shipsTo = r.q("buyer_ships_to", null);
        // a country by its code
        for (JsonElement e : v.arr("countries")) if (str(e.getAsJsonObject(), "code").equals(shipsTo)) shipsTo = str(e.getAsJsonObject(), "name");
        for (JsonElement e : v.arr("listings")) {
            JsonObject li = e.getAsJsonObject();
            if (!"For Sale".equals(str(li, "status"))) continue;
            JsonObject rel = byId(v.arr("releases"), num(li, "release_id"));
            if (r.q("release_id", null) != null && r.qi("release_id", 0) != num(rel, "id")) continue;
            if (r.q("master_id", null) != null && r.qi("master_id", 0) != num(rel, "master_id")) continue;
            if (r.q("condition", null) != null && !r.q("condition", "").equals(str(li, "condition"))) continue;
            if (r.q("format", null) != null && !v.formatNames(rel).contains(r.q("format", ""))) continue;
            if (r.q("country", null) != null && !r.q("country", "").equals(str(rel, "country"))) continue;
            JsonObject seller = v.user(str(li, "seller"));
            if (shipsTo != null && !strings(seller.getAsJsonObject("seller"), "ships_to").contains(shipsTo)) continue;
            if (r.q("ships_from", null) != null && !r.q("ships_from", "").equals(str(seller.getAsJsonObject("seller"), "ships_from"))) continue;
            double ship = shippingOf(v, li);
            l.add(obj("id", num(li, "id"), "release_id", num(rel, "id"), "title", v.artistNames(rel) + " - " + str(rel, "title"), "condition", str(li, "condition"),
                    "sleeve_condition", str(li, "sleeve_condition"), "currency", str(li, "currency"), "price", String.format(Locale.US, "%.2f", dbl(li, "price")),
                    "item_price", price(dbl(li, "price"), str(li, "currency")), "shipping_price", price(ship, str(li, "currency")),
                    "total_price", price(dbl(li, "price") + ship, str(li, "currency")), "ships_from", str(seller.getAsJsonObject("seller"), "ships_from"),
                    "posted", str(li, "posted"), "num_wants_from_seller", 0, "seller", sellerRef(v, seller), "country", str(rel, "country"),
                    "format", v.formatNames(rel).isEmpty() ? "" : v.formatNames(rel).get(0)));
        }
        String sort = r.q("sort", "posted");
        boolean desc = "desc".equals(r.q("order", sort.equals("posted") ? "desc" : "asc"));
        sort(l, o -> sort.equals("price") ? (Object) dbl(o.getAsJsonObject("total_price"), "value")
                : sort.equals("condition") ? (Object) CONDITIONS.indexOf(str(o, "condition")) : str(o, "posted"), desc);
        JsonObject out = v.page(r, l, "items", 50);
        JsonArray facets = new JsonArray();
        int prio = 1;
        for (String k : new String[]{"condition", "format", "country", "ships_from"}) {
            java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonObject o : l) counts.merge(str(o, k), 1, Integer::sum);
            JsonArray values = new JsonArray();
            int n = 0;
            for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
                if (n++ >= r.qi("facet_limit", 50)) break;
                // the app appends a value to its next request as it is: encoded for a query (the title stays plain)
                values.add(obj("value", encode(e.getKey()), "title", e.getKey(), "count", e.getValue(), "selected", e.getKey().equals(r.q(k, null))));
            }
            facets.add(obj("id", k, "title", k.substring(0, 1).toUpperCase(Locale.ROOT) + k.substring(1).replace("_", " "), "values", values,
                    "allows_multiple_values", false, "priority", prio++));
        }
        for (JsonObject o : l) {
            o.remove("country");
            o.remove("format");
        }
        out.add("filter_facets", facets);
        return json(out);
    }
}
