package com.telsadex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The stand-in backend's in-memory store: the tables of the seed file (data/seed.json) as Gson
 * objects, plus the uploaded files. Every caller holds the store's lock (synchronized (store)).
 */
public class Store {
    final JsonObject db;
    /** uploaded and generated files by name, served under /files/. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    /** signed-in socket sessions: provider id -> employee ids online ("" = the owner). */
    final Map<String, Set<String>> online = new HashMap<>();

    Store(Path seed) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        // "agoMin" in the seed becomes an absolute time, so seeded orders and messages have an age;
        // rows without it get times a second apart in file order
        for (Map.Entry<String, JsonElement> table : db.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            JsonArray rows = table.getValue().getAsJsonArray();
            for (int i = 0; i < rows.size(); i++) {
                if (!rows.get(i).isJsonObject()) continue;
                JsonObject o = rows.get(i).getAsJsonObject();
                long ago = o.has("agoMin") ? o.remove("agoMin").getAsLong() * 60_000L : (rows.size() - i) * 1000L;
                o.addProperty("at", now - ago);
            }
        }
    }

    /** Back to the seed, as after a restart (the tests' host starts one backend and resets it per test). */
    void reset(Path seed) throws IOException {
        Store fresh = new Store(seed);
        for (String key : new ArrayList<>(db.keySet())) db.remove(key);
        for (Map.Entry<String, JsonElement> table : fresh.db.entrySet()) db.add(table.getKey(), table.getValue());
        files.clear();
        fileTypes.clear();
        online.clear();
    }

    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject settings() {
        return db.getAsJsonObject("settings");
    }

    String newId() {
        long id = db.get("nextId").getAsLong();
        db.addProperty("nextId", id + 1);
        return Long.toString(id);
    }

    JsonObject find(String table, String id) {
        if (id == null) return null;
        return first(table, o -> id.equals(str(o, "id")));
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    int removeWhere(String table, Predicate<JsonObject> p) {
        JsonArray a = table(table);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) { a.remove(i); n++; }
        return n;
    }

    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", newId());
        if (!row.has("at")) row.addProperty("at", System.currentTimeMillis());
        table(table).add(row);
        return row;
    }

    /** The provider an id names: a provider's own id, or one of its employees' ids. */
    JsonObject providerOf(String id) {
        JsonObject p = find("providers", id);
        if (p != null) return p;
        JsonObject e = find("employees", id);
        return e == null ? null : find("providers", str(e, "providerId"));
    }

    /** A provider, client or employee by id, for names and images of message partners and commenters. */
    JsonObject anyUser(String id) {
        JsonObject u = find("providers", id);
        if (u == null) u = find("clients", id);
        if (u == null) u = find("employees", id);
        return u;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        String s = str(o, key);
        try { return s.isEmpty() ? 0 : Double.parseDouble(s); } catch (NumberFormatException ex) { return 0; }
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** The text of a localized [ar, en] pair (or a plain string) in the language asked for. */
    static String tr(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonArray()) return e.getAsJsonArray().get("ar".equals(lang) ? 0 : 1).getAsString();
        return e.getAsString();
    }

    static JsonArray pair(String ar, String en) {
        JsonArray a = new JsonArray();
        a.add(ar == null ? "" : ar);
        a.add(en == null ? "" : en);
        return a;
    }

    String msg(String key, String lang) {
        return tr(db.getAsJsonObject("strings").get(key), lang);
    }
}
