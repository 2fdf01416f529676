package com.telsadex.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.telsadex.backend.Store.bool;
import static com.telsadex.backend.Store.num;
import static com.telsadex.backend.Store.str;
import static com.telsadex.backend.Store.strings;

/**
 * Stand-in for the app's socket.io server (netty-socketio, which speaks the protocol of
 * socket.io-client 1.0.0). Events: "statistics" {user_id, lang, employeeId?} signs a session in
 * and is answered by "allStatisticsProvider" with the home counters computed from the store (sent
 * again to the provider's sessions whenever the store changes); "moreDetailsProvider" {providerId}
 * counts a visit of a provider's page; "confirmOrderKayan" {orderId} is relayed to the order's
 * client and refreshes the provider's counters; "sendMessage" (a chat message: user_id, reciverId,
 * type, message, name, duration, latitude, longitude, address) is kept in the conversation of the two
 * users and relayed to the other sockets as "newMessage".
 */
class Sockets {
    private final Store store;
    private final String httpBase;
    private SocketIOServer server;
    /** session -> {provider id, employee id or "", lang} */
    private final Map<UUID, String[]> sessions = new ConcurrentHashMap<>();

    Sockets(Store store, String httpBase) {
        this.store = store;
        this.httpBase = httpBase;
    }

    private int port;

    int port() {
        return port;
    }

