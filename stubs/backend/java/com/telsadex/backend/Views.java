package com.telsadex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.telsadex.backend.Store.bool;
import static com.telsadex.backend.Store.num;
import static com.telsadex.backend.Store.str;
import static com.telsadex.backend.Store.strings;
import static com.telsadex.backend.Store.tr;

/**
 * Builds the JSON objects the app's models parse (their @SerializedName keys), in the language of
 * the request, with file paths turned into URLs under the server's own address.
 */
class Views {
    final Store store;
    final String lang, base, viewer;

    Views(Store store, String lang, String base, String viewer) {
        this.store = store; this.lang = lang; this.base = base; this.viewer = viewer;
    }

    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return base + path;
    }

    static String fmt(double d) {
        if (d == Math.rint(d)) return Long.toString((long) d);
        return String.format(Locale.US, "%.2f", d);
    }

    String money(double d) {
        return fmt(d) + " " + store.settings().get("currency_" + lang).getAsString();
    }

    static String time(long at) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(at));
    }

    static String date(long at) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(at));
    }

    String rating(String id) {
        List<JsonObject> rs = store.where("ratings", r -> id.equals(str(r, "ratedId")));
        double sum = 0;
        for (JsonObject r : rs) sum += num(r, "rating");
        return rs.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / rs.size());
    }

    JsonObject subDepartment(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("subDepartmentId", str(s, "id"));
        o.addProperty("subDepartmentName", tr(s.get("name"), lang));
        o.addProperty("subImage", url(str(s, "image")));
        o.addProperty("color", str(s, "color"));
        return o;
    }

    JsonArray subDepartments(List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject s = store.find("subDepartments", id);
            if (s != null) a.add(subDepartment(s));
        }
        return a;
    }

    String departmentName(String id) {
        JsonObject d = store.find("departments", id);
        return d == null ? "" : tr(d.get("name"), lang);
    }

    String cityName(String id) {
        JsonObject c = store.find("cities", id);
        return c == null ? "" : tr(c.get("name"), lang);
    }

    boolean isOnline(String providerId) {
        return store.online.containsKey(providerId) && !store.online.get(providerId).isEmpty();
    }

    /** model.profile.Profile for a provider (the owner's view; employee fields empty). */
    JsonObject profile(JsonObject p) {
        JsonObject s = store.settings();
        String id = str(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("userType", str(p, "userType"));
        o.addProperty("enterEmployee", "false");
        o.addProperty("status", bool(p, "blocked") ? "block" : "active");
        o.addProperty("checkStatus", isOnline(id) ? "online" : "offline");
        o.addProperty("activitionStatus", bool(p, "activated") ? "true" : "false");
        o.addProperty("amount", fmt(num(p, "amount")));
        o.addProperty("amountStatus", num(p, "amount") > 0 ? "true" : "false");
        o.addProperty("language", lang);
        o.addProperty("isNotify", "true");
        o.addProperty("deviceType", "android");
        o.addProperty("linkAndroid", str(s, "linkAndroid"));
        o.addProperty("linkApple", str(s, "linkApple"));
        o.addProperty("time", time(System.currentTimeMillis()));
        o.addProperty("image", url(str(p, "image")));
        String name = tr(p.get("name"), lang);
        o.addProperty("providerName", name);
        o.addProperty("userName", name);
        o.addProperty("providerName_ar", tr(p.get("name"), "ar"));
        o.addProperty("providerName_en", tr(p.get("name"), "en"));
        o.addProperty("departmentId", str(p, "departmentId"));
        o.addProperty("departmentName", departmentName(str(p, "departmentId")));
        JsonObject dep = store.find("departments", str(p, "departmentId"));
        o.addProperty("color", str(dep, "color"));
        o.add("subDepartmentId", subDepartments(strings(p, "subDepartmentIds")));
        o.addProperty("phoneNo", str(p, "phoneNo"));
        o.addProperty("email", str(p, "email"));
        o.addProperty("cityId", str(p, "cityId"));
        o.addProperty("cityName", cityName(str(p, "cityId")));
        o.addProperty("latitude", num(p, "latitude"));
        o.addProperty("longitude", num(p, "longitude"));
        o.addProperty("address", str(p, "address"));
        o.addProperty("description", tr(p.get("description"), lang));
        o.addProperty("description_ar", tr(p.get("description"), "ar"));
        o.addProperty("description_en", tr(p.get("description"), "en"));
        o.addProperty("linkProvider", str(p, "linkProvider"));
        if (!str(p, "commercialNo").isEmpty()) o.addProperty("commercialNo", p.get("commercialNo").getAsLong());
        o.addProperty("rating", rating(id));
        o.addProperty("haveDelivery", bool(p, "haveDelivery"));
        o.addProperty("haveDeliveryDelegate", !bool(p, "haveDelivery"));
        o.addProperty("kindDelivery", str(p, "kindDelivery"));
        o.addProperty("typeDeliveryDepartmentTxt", dep == null ? "" : tr(dep.get("receiveText"), lang));
        o.addProperty("priceKm", fmt(num(p, "priceKm")));
        o.addProperty("deliveryPrice", fmt(num(p, "deliveryPrice")));
        o.addProperty("minVaraibleDeliveryPrice", fmt(num(p, "minVaraibleDeliveryPrice")));
        o.addProperty("maxDeliveryDistance", fmt(num(p, "maxDeliveryDistance")));
        o.addProperty("min", num(s, "minPriceKm"));
        o.addProperty("max", num(s, "maxPriceKm"));
        o.addProperty("addValuePrice", num(s, "addValuePrice"));
        o.addProperty("active24Hour", bool(p, "active24Hour"));
        o.addProperty("openhour", str(p, "openhour"));
        o.addProperty("closehour", str(p, "closehour"));
        o.addProperty("onlineAvailability", str(p, "onlineAvailability"));
        o.addProperty("delegateLive", false);
        o.addProperty("shareProvider", String.format(str(s, "shareText_" + lang), name, str(p, "linkProvider")));
        return o;
    }

    /** The Profile of an employee: the provider's profile with the employee's own fields. */
    JsonObject employeeProfile(JsonObject e) {
        JsonObject p = store.find("providers", str(e, "providerId"));
        JsonObject o = profile(p);
        o.addProperty("enterEmployee", "true");
        o.addProperty("employeeId", str(e, "id"));
        o.addProperty("employeeName", str(e, "name"));
        o.addProperty("userName", str(e, "name"));
        o.addProperty("phoneNo", str(e, "phoneNo"));
        o.addProperty("email", str(e, "email"));
        o.addProperty("image", url(str(e, "image")));
        o.addProperty("checkStatus", store.online.getOrDefault(str(p, "id"), java.util.Collections.emptySet())
                .contains(str(e, "id")) ? "online" : "offline");
        return o;
    }

    JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        JsonObject author = store.anyUser(str(c, "userId"));
        o.addProperty("commentId", str(c, "id"));
        o.addProperty("productId", str(c, "productId"));
        o.addProperty("comment", str(c, "comment"));
        o.addProperty("userName", author == null ? "" : tr(author.get("name"), lang));
        o.addProperty("checkEnter", str(c, "userId").equals(viewer) ? "owner" : "visitor");
        return o;
    }

    JsonArray comments(String productId, int limit) {
        List<JsonObject> cs = store.where("comments", c -> productId.equals(str(c, "productId")));
        JsonArray a = new JsonArray();
        for (int i = cs.size() - 1; i >= 0 && a.size() < limit; i--) a.add(comment(cs.get(i)));
        return a;
    }

    /** api.models.provider.Products for a catalogue product or a showcase post. */
    JsonObject product(JsonObject p) {
        JsonObject o = new JsonObject();
        JsonObject owner = store.find("providers", str(p, "providerId"));
        String id = str(p, "id");
        o.addProperty("productId", id);
        o.addProperty("providerName", tr(owner == null ? null : owner.get("name"), lang));
        JsonArray images = new JsonArray();
        for (String img : strings(p, "images")) images.add(url(img));
        o.add("imageArr", images);
        o.addProperty("productImage", images.size() == 0 ? "" : images.get(0).getAsString());
        o.addProperty("productName", tr(p.get("name"), lang));
        o.addProperty("productName_ar", tr(p.get("name"), "ar"));
        o.addProperty("productName_en", tr(p.get("name"), "en"));
        o.addProperty("description", tr(p.get("description"), lang));
        o.addProperty("description_ar", tr(p.get("description"), "ar"));
        o.addProperty("description_en", tr(p.get("description"), "en"));
        o.addProperty("allowSize", bool(p, "allowSize"));
        o.add("sizes", p.has("sizes") ? p.get("sizes").deepCopy() : new JsonArray());
        o.addProperty("price", fmt(num(p, "price")));
        o.addProperty("priceValue", money(num(p, "price")));
        o.addProperty("departProductId", str(p, "sectionId"));
        o.addProperty("counter", fmt(num(p, "counter")));
        o.addProperty("nameSize", "");
        o.addProperty("sizePriceValue", "");
        o.addProperty("checked", bool(p, "checked") ? "true" : "false");
        o.addProperty("like", strings(p, "likes").contains(viewer) ? "true" : "false");
        o.add("comments", comments(id, 2));
        return o;
    }

    JsonObject user(String id) {
        JsonObject u = store.anyUser(id);
        JsonObject o = new JsonObject();
        o.addProperty("clientId", id);
        o.addProperty("user_id", id);
        o.addProperty("userName", u == null ? "" : tr(u.get("name"), lang));
        o.addProperty("image", u == null ? "" : url(str(u, "image")));
        o.addProperty("phoneNo", str(u, "phoneNo"));
        return o;
    }

    /** api.models.orders.Datum for an order, enquiry or complaint. */
    JsonObject order(JsonObject r) {
        JsonObject s = store.settings();
        JsonObject o = new JsonObject();
        long at = r.get("at").getAsLong();
        String status = str(r, "orderStatus");
        o.addProperty("orderId", str(r, "id"));
        o.addProperty("orderNumber", str(r, "number"));
        o.addProperty("orderType", str(r, "orderType"));
        o.addProperty("orderShape", str(r, "orderShape"));
        o.addProperty("orderStatus", status);
        o.addProperty("orderStatusText", tr(store.db.getAsJsonObject("statusTexts").get(status), lang));
        o.addProperty("seen", bool(r, "seen") ? "true" : "false");
        o.addProperty("kindBuy", str(r, "kindBuy"));
        o.addProperty("orderDeliveryType", str(r, "orderDeliveryType"));
        o.addProperty("address", str(r, "address"));
        o.addProperty("latitude", num(r, "latitude"));
        o.addProperty("longitude", num(r, "longitude"));
        o.addProperty("date", str(r, "date"));
        o.addProperty("time", str(r, "time"));
        o.addProperty("orderDetails", tr(r.get("details"), lang));
        o.addProperty("description", tr(r.get("details"), lang));
        o.addProperty("billImage", url(str(r, "billImage")));
        double price = num(r, "orderPrice"), delivery = num(r, "deliveryPrice");
        double rate = num(s, "addValuePrice");
        double tax = r.has("orderTax") ? num(r, "orderTax") : Math.round(price * rate) / 100.0;
        double total = r.has("totalPrice") ? num(r, "totalPrice") : price + tax + delivery;
        o.addProperty("orderPrice", fmt(price));
        o.addProperty("deliveryPrice", fmt(delivery));
        o.addProperty("orderTax", fmt(tax));
        o.addProperty("totalPrice", fmt(total));
        o.addProperty("addValuePrice", fmt(rate));
        o.addProperty("timeAdd", time(at));
        o.addProperty("timeData", date(at));
        o.addProperty("dateOrder", date(at));
        JsonObject provider = store.find("providers", str(r, "providerId"));
        o.addProperty("cityName", cityName(str(provider, "cityId")));
        o.addProperty("departmentName", departmentName(str(provider, "departmentId")));
        o.add("user", user(str(r, "clientId")));
        JsonArray lines = new JsonArray();
        if (r.has("products")) for (JsonElement e : r.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = store.find("products", str(line, "productId"));
            if (p == null) continue;
            JsonObject po = product(p);
            int size = (int) num(line, "size");
            JsonArray sizes = p.has("sizes") ? p.getAsJsonArray("sizes") : new JsonArray();
            if (size >= 0 && size < sizes.size()) {
                JsonObject sz = sizes.get(size).getAsJsonObject();
                po.addProperty("nameSize", str(sz, "nameSize_" + lang));
                po.addProperty("sizePriceValue", money(num(sz, "sizePrice")));
            }
            po.addProperty("counter", fmt(num(line, "count")));
            lines.add(po);
        }
        o.add("products", lines);
        return o;
    }

    /** A customer request (advertised order) as a Datum, with the time left to answer it. */
    JsonObject request(JsonObject r) {
        JsonObject o = new JsonObject();
        long at = r.get("at").getAsLong();
        long left = Math.max(0, at + (long) (num(store.settings(), "requestHours") * 3_600_000L) - System.currentTimeMillis());
        o.addProperty("orderId", str(r, "id"));
        o.addProperty("orderAdvertiseNumber", str(r, "number"));
        o.addProperty("orderNumber", str(r, "number"));
        o.addProperty("orderStatus", left > 0 ? "open" : "close");
        o.addProperty("description", tr(r.get("description"), lang));
        o.addProperty("orderDetails", tr(r.get("description"), lang));
        o.addProperty("cityName", cityName(str(r, "cityId")));
        o.addProperty("departmentName", departmentName(str(r, "departmentId")));
        o.add("subDepartmentId", subDepartments(strings(r, "subDepartmentIds")));
        JsonArray images = new JsonArray();
        for (String img : strings(r, "images")) images.add(url(img));
        o.add("orderImages", images);
        o.addProperty("timeMillSecand", left);
        o.addProperty("timeAdd", time(at));
        o.addProperty("timeData", date(at));
        o.addProperty("dateOrder", date(at));
        o.addProperty("numberSeen", Integer.toString(strings(r, "seenBy").size()));
        o.addProperty("seen", strings(r, "seenBy").contains(viewer) ? "true" : "false");
        o.add("user", user(str(r, "clientId")));
        return o;
    }

    /** A provider in the lists of other providers, favourites and search (keys of both ProviderInfo classes). */
    JsonObject providerInfo(JsonObject p) {
        String id = str(p, "id");
        JsonObject o = new JsonObject();
        o.addProperty("providerId", id);
        o.addProperty("clientId", id);
        o.addProperty("user_id", id);
        o.addProperty("providerName", tr(p.get("name"), lang));
        o.addProperty("userName", tr(p.get("name"), lang));
        o.addProperty("image", url(str(p, "image")));
        o.addProperty("departmentId", str(p, "departmentId"));
        o.addProperty("departmentName", departmentName(str(p, "departmentId")));
        o.addProperty("cityId", str(p, "cityId"));
        o.addProperty("cityName", cityName(str(p, "cityId")));
        o.addProperty("rating", rating(id));
        o.addProperty("userType", str(p, "userType"));
        o.addProperty("checkStatus", isOnline(id) ? "online" : "offline");
        o.addProperty("description", tr(p.get("description"), lang));
        boolean fav = store.first("favourites", f -> viewer.equals(str(f, "userId")) && id.equals(str(f, "providerId"))) != null;
        o.addProperty("isFav", fav ? "true" : "false");
        return o;
    }

    JsonObject message(JsonObject m) {
        JsonObject o = new JsonObject();
        String type = str(m, "type");
        o.addProperty("type", type.isEmpty() ? "text" : type);
        o.addProperty("message", "text".equals(type) || type.isEmpty() || "location".equals(type) ? str(m, "message") : url(str(m, "message")));
        o.addProperty("duration", (long) num(m, "duration"));
        o.addProperty("latitude", num(m, "latitude"));
        o.addProperty("longitude", num(m, "longitude"));
        o.addProperty("address", str(m, "address"));
        o.addProperty("name", str(m, "name"));
        o.addProperty("user_id", str(m, "senderId"));
        o.addProperty("direction", str(m, "senderId").equals(viewer) ? "me" : "other");
        o.addProperty("time", m.has("at") ? time(m.get("at").getAsLong()) : "");
        return o;
    }

    JsonObject conversation(JsonObject c) {
        String other = "";
        for (String mId : strings(c, "members")) if (!mId.equals(viewer)) other = mId;
        if (other.isEmpty()) other = viewer;
        String cid = str(c, "id");
        JsonObject u = store.anyUser(other);
        List<JsonObject> msgs = store.where("messages", m -> cid.equals(str(m, "conversationId")));
        JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        int unseen = 0;
        for (JsonObject m : msgs) if (!bool(m, "seen") && !viewer.equals(str(m, "senderId"))) unseen++;
        JsonObject o = new JsonObject();
        String partner = other;
        o.addProperty("conversationId", cid);
        o.addProperty("messageUnSeenNo", unseen);
        o.addProperty("conversationName", u == null ? "" : tr(u.get("name"), lang));
        o.addProperty("image", u == null ? "" : url(str(u, "image")));
        o.addProperty("reciverId", other);
        o.addProperty("message", last == null ? "" : ("text".equals(str(last, "type")) ? str(last, "message") : str(last, "type")));
        o.addProperty("time", last == null ? "" : time(last.get("at").getAsLong()));
        o.addProperty("isFav", store.first("favourites", f -> viewer.equals(str(f, "userId")) && partner.equals(str(f, "providerId"))) != null ? "true" : "false");
        o.addProperty("userType", u == null ? "" : (u.has("userType") ? str(u, "userType") : "employee"));
        return o;
    }

    JsonObject notification(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(n, "id"));
        o.addProperty("notificationId", str(n, "id"));
        o.addProperty("title", tr(n.get("title"), lang));
        o.addProperty("time", time(n.get("at").getAsLong()));
        JsonObject d = new JsonObject();
        String type = str(n, "type"), target = str(n, "targetId");
        d.addProperty("type", type);
        d.addProperty("favoriteId", "fav".equals(type) ? target : "");
        d.addProperty("messageId", "message".equals(type) ? target : "");
        d.addProperty("advertiseId", "orderAdvertise".equals(type) ? target : "");
        d.addProperty("orderId", "order".equals(type) ? target : "");
        o.add("data", d);
        return o;
    }
}
