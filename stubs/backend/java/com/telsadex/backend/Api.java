package com.telsadex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static com.telsadex.backend.Store.array;
import static com.telsadex.backend.Store.bool;
import static com.telsadex.backend.Store.num;
import static com.telsadex.backend.Store.pair;
import static com.telsadex.backend.Store.str;
import static com.telsadex.backend.Store.strings;

/**
 * The REST backend under /api/provider/ (both base URLs the app names): one method per path of
 * ProviderApi and AuthApi. Answers carry value "1" (success), "0" (show message), "2" (activation
 * needed) and code "200", or code "419" when the user_id header names no valid account.
 */
class Api {
    /** Ends a request early with a ready answer. */
    static class Halt extends RuntimeException {
        final JsonObject answer;
        Halt(JsonObject answer) { super(null, null, false, false); this.answer = answer; }
    }

    private static final List<String> RUNNING_END = Arrays.asList("orderDelivered", "order_start_3", "order_reject");
    private final Store store;
    private final Random random = new Random();
    /** Called after a change that moves a provider's home statistics (the socket server pushes them). */
    Runnable onChange = () -> { };

    Api(Store store) { this.store = store; }

    private Req r;
    private Views v;

    JsonObject handle(String name, Req req) {
        synchronized (store) {
            r = req;
            v = new Views(store, req.lang, req.base(), req.userId);
            try {
                JsonObject answer = dispatch(name);
                if (answer == null) {
                    answer = res("0", store.msg("not_found", r.lang), null);
                    answer.addProperty("code", "404");
                }
                return answer;
            } catch (Halt h) {
                return h.answer;
            } finally {
                onChange.run();
            }
        }
    }