    /** Starts on the given port, or on a free one when port is 0. */
    @SuppressWarnings("rawtypes")
    void start(int port) throws java.io.IOException {
        if (port == 0) try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) { port = probe.getLocalPort(); }
        this.port = port;
        // netty reads java.vm.name once, when it starts: on "Dalvik" (what the Robolectric host names
        // the VM for Retrofit) its server drops every request, so it starts on the VM's own name.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", System.getProperty("java.runtime.name"));
        try {
            startServer(port);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    @SuppressWarnings("rawtypes")
    private void startServer(int port) {
        Configuration config = new Configuration();
        config.setHostname("0.0.0.0");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("statistics", Map.class, (client, data, ack) -> {
            String userId = String.valueOf(data.get("user_id"));
            Object employee = data.get("employeeId");
            String lang = "ar".equals(data.get("lang")) ? "ar" : "en";
            synchronized (store) {
                sessions.put(client.getSessionId(), new String[]{userId, employee == null ? "" : employee.toString(), lang});
                refreshOnline();
                pushAll();
            }
        });
        server.addEventListener("moreDetailsProvider", Map.class, (client, data, ack) -> {
            synchronized (store) {
                JsonObject p = store.providerOf(String.valueOf(data.get("providerId")));
                String[] s = sessions.get(client.getSessionId());
                if (p != null && (s == null || !s[0].equals(str(p, "id")))) {
                    p.addProperty("counterSeen", num(p, "counterSeen") + 1);
                    pushAll();
                }
            }
        });
        server.addEventListener("confirmOrderKayan", Map.class, (client, data, ack) -> {
            synchronized (store) {
                JsonObject order = store.find("orders", String.valueOf(data.get("orderId")));
                if (order == null) return;
                Map<String, Object> relay = new LinkedHashMap<>();
                relay.put("orderId", str(order, "id"));
                relay.put("providerId", str(order, "providerId"));
                relay.put("clientId", str(order, "clientId"));
                relay.put("orderStatus", str(order, "orderStatus"));
                for (SocketIOClient c : server.getAllClients()) {
                    String[] s = sessions.get(c.getSessionId());
                    if (s != null && s[0].equals(str(order, "clientId"))) c.sendEvent("confirmOrderKayan", relay);
                }
                pushAll();
            }
        });
        server.addEventListener("sendMessage", Map.class, (client, data, ack) -> {
            synchronized (store) {
                String from = String.valueOf(data.get("user_id")), to = String.valueOf(data.get("reciverId"));
                if (store.anyUser(from) == null || store.anyUser(to) == null) return;
                JsonObject c = store.first("conversations", x -> strings(x, "members").contains(from) && strings(x, "members").contains(to));
                if (c == null) {
                    c = new JsonObject();
                    c.add("members", Store.array(List.of(from, to)));
                    c.add("hiddenFor", new com.google.gson.JsonArray());
                    store.insert("conversations", c);
                }
                JsonObject m = new JsonObject();
                m.addProperty("conversationId", str(c, "id"));
                m.addProperty("senderId", from);
                for (String key : new String[]{"type", "message", "name", "address"}) {
                    if (data.get(key) != null) m.addProperty(key, String.valueOf(data.get(key)));
                }
                for (String key : new String[]{"duration", "latitude", "longitude"}) {
                    if (data.get(key) instanceof Number) m.addProperty(key, (Number) data.get(key));
                }
                m.addProperty("at", System.currentTimeMillis());
                store.insert("messages", m);
                Map<String, Object> relay = new LinkedHashMap<>(data);
                relay.put("conversationId", str(c, "id"));
                for (SocketIOClient other : server.getAllClients()) {
                    if (!other.getSessionId().equals(client.getSessionId())) other.sendEvent("newMessage", relay);
                }
                pushAll();
            }
        });
        server.addDisconnectListener(client -> {
            synchronized (store) {
                if (sessions.remove(client.getSessionId()) != null) {
                    refreshOnline();
                    pushAll();
                }
            }
        });
        server.start();
    }

    void stop() {
        server.stop();
    }

    private void refreshOnline() {
        store.online.clear();
        for (String[] s : sessions.values()) store.online.computeIfAbsent(s[0], k -> new HashSet<>()).add(s[1]);
    }

    /** Sends every signed-in session its provider's current statistics. */
    void pushAll() {
        synchronized (store) {
            if (server == null) return;
            for (SocketIOClient c : server.getAllClients()) {
                String[] s = sessions.get(c.getSessionId());
                if (s != null) c.sendEvent("allStatisticsProvider", statistics(s[0], s[2]));
            }
        }
    }

    Map<String, Object> statistics(String providerId, String lang) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("user_id", providerId);
        JsonObject p = store.find("providers", providerId);
        Views v = new Views(store, lang, httpBase, providerId);
        List<Map<String, String>> employees = new ArrayList<>();
        o.put("orderAdvertiseText", store.msg("new_requests", lang));
        o.put("employees", employees);
        if (p == null || bool(p, "blocked")) {
            o.put("code", "419");
            o.put("message", store.msg("session", lang));
            return o;
        }
        o.put("code", "200");
        for (JsonObject e : store.where("employees", e -> providerId.equals(str(e, "providerId"))
                && store.online.getOrDefault(providerId, new HashSet<>()).contains(str(e, "id")))) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("employeeName", str(e, "name"));
            m.put("employeeId", str(e, "id"));
            m.put("image", v.url(str(e, "image")));
            employees.add(m);
        }
        o.put("notifyCounter", count(store.where("notifications", n -> providerId.equals(str(n, "userId")) && !bool(n, "seen")).size()));
        o.put("ordersNumber", count(store.where("orders", x -> providerId.equals(str(x, "providerId")) && !bool(x, "seen")
                && !bool(x, "deleted")).size()));
        int all = 0, fresh = 0;
        for (JsonObject c : store.where("conversations", c -> strings(c, "members").contains(providerId) && !strings(c, "hiddenFor").contains(providerId))) {
            all++;
            String cid = str(c, "id");
            if (store.first("messages", m -> cid.equals(str(m, "conversationId")) && !bool(m, "seen") && !providerId.equals(str(m, "senderId"))) != null) fresh++;
        }
        o.put("allConversations", count(all));
        o.put("newConversations", count(fresh));
        o.put("counterSeen", count((int) num(p, "counterSeen")));
        o.put("counterVideoCall", count((int) num(p, "counterVideoCall")));
        int requests = 0;
        for (JsonObject q : store.where("requests", q -> str(q, "departmentId").equals(str(p, "departmentId"))
                && (str(q, "cityId").isEmpty() || str(q, "cityId").equals(str(p, "cityId")))
                && !strings(q, "seenBy").contains(providerId))) {
            if ("open".equals(str(v.request(q), "orderStatus"))) requests++;
        }
        o.put("orderAdvertiseNumber", count(requests));
        return o;
    }

    private static String count(int n) {
        return Integer.toString(n);
    }
}