    private JsonObject dispatch(String name) {
        switch (name) {
            // ---- auth, departments, cities
            case "allDepartment": return allDepartment();
            case "allSubDepartment": return allSubDepartment();
            case "allCity": return allCity();
            case "signUP": return signUp();
            case "activeAccount": return activeAccount();
            case "resendCode": return resendCode();
            case "signIN": return signIn();
            case "forgetpassword": return forgetPassword();
            case "confirmPassword": return confirmPassword();
            case "loginEmployee": return loginEmployee();
            case "switchUser": return switchUser();
            case "logOutApp": return logOut();
            case "updateToken": return updateToken();
            // ---- profile, employees, settings
            case "userProfile": return ok(v.profile(me()));
            case "editProfileProvider": return editProfile();
            case "editPassword": return editPassword();
            case "allProviderEmployee": return employees();
            case "addProviderEmployee": return addEmployee();
            case "deleteProviderEmployee": return deleteEmployee();
            case "employeeProfile": return employeeProfile();
            case "editProviderEmployeeProfile": return editEmployee();
            case "editTimeHour": return editTimeHour();
            case "editDelivery": return editDelivery();
            case "calculateDeliveryPrice": return deliveryPrice();
            // ---- sections and products
            case "allDepartProductApp": return sections();
            case "addDepartProductApp": return saveSection(null);
            case "editDepartProductApp": return saveSection(r.field("departProductId"));
            case "deleteDepartProductApp": return deleteSection();
            case "rangeDepartProduct": return rangeSections();
            case "addProductProvider": return saveProduct(null);
            case "editProductProvider": return saveProduct(r.field("productId"));
            case "deleteProductProvider": case "deleteProductPost": return deleteProduct();
            case "allProductProviderDelivery": return productPage(me(), "product");
            // ---- showcase posts, likes, comments
            case "addProductNew": case "editProductNew": return savePost(name.startsWith("edit") ? r.field("productId") : null);
            case "allProductProvider": return postsOf(r.field("providerId"), true);
            case "detailsProviderApp": return postsOf(r.field("providerId"), false);
            case "likePost": return likePost();
            case "checkedProduct": return checkProduct();
            case "commentPost": return addComment();
            case "editComment": return editComment();
            case "deleteComment": return deleteComment();
            case "allCommentPost": return allComments();
            // ---- orders, enquiries, complaints, customer requests
            case "allConfirmOrderUserProvider": return orders();
            case "detailsConfirmOrder": return orderDetails();
            case "changeOrderStatus": return changeOrderStatus();
            case "acceptRejectOrders": return acceptReject();
            case "deleteConfirmOrder": return deleteOrder();
            case "confirmOrder": return r.multipart ? confirmOrderWithImage() : confirmOrder();
            case "userRatingProvider": return rate();
            case "allOrderAdvertise": return requests();
            case "detailsOrderAdvertise": return requestDetails();
            // ---- other providers, favourites, search
            case "otherProviders": return otherProviders();
            case "getfavorites": return favourites();
            case "favoritProviderUser": return toggleFavourite();
            case "otherProvidersSearch": return search();
            case "historySearch": return saveHistory();
            case "allHistorySearch": return history();
            // ---- conversations, chat, notifications
            case "allConversationUser": return conversations();
            case "deleteConversation": return deleteConversation();
            case "allMessageConversation": return messages();
            case "uploadInChat": return uploadInChat();
            case "sendBing": return sendBing();
            case "allNotification": return notifications();
            case "deleteNotification": return deleteNotification();
            // ---- texts
            case "allTerms_Condition": return terms();
            case "callus": return ok(store.db.getAsJsonObject("contact").deepCopy());
            case "sendComplaint": return sendComplaint();
            default: return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject res(String value, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("code", "200");
        o.addProperty("message", message == null ? "" : message);
        if (data != null) o.add("data", data);
        return o;
    }

    private JsonObject ok(JsonElement data) { return res("1", store.msg("done", r.lang), data); }

    private JsonObject fail(String key) { return res("0", store.msg(key, r.lang), null); }

    /** A refused form (as the profile and employee forms read it): "0" with code "404". */
    private JsonObject refused(String key) {
        JsonObject o = fail(key);
        o.addProperty("code", "404");
        return o;
    }

    private Halt halt(String key) { return new Halt(fail(key)); }

    /** The signed-in provider named by the user_id header, or a 419 answer. */
    private JsonObject me() {
        JsonObject p = store.find("providers", r.userId);
        if (p == null || bool(p, "blocked") || !bool(p, "activated")) {
            JsonObject o = res("0", store.msg("session", r.lang), null);
            o.addProperty("code", "419");
            throw new Halt(o);
        }
        return p;
    }

    private String need(String field) {
        String value = r.field(field);
        if (value.isEmpty()) throw halt("missing");
        return value;
    }

    private <T> T found(T o) {
        if (o == null) throw halt("not_found");
        return o;
    }

    private String saveUpload(Req.Upload u) {
        if (u == null) return "";
        String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.')) : "";
        String name = "up" + store.newId() + ext.toLowerCase(Locale.ROOT);
        store.files.put(name, u.data);
        store.fileTypes.put(name, u.type.isEmpty() ? "application/octet-stream" : u.type);
        return "/files/" + name;
    }

    private String newCode(JsonObject p) {
        String code = String.format(Locale.US, "%04d", 1000 + random.nextInt(9000));
        p.addProperty("activationCode", code);
        System.out.println("[backend] SMS to " + str(p, "phoneNo") + ": code " + code);
        return code;
    }

    private void addDevice(JsonObject p, String deviceId, String employeeId) {
        if (deviceId.isEmpty()) return;
        removeDevice(deviceId);
        JsonObject d = new JsonObject();
        d.addProperty("deviceID", deviceId);
        d.addProperty("employeeId", employeeId);
        if (!p.has("devices")) p.add("devices", new JsonArray());
        p.getAsJsonArray("devices").add(d);
    }

    private void removeDevice(String deviceId) {
        for (JsonObject p : store.where("providers", x -> true)) {
            JsonArray ds = p.has("devices") ? p.getAsJsonArray("devices") : new JsonArray();
            for (int i = ds.size() - 1; i >= 0; i--) if (deviceId.equals(str(ds.get(i).getAsJsonObject(), "deviceID"))) ds.remove(i);
        }
    }

    private JsonObject ownEmployee(JsonObject me, String employeeId) {
        JsonObject e = found(store.find("employees", employeeId));
        if (!str(e, "providerId").equals(str(me, "id"))) throw halt("not_allowed");
        return e;
    }

    private void notify(String userId, String type, String targetId, String ar, String en) {
        JsonObject n = new JsonObject();
        n.addProperty("userId", userId);
        n.addProperty("type", type);
        n.addProperty("targetId", targetId);
        n.add("title", pair(ar, en));
        n.addProperty("seen", false);
        store.insert("notifications", n);
    }

    // ------------------------------------------------------------------ auth

    private JsonObject allDepartment() {
        String type = r.field("userType");
        JsonArray out = new JsonArray();
        for (JsonObject d : store.where("departments", d -> type.isEmpty() || "user".equals(type) || strings(d, "userTypes").contains(type))) {
            JsonObject o = new JsonObject();
            String id = str(d, "id");
            o.addProperty("departmentId", id);
            o.addProperty("departmentName", Store.tr(d.get("name"), r.lang));
            o.addProperty("color", str(d, "color"));
            JsonArray subs = new JsonArray();
            for (JsonObject s : store.where("subDepartments", s -> id.equals(str(s, "departmentId")))) subs.add(v.subDepartment(s));
            o.add("subDepartment", subs);
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject allSubDepartment() {
        String dep = r.field("departmentId");
        JsonArray subs = new JsonArray();
        for (JsonObject s : store.where("subDepartments", s -> dep.isEmpty() || dep.equals(str(s, "departmentId")))) subs.add(v.subDepartment(s));
        JsonObject data = new JsonObject();
        data.add("subDepartment", subs);
        return ok(data);
    }

    private JsonObject allCity() {
        JsonArray cities = new JsonArray();
        for (JsonObject c : store.where("cities", c -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("cityId", str(c, "id"));
            o.addProperty("cityName", Store.tr(c.get("name"), r.lang));
            cities.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("citys", cities);
        data.addProperty("note", Store.tr(store.db.getAsJsonObject("texts").get("cityNote"), r.lang));
        return ok(data);
    }

    private JsonObject signUp() {
        String phone = need("phoneNo");
        need("password");
        if (store.first("providers", p -> phone.equals(str(p, "phoneNo"))) != null) return fail("phone_used");
        if (store.find("departments", need("departmentId")) == null || store.find("cities", need("cityId")) == null) return fail("not_found");
        JsonObject p = new JsonObject();
        p.addProperty("userType", r.field("userType").isEmpty() ? "kyan" : r.field("userType"));
        p.add("name", pair(need("providerName_ar"), need("providerName_en")));
        p.addProperty("phoneNo", phone);
        p.addProperty("email", r.field("email"));
        p.addProperty("password", r.field("password"));
        p.addProperty("passwordEmployee", r.field("passwordEmployee"));
        p.addProperty("activated", false);
        p.addProperty("blocked", false);
        p.addProperty("departmentId", r.field("departmentId"));
        p.add("subDepartmentIds", array(r.all("subDepartmentId")));
        p.addProperty("cityId", r.field("cityId"));
        p.addProperty("latitude", number("latitude"));
        p.addProperty("longitude", number("longitude"));
        p.addProperty("address", r.field("address"));
        p.add("description", pair("", ""));
        p.addProperty("commercialNo", r.field("commercialNo").matches("\\d{1,18}") ? Long.parseLong(r.field("commercialNo")) : null);
        p.addProperty("image", saveUpload(r.upload("image")));
        p.addProperty("amount", 0);
        p.addProperty("haveDelivery", false);
        p.addProperty("kindDelivery", "constantDelivery");
        p.addProperty("active24Hour", true);
        p.addProperty("openhour", "");
        p.addProperty("closehour", "");
        p.addProperty("onlineAvailability", "open");
        p.addProperty("counterSeen", 0);
        p.addProperty("counterVideoCall", 0);
        p.add("devices", new JsonArray());
        store.insert("providers", p);
        p.addProperty("linkProvider", "https://telsadex.example/p/" + str(p, "id"));
        addDevice(p, r.field("deviceID"), "");
        newCode(p);
        return res("2", store.msg("need_activation", r.lang), v.profile(p));
    }

    /** A numeric field; 0 when absent or not a number. */
    private double number(String field) {
        try { return r.field(field).isEmpty() ? 0 : Double.parseDouble(r.field(field)); } catch (NumberFormatException ex) { return 0; }
    }

    private JsonObject activeAccount() {
        JsonObject p = found(store.find("providers", r.userId));
        if (!need("activitionCode").equals(str(p, "activationCode"))) return fail("wrong_code");
        p.addProperty("activated", true);
        return ok(v.profile(p));
    }

    private JsonObject resendCode() {
        JsonObject p = found(store.find("providers", r.userId));
        newCode(p);
        return res("1", store.msg("code_sent", r.lang), null);
    }

    private JsonObject signIn() {
        String phone = need("phoneNo"), password = need("password");
        JsonObject p = store.first("providers", x -> phone.equals(str(x, "phoneNo")));
        if (p == null) return fail("not_registered");
        boolean owner = password.equals(str(p, "password"));
        boolean staff = !owner && password.equals(str(p, "passwordEmployee"));
        if (!owner && !staff) return fail("wrong_password");
        if (bool(p, "blocked")) return fail("blocked");
        if (!bool(p, "activated")) {
            newCode(p);
            return res("2", store.msg("need_activation", r.lang), v.profile(p));
        }
        if (owner && "true".equals(r.field("savedeviceId"))) addDevice(p, r.field("deviceID"), "");
        JsonObject data = v.profile(p);
        // the staff password leads to the employee picker (enterEmployee "true"), the owner's straight in
        data.addProperty("enterEmployee", staff ? "true" : "false");
        return ok(data);
    }

    private JsonObject forgetPassword() {
        String phone = need("phoneNo");
        JsonObject p = store.first("providers", x -> phone.equals(str(x, "phoneNo")));
        if (p == null) return res("not", store.msg("not_registered", r.lang), null);
        newCode(p);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", str(p, "id"));
        return res("1", store.msg("code_sent", r.lang), data);
    }

    private JsonObject confirmPassword() {
        JsonObject p = found(store.find("providers", r.userId));
        if (!need("activitionCode").equals(str(p, "activationCode"))) return fail("wrong_code");
        p.addProperty("password", need("newPassword"));
        p.addProperty("activated", true);
        return ok(v.profile(p));
    }

    private JsonObject loginEmployee() {
        JsonObject e = store.find("employees", need("employeeId"));
        if (e == null) return fail("not_found");
        if (!need("password").equals(str(e, "password"))) return fail("wrong_password");
        JsonObject p = found(store.find("providers", str(e, "providerId")));
        if (bool(p, "blocked")) return fail("blocked");
        if ("true".equals(r.field("savedeviceId"))) addDevice(p, r.field("deviceID"), str(e, "id"));
        return ok(v.employeeProfile(e));
    }

    private JsonObject switchUser() {
        JsonObject two = store.find("providers", need("userTwoId"));
        if (two == null || bool(two, "blocked")) return fail("not_found");
        String empTwo = r.field("employeeTwoId");
        JsonObject e = empTwo.isEmpty() ? null : store.find("employees", empTwo);
        if (e != null && !str(e, "providerId").equals(str(two, "id"))) return fail("not_allowed");
        removeDevice(r.field("deviceOneId"));
        addDevice(two, r.field("deviceTwoId").isEmpty() ? r.field("deviceOneId") : r.field("deviceTwoId"), empTwo);
        return ok(e == null ? v.profile(two) : v.employeeProfile(e));
    }

    private JsonObject logOut() {
        me();
        removeDevice(r.field("deviceID"));
        return ok(null);
    }

    private JsonObject updateToken() {
        addDevice(me(), need("deviceID"), "");
        return ok(null);
    }

    // ------------------------------------------------------------------ profile, employees, settings

    private JsonObject editProfile() {
        JsonObject p = me();
        String phone = need("phoneNo");
        if (store.first("providers", x -> phone.equals(str(x, "phoneNo")) && x != p) != null) return refused("phone_used");
        p.add("name", pair(need("providerName_ar"), need("providerName_en")));
        p.addProperty("phoneNo", phone);
        p.addProperty("email", r.field("email"));
        if (store.find("departments", r.field("departmentId")) != null) p.addProperty("departmentId", r.field("departmentId"));
        if (!r.all("subDepartmentId").isEmpty()) p.add("subDepartmentIds", array(r.all("subDepartmentId")));
        if (store.find("cities", r.field("cityId")) != null) p.addProperty("cityId", r.field("cityId"));
        if (!r.field("latitude").isEmpty()) p.addProperty("latitude", number("latitude"));
        if (!r.field("longitude").isEmpty()) p.addProperty("longitude", number("longitude"));
        p.addProperty("address", r.field("address"));
        if (!r.field("passwordEmployee").isEmpty()) p.addProperty("passwordEmployee", r.field("passwordEmployee"));
        p.add("description", pair(r.field("description_ar"), r.field("description_en")));
        p.addProperty("linkProvider", r.field("linkProvider"));
        if (r.field("commercialNo").matches("\\d{1,18}")) p.addProperty("commercialNo", Long.parseLong(r.field("commercialNo")));
        if (!r.field("deliveryPrice").isEmpty()) p.addProperty("deliveryPrice", number("deliveryPrice"));
        if (r.upload("image") != null) p.addProperty("image", saveUpload(r.upload("image")));
        return ok(v.profile(p));
    }

    private JsonObject editPassword() {
        JsonObject p = me();
        String employeeId = r.field("employeeId");
        JsonObject holder = employeeId.isEmpty() ? p : ownEmployee(p, employeeId);
        if (!need("oldPassword").equals(str(holder, "password"))) return fail("wrong_password");
        holder.addProperty("password", need("newPassword"));
        return ok(holder == p ? v.profile(p) : v.employeeProfile(holder));
    }

    private JsonObject employees() {
        String id = str(me(), "id");
        JsonArray out = new JsonArray();
        for (JsonObject e : store.where("employees", e -> id.equals(str(e, "providerId")))) out.add(v.employeeProfile(e));
        return ok(out);
    }

    private JsonObject addEmployee() {
        JsonObject p = me();
        String phone = need("phoneNo");
        if (store.first("employees", e -> phone.equals(str(e, "phoneNo"))) != null) return refused("phone_used");
        JsonObject e = new JsonObject();
        e.addProperty("providerId", str(p, "id"));
        e.addProperty("name", need("employeeName"));
        e.addProperty("phoneNo", phone);
        e.addProperty("email", r.field("email"));
        e.addProperty("password", need("password"));
        e.addProperty("image", "");
        store.insert("employees", e);
        return ok(v.employeeProfile(e));
    }

    private JsonObject deleteEmployee() {
        JsonObject e = ownEmployee(me(), need("employeeId"));
        store.removeWhere("employees", x -> x == e);
        removeDevicesOf(str(e, "id"));
        return ok(null);
    }

    private void removeDevicesOf(String employeeId) {
        for (JsonObject p : store.where("providers", x -> x.has("devices"))) {
            JsonArray ds = p.getAsJsonArray("devices");
            for (int i = ds.size() - 1; i >= 0; i--) if (employeeId.equals(str(ds.get(i).getAsJsonObject(), "employeeId"))) ds.remove(i);
        }
    }

    private JsonObject employeeProfile() {
        JsonObject e = store.find("employees", need("employeeId"));
        return e == null ? fail("not_found") : ok(v.employeeProfile(e));
    }

    private JsonObject editEmployee() {
        JsonObject e = store.find("employees", need("employeeId"));
        if (e == null) return fail("not_found");
        String phone = need("phoneNo");
        if (store.first("employees", x -> phone.equals(str(x, "phoneNo")) && x != e) != null) return refused("phone_used");
        e.addProperty("name", need("employeeName"));
        e.addProperty("phoneNo", phone);
        e.addProperty("email", r.field("email"));
        if (r.upload("image") != null) e.addProperty("image", saveUpload(r.upload("image")));
        return ok(v.employeeProfile(e));
    }

    private JsonObject editTimeHour() {
        JsonObject p = me();
        boolean allDay = "true".equals(r.field("active24Hour"));
        if (!allDay && (r.field("openhour").isEmpty() || r.field("closehour").isEmpty())) return fail("missing");
        p.addProperty("active24Hour", allDay);
        p.addProperty("openhour", allDay ? "" : r.field("openhour"));
        p.addProperty("closehour", allDay ? "" : r.field("closehour"));
        return ok(null);
    }

    private JsonObject editDelivery() {
        JsonObject p = me();
        boolean have = "true".equals(r.field("haveDelivery"));
        String kind = r.field("kindDelivery");
        if (have && "varaibleDelivery".equals(kind)) {
            double km = number("priceKm");
            JsonObject s = store.settings();
            if (km < num(s, "minPriceKm") || km > num(s, "maxPriceKm")) return fail("price_range");
        }
        p.addProperty("haveDelivery", have);
        if (!kind.isEmpty()) p.addProperty("kindDelivery", kind);
        for (String f : new String[]{"maxDeliveryDistance", "priceKm", "deliveryPrice", "minVaraibleDeliveryPrice"})
            if (!r.field(f).isEmpty() && !"null".equals(r.field(f))) p.addProperty(f, number(f));
        return ok(null);
    }

    private JsonObject deliveryPrice() {
        JsonObject p = store.providerOf(need("providerId"));
        if (p == null) return fail("not_found");
        double lat = number("latitude"), lng = number("longitude");
        double km = distanceKm(num(p, "latitude"), num(p, "longitude"), lat, lng);
        JsonObject s = store.settings();
        double price;
        boolean delegate = !bool(p, "haveDelivery");
        if (delegate) {
            price = Math.max(num(s, "delegateMinPrice"), km * num(s, "delegatePriceKm"));
        } else {
            if (num(p, "maxDeliveryDistance") > 0 && km > num(p, "maxDeliveryDistance")) return fail("no_delivery");
            price = "constantDelivery".equals(str(p, "kindDelivery")) ? num(p, "deliveryPrice")
                    : Math.max(num(p, "minVaraibleDeliveryPrice"), km * num(p, "priceKm"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("deliveryPrice", Views.fmt(Math.round(price * 100) / 100.0));
        data.addProperty("distance", Views.fmt(Math.round(km * 10) / 10.0));
        data.addProperty("openModel", delegate);
        return ok(data);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ sections and products

    private List<JsonObject> sectionsOf(String providerId) {
        List<JsonObject> list = store.where("sections", s -> providerId.equals(str(s, "providerId")));
        list.sort(Comparator.comparingDouble(s -> num(s, "rank")));
        return list;
    }

    private JsonObject sections() {
        JsonArray out = new JsonArray();
        for (JsonObject s : sectionsOf(str(me(), "id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("departProductId", str(s, "id"));
            o.addProperty("departProductName", Store.tr(s.get("name"), r.lang));
            o.addProperty("departProductName_ar", Store.tr(s.get("name"), "ar"));
            o.addProperty("departProductName_en", Store.tr(s.get("name"), "en"));
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject saveSection(String id) {
        JsonObject p = me();
        JsonObject s;
        if (id == null) {
            s = new JsonObject();
            s.addProperty("providerId", str(p, "id"));
            s.addProperty("rank", sectionsOf(str(p, "id")).size() + 1);
        } else {
            s = store.find("sections", id);
            if (s == null || !str(s, "providerId").equals(str(p, "id"))) return fail("not_found");
        }
        s.add("name", pair(need("departProductName_ar"), need("departProductName_en")));
        if (id == null) store.insert("sections", s);
        return ok(null);
    }

    private JsonObject deleteSection() {
        String pid = str(me(), "id"), id = need("departProductId");
        JsonObject s = store.find("sections", id);
        if (s == null || !pid.equals(str(s, "providerId"))) return fail("not_found");
        if (store.first("products", x -> id.equals(str(x, "sectionId"))) != null) return fail("section_used");
        store.removeWhere("sections", x -> x == s);
        return ok(null);
    }

    private JsonObject rangeSections() {
        String pid = str(me(), "id");
        int rank = 1;
        for (String id : r.all("arrayRange")) {
            JsonObject s = store.find("sections", id);
            if (s != null && pid.equals(str(s, "providerId"))) s.addProperty("rank", rank++);
        }
        return ok(null);
    }

    private JsonObject ownProduct(JsonObject me, String id) {
        JsonObject p = store.find("products", id);
        if (p == null || !str(p, "providerId").equals(str(me, "id"))) throw halt("not_found");
        return p;
    }

    private JsonObject saveProduct(String id) {
        JsonObject me = me();
        JsonObject p = id == null ? new JsonObject() : ownProduct(me, id);
        JsonObject section = store.find("sections", need("departProductId"));
        if (section == null || !str(section, "providerId").equals(str(me, "id"))) return fail("not_found");
        boolean sized = "true".equals(r.field("allowSize"));
        JsonArray sizes = new JsonArray();
        if (sized) {
            try {
                sizes = JsonParser.parseString(r.field("sizes")).getAsJsonArray();
            } catch (RuntimeException ex) {
                return fail("missing");
            }
            if (sizes.size() == 0) return fail("missing");
        }
        double price = sized ? num(sizes.get(0).getAsJsonObject(), "sizePrice") : number("price");
        if (!sized && r.field("price").isEmpty()) return fail("missing");
        p.addProperty("providerId", str(me, "id"));
        p.addProperty("kind", "product");
        p.addProperty("sectionId", str(section, "id"));
        p.add("name", pair(need("productName_ar"), need("productName_en")));
        p.add("description", pair(r.field("description_ar"), r.field("description_en")));
        p.addProperty("price", price);
        p.addProperty("counter", number("counter"));
        p.addProperty("allowSize", sized);
        p.add("sizes", sizes);
        Req.Upload image = r.upload("image");
        if (image != null) p.add("images", array(List.of(saveUpload(image))));
        else if (id == null) p.add("images", new JsonArray());
        if (id == null) store.insert("products", p);
        return ok(v.product(p));
    }

    private JsonObject deleteProduct() {
        JsonObject p = ownProduct(me(), need("productId"));
        String id = str(p, "id");
        store.removeWhere("products", x -> x == p);
        store.removeWhere("comments", c -> id.equals(str(c, "productId")));
        return ok(null);
    }

    /** model.payload.ReviewResponse: a provider's header and one page of its products or posts. */
    private JsonObject productPage(JsonObject provider, String kind) {
        String pid = str(provider, "id");
        List<JsonObject> all = store.where("products", x -> pid.equals(str(x, "providerId")) && kind.equals(str(x, "kind")));
        all.sort(Comparator.comparingLong((JsonObject x) -> x.get("at").getAsLong()).reversed());
        int size = (int) num(store.settings(), "pageSize");
        int page = Math.max(1, (int) number("page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(v.product(all.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("image", v.url(str(provider, "image")));
        data.addProperty("providerName", Store.tr(provider.get("name"), r.lang));
        data.add("subDepartmentId", v.subDepartments(strings(provider, "subDepartmentIds")));
        data.addProperty("description", Store.tr(provider.get("description"), r.lang));
        data.addProperty("checkStatus", v.isOnline(pid) ? "online" : "offline");
        data.addProperty("rating", v.rating(pid));
        data.add("products", items);
        data.addProperty("page", page * size < all.size() ? Integer.toString(page + 1) : "");
        return ok(data);
    }

    private JsonObject savePost(String id) {
        JsonObject me = me();
        JsonObject p = id == null ? new JsonObject() : ownProduct(me, id);
        List<String> images = id == null ? new ArrayList<>() : strings(p, "images");
        for (String gone : r.all("deleteImage")) images.removeIf(img -> gone.endsWith(img) || img.equals(gone));
        for (Req.Upload u : r.uploads) images.add(saveUpload(u));
        if (images.isEmpty()) return fail("missing");
        p.addProperty("providerId", str(me, "id"));
        p.addProperty("kind", "post");
        p.add("description", pair(r.field("description_ar"), r.field("description_en")));
        p.add("images", array(images));
        if (id == null) {
            p.add("likes", new JsonArray());
            p.addProperty("checked", false);
            store.insert("products", p);
        }
        return ok(v.product(p));
    }

    private JsonObject postsOf(String providerOrEmployeeId, boolean own) {
        me();
        JsonObject provider = store.providerOf(providerOrEmployeeId);
        if (provider == null) return fail("not_found");
        return productPage(provider, "post");
    }

    private JsonObject likePost() {
        me();
        JsonObject p = found(store.find("products", need("productId")));
        List<String> likes = strings(p, "likes");
        if (!likes.remove(r.userId)) likes.add(r.userId);
        p.add("likes", array(likes));
        return ok(null);
    }

    private JsonObject checkProduct() {
        JsonObject me = me();
        JsonObject p = ownProduct(me, need("productId"));
        if (!bool(p, "checked")) {
            String pid = str(me, "id");
            if (store.where("products", x -> pid.equals(str(x, "providerId")) && bool(x, "checked")).size() >= 12) return fail("max_checked");
        }
        p.addProperty("checked", !bool(p, "checked"));
        return ok(null);
    }

    private JsonObject addComment() {
        me();
        JsonObject p = found(store.find("products", need("productId")));
        JsonObject c = new JsonObject();
        c.addProperty("productId", str(p, "id"));
        c.addProperty("userId", r.userId);
        c.addProperty("comment", need("comment"));
        store.insert("comments", c);
        String owner = str(p, "providerId");
        if (!owner.equals(r.userId)) notify(owner, "fav", r.userId, "تعليق جديد على منشورك", "New comment on your post");
        return ok(v.comment(c));
    }

    private JsonObject ownComment(String id) {
        me();
        JsonObject c = found(store.find("comments", id));
        if (!r.userId.equals(str(c, "userId"))) throw halt("not_allowed");
        return c;
    }

    private JsonObject editComment() {
        JsonObject c = ownComment(need("commentId"));
        c.addProperty("comment", need("comment"));
        return ok(v.comment(c));
    }

    private JsonObject deleteComment() {
        JsonObject c = ownComment(need("commentId"));
        store.removeWhere("comments", x -> x == c);
        return ok(null);
    }

    /** model.provider.ProviderResponse: the post's author and text with every comment. */
    private JsonObject allComments() {
        me();
        JsonObject p = found(store.find("products", need("productId")));
        JsonObject owner = store.find("providers", str(p, "providerId"));
        JsonObject data = new JsonObject();
        data.addProperty("providerName", Store.tr(owner == null ? null : owner.get("name"), r.lang));
        data.addProperty("description", Store.tr(p.get("description"), r.lang));
        data.add("comments", v.comments(str(p, "id"), Integer.MAX_VALUE));
        return ok(data);
    }

    // ------------------------------------------------------------------ orders

    private String group(JsonObject o) {
        String s = str(o, "orderStatus");
        if ("order_reject".equals(s)) return "order_reject";
        return RUNNING_END.contains(s) ? "orderFinish" : "orderRun";
    }

    private JsonObject orders() {
        String pid = str(me(), "id"), type = r.field("type"), orderType = r.field("orderType"), employee = r.field("employeeId");
        List<JsonObject> list = store.where("orders", o -> pid.equals(str(o, "providerId")) && !bool(o, "deleted")
                && (orderType.isEmpty() || orderType.equals(str(o, "orderType")))
                && (type.isEmpty() || type.equals(group(o)))
                && (employee.isEmpty() || "null".equals(employee) || str(o, "employeeId").isEmpty() || employee.equals(str(o, "employeeId"))));
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("at").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(v.order(o));
        return ok(out);
    }

    private JsonObject ownOrder(JsonObject me) {
        JsonObject o = store.find("orders", need("orderId"));
        if (o == null || !str(o, "providerId").equals(str(me, "id"))) throw halt("not_found");
        return o;
    }

    private JsonObject orderDetails() {
        JsonObject o = ownOrder(me());
        o.addProperty("seen", true);
        return ok(v.order(o));
    }

    /** The steps the provider may take from each status (the app asks for the next step). */
    private String nextStatus(JsonObject o, String wanted) {
        String now = str(o, "orderStatus");
        boolean delivery = "delivery".equals(str(o, "orderDeliveryType"));
        switch (now + ">" + wanted) {
            case "waitKyanToStartPreparingOrder>waitKyanToFinishOrder":
            case "waitKyanStartDelivery>waitKyanReachingClient":
            case "waitKyanReachingClient>orderDelivered":
            case "waitForKyanConfirmUserReceivedOrder>orderDelivered":
            case "order_wait_1>order_start_2":
            case "order_start_2>order_start_3":
            case "waitForPayment>order_reject":
            case "order_wait_1>order_reject":
                return wanted;
            case "waitKyanToFinishOrder>finishOrder":
                return delivery ? "waitKyanStartDelivery" : "waitForKyanConfirmUserReceivedOrder";
            default:
                return null;
        }
    }

    private JsonObject changeOrderStatus() {
        JsonObject o = ownOrder(me());
        String next = nextStatus(o, need("orderStatus"));
        if (next == null) return res("0", store.msg("bad_status", r.lang), v.order(o));
        o.addProperty("orderStatus", next);
        return ok(v.order(o));
    }

    private JsonObject acceptReject() {
        JsonObject o = ownOrder(me());
        if (!"waitKyanAccept".equals(str(o, "orderStatus"))) return fail("bad_status");
        boolean accept = "true".equals(r.field("type"));
        o.addProperty("orderStatus", !accept ? "order_reject"
                : "buy_with_Cash".equals(str(o, "kindBuy")) ? "waitKyanToStartPreparingOrder" : "waitForUserToPay");
        return ok(null);
    }

    private JsonObject deleteOrder() {
        JsonObject o = ownOrder(me());
        if ("orderRun".equals(group(o))) return fail("bad_status");
        o.addProperty("deleted", true);
        return ok(null);
    }

    private JsonObject newOrder(JsonObject me) {
        String client = need("clientId");
        if (store.anyUser(client) == null) throw halt("not_found");
        String employee = r.field("employeeId");
        if (!employee.isEmpty() && !"null".equals(employee)) ownEmployee(me, employee);
        JsonObject o = new JsonObject();
        o.addProperty("providerId", str(me, "id"));
        o.addProperty("clientId", client);
        o.addProperty("employeeId", "null".equals(employee) ? "" : employee);
        String type = need("orderType");
        o.addProperty("orderType", type.contains("enquiry") || type.contains("inquiry") ? "enquiry" : type.contains("complaint") ? "complaint" : "order");
        o.addProperty("orderShape", "offline");
        o.add("details", pair(r.field("orderDetails_ar"), r.field("orderDetails_en")));
        o.addProperty("seen", true);
        o.addProperty("id", store.newId());
        o.addProperty("number", "1" + str(o, "id"));
        return o;
    }

    /** The form-encoded confirmOrder: an enquiry, complaint or order record sent to a client. */
    private JsonObject confirmOrder() {
        JsonObject o = newOrder(me());
        o.addProperty("orderStatus", "order".equals(str(o, "orderType")) ? "waitForPayment" : "order_wait_1");
        store.insert("orders", o);
        return ok(v.order(o));
    }

    /** The multipart confirmOrder: a paid order with delivery or pickup, prices and a bill photo. */
    private JsonObject confirmOrderWithImage() {
        JsonObject o = newOrder(me());
        o.addProperty("orderType", "order");
        String kindBuy = need("kindBuy");
        o.addProperty("kindBuy", kindBuy);
        o.addProperty("orderDeliveryType", need("orderDeliveryType"));
        for (String f : new String[]{"latitude", "longitude", "orderPrice", "orderTax", "deliveryPrice", "totalPrice"})
            o.addProperty(f, number(f));
        o.addProperty("address", r.field("address"));
        o.addProperty("date", r.field("date"));
        o.addProperty("time", r.field("time"));
        o.addProperty("billImage", saveUpload(r.upload("image")));
        o.addProperty("orderStatus", "buy_with_Cash".equals(kindBuy) ? "waitKyanToStartPreparingOrder" : "waitForUserToPay");
        store.insert("orders", o);
        return ok(v.order(o));
    }

    private JsonObject rate() {
        me();
        String rated = need("secondId");
        double rating = number("rating");
        if (store.anyUser(rated) == null || rating < 0 || rating > 5) return fail("not_found");
        store.removeWhere("ratings", x -> r.userId.equals(str(x, "raterId")) && rated.equals(str(x, "ratedId")));
        JsonObject x = new JsonObject();
        x.addProperty("raterId", r.userId);
        x.addProperty("ratedId", rated);
        x.addProperty("rating", rating);
        store.table("ratings").add(x);
        return ok(null);
    }

    /** Whether a customer request is for this provider: its department, and its city or every city. */
    boolean requestFor(JsonObject req, JsonObject p) {
        return str(req, "departmentId").equals(str(p, "departmentId"))
                && (str(req, "cityId").isEmpty() || str(req, "cityId").equals(str(p, "cityId")));
    }

    private JsonObject requests() {
        JsonObject me = me();
        String status = r.field("orderStatus");
        JsonArray out = new JsonArray();
        List<JsonObject> list = store.where("requests", q -> requestFor(q, me));
        list.sort(Comparator.comparingLong((JsonObject q) -> q.get("at").getAsLong()).reversed());
        for (JsonObject q : list) {
            JsonObject d = v.request(q);
            if (status.isEmpty() || status.equals(str(d, "orderStatus"))) out.add(d);
        }
        return ok(out);
    }

    private JsonObject requestDetails() {
        JsonObject me = me();
        JsonObject q = store.find("requests", need("orderId"));
        if (q == null || !requestFor(q, me)) return fail("not_found");
        List<String> seen = strings(q, "seenBy");
        if (!seen.contains(str(me, "id"))) seen.add(str(me, "id"));
        q.add("seenBy", array(seen));
        return ok(v.request(q));
    }

    // ------------------------------------------------------------------ providers, favourites, search

    private JsonObject otherProviders() {
        String me = str(me(), "id");
        String dep = r.field("departmentId"), sub = r.field("subDepartmentId"), city = r.field("cityId");
        List<JsonObject> all = store.where("providers", p -> !me.equals(str(p, "id")) && bool(p, "activated") && !bool(p, "blocked")
                && (dep.isEmpty() || "0".equals(dep) || dep.equals(str(p, "departmentId")))
                && (sub.isEmpty() || "null".equals(sub) || strings(p, "subDepartmentIds").contains(sub))
                && (city.isEmpty() || "null".equals(city) || city.equals(str(p, "cityId"))));
        int size = (int) num(store.settings(), "pageSize");
        int page = Math.max(1, (int) number("page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(v.providerInfo(all.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("page", page * size < all.size() ? Integer.toString(page + 1) : "");
        data.add("otherProviders", items);
        return ok(data);
    }

    private JsonObject favourites() {
        String me = str(me(), "id");
        JsonArray out = new JsonArray();
        for (JsonObject f : store.where("favourites", f -> me.equals(str(f, "userId")))) {
            JsonObject p = store.find("providers", str(f, "providerId"));
            if (p != null) out.add(v.providerInfo(p));
        }
        JsonObject answer = ok(out);
        answer.addProperty("ordersNumber", Integer.toString(store.where("orders", o -> me.equals(str(o, "providerId"))
                && "orderRun".equals(group(o)) && !bool(o, "seen")).size()));
        return answer;
    }

    private JsonObject toggleFavourite() {
        String me = str(me(), "id"), other = need("secondId");
        if (store.find("providers", other) == null) return fail("not_found");
        if (store.removeWhere("favourites", f -> me.equals(str(f, "userId")) && other.equals(str(f, "providerId"))) > 0)
            return res("1", store.msg("fav_removed", r.lang), null);
        JsonObject f = new JsonObject();
        f.addProperty("userId", me);
        f.addProperty("providerId", other);
        store.table("favourites").add(f);
        JsonObject meP = store.find("providers", me);
        notify(other, "fav", me, Store.tr(meP.get("name"), "ar") + " أضافك إلى المفضلة", Store.tr(meP.get("name"), "en") + " added you to favourites");
        return res("1", store.msg("fav_added", r.lang), null);
    }

    private JsonObject search() {
        String me = str(me(), "id");
        String q = r.field("providerName").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject p : store.where("providers", p -> !me.equals(str(p, "id")) && bool(p, "activated") && !bool(p, "blocked")
                && (Store.tr(p.get("name"), "ar").toLowerCase(Locale.ROOT).contains(q) || Store.tr(p.get("name"), "en").toLowerCase(Locale.ROOT).contains(q))))
            out.add(v.providerInfo(p));
        return ok(out);
    }

    private JsonObject saveHistory() {
        String me = str(me(), "id"), other = need("secondId");
        if (store.find("providers", other) == null) return fail("not_found");
        store.removeWhere("searchHistory", h -> me.equals(str(h, "userId")) && other.equals(str(h, "providerId")));
        JsonObject h = new JsonObject();
        h.addProperty("userId", me);
        h.addProperty("providerId", other);
        store.table("searchHistory").add(h);
        return ok(null);
    }

    private JsonObject history() {
        String me = str(me(), "id");
        List<JsonObject> list = store.where("searchHistory", h -> me.equals(str(h, "userId")));
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject p = store.find("providers", str(list.get(i), "providerId"));
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("secondId", str(p, "id"));
            o.addProperty("searchName", Store.tr(p.get("name"), r.lang));
            out.add(o);
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ conversations and notifications

    private List<JsonObject> myConversations(String me) {
        return store.where("conversations", c -> strings(c, "members").contains(me) && !strings(c, "hiddenFor").contains(me));
    }

    private JsonObject conversations() {
        String me = str(me(), "id");
        JsonArray out = new JsonArray();
        for (JsonObject c : myConversations(me)) out.add(v.conversation(c));
        return ok(out);
    }

    private JsonObject deleteConversation() {
        String me = str(me(), "id");
        JsonObject c = store.find("conversations", need("conversationId"));
        if (c == null || !strings(c, "members").contains(me)) return fail("not_found");
        List<String> hidden = strings(c, "hiddenFor");
        hidden.add(me);
        c.add("hiddenFor", array(hidden));
        return ok(null);
    }

    JsonObject conversationWith(String me, String other, boolean create) {
        JsonObject c = store.first("conversations", x -> strings(x, "members").contains(me) && strings(x, "members").contains(other));
        if (c == null && create) {
            c = new JsonObject();
            c.add("members", array(List.of(me, other)));
            c.add("hiddenFor", new JsonArray());
            store.insert("conversations", c);
        }
        return c;
    }

    private JsonObject messages() {
        String me = str(me(), "id"), other = need("reciverId");
        if (store.anyUser(other) == null) return fail("not_found");
        JsonObject c = conversationWith(me, other, true);
        String cid = str(c, "id");
        JsonArray msgs = new JsonArray();
        for (JsonObject m : store.where("messages", m -> cid.equals(str(m, "conversationId")))) {
            if (!me.equals(str(m, "senderId"))) m.addProperty("seen", true);
            msgs.add(v.message(m));
        }
        JsonObject data = new JsonObject();
        data.add("messages", msgs);
        data.add("conversation", v.conversation(c));
        return ok(data);
    }

    private JsonObject uploadInChat() {
        Req.Upload u = r.upload("file");
        if (u == null) return fail("missing");
        JsonObject m = new JsonObject();
        m.addProperty("type", r.field("type").isEmpty() ? "file" : r.field("type"));
        m.addProperty("message", saveUpload(u));
        m.addProperty("duration", number("duration"));
        m.addProperty("name", r.field("name").isEmpty() ? u.fileName : r.field("name"));
        m.addProperty("senderId", r.userId);
        m.addProperty("at", System.currentTimeMillis());
        return ok(v.message(m));
    }

    private JsonObject sendBing() {
        JsonObject me = me();
        String other = need("reciverId");
        if (store.anyUser(other) == null) return fail("not_found");
        JsonArray s = store.db.getAsJsonObject("strings").getAsJsonArray("bing");
        notify(other, "message", str(me, "id"), String.format(s.get(0).getAsString(), Store.tr(me.get("name"), "ar")),
                String.format(s.get(1).getAsString(), Store.tr(me.get("name"), "en")));
        return ok(null);
    }

    private JsonObject notifications() {
        String me = str(me(), "id");
        List<JsonObject> list = store.where("notifications", n -> me.equals(str(n, "userId")));
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).addProperty("seen", true);
            out.add(v.notification(list.get(i)));
        }
        JsonObject answer = ok(out);
        answer.addProperty("status", "1");
        return answer;
    }

    private JsonObject deleteNotification() {
        String me = str(me(), "id"), id = need("notificationId");
        if (store.removeWhere("notifications", n -> id.equals(str(n, "id")) && me.equals(str(n, "userId"))) == 0) return fail("not_found");
        return ok(null);
    }

    // ------------------------------------------------------------------ texts

    private JsonObject terms() {
        JsonObject t = store.db.getAsJsonObject("texts");
        JsonObject data = new JsonObject();
        data.addProperty("informationAboutProviderApp", Store.tr(t.get("about"), r.lang));
        data.addProperty("conditionTermsProvider", Store.tr(t.get("termsProvider"), r.lang));
        data.addProperty("conditionLogin", Store.tr(t.get("termsLogin"), r.lang));
        return ok(data);
    }

    private JsonObject sendComplaint() {
        me();
        JsonObject c = new JsonObject();
        c.addProperty("userId", r.userId);
        for (String f : new String[]{"userName", "phoneNo", "title", "message"}) c.addProperty(f, need(f));
        store.insert("complaints", c);
        return res("1", store.msg("complaint_sent", r.lang), null);
    }
}
