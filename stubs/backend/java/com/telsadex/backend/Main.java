/*
 * STAND-IN for the servers the Telsadex provider app talks to, none of which can be reached here:
 *  - the REST backend under /api/provider/ (https://www.backend.example/api/provider/ and
 *    https://www.service.example/api/provider/, the paths of ProviderApi and AuthApi),
 *  - the Google Places web API (/maps/api/place/autocomplete/json, /maps/api/place/details/json,
 *    and /maps/api/staticmap for the chat's location pictures),
 *  - the statistics charts page (/app/charts/<userId>/<lang>) and the wallet payment page
 *    (/providerApp/openPaymentForBalance/<userId>/<lang>),
 *  - the socket.io server (see Sockets).
 * It does the work on an in-memory store seeded from stubs/backend/data/seed.json. The app is
 * pointed at it with -Dtelsadex.server=http://127.0.0.1:<port> and
 * -Dtelsadex.socket=http://127.0.0.1:<socket port>.
 */
package com.telsadex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.Executors;

import static com.telsadex.backend.Store.str;

public class Main {
    final Store store;
    final Api api;
    final Pages pages;
    HttpServer http;
    Sockets sockets;

    private final Path seed;

    public Main(Path seed) throws IOException {
        this.seed = seed;
        store = new Store(seed);
        api = new Api(store);
        pages = new Pages(store);
    }

    /** Finds the seed file from the project root or from stubs/backend. */
    public static Path defaultSeed() {
        for (String p : new String[]{"stubs/backend/data/seed.json", "data/seed.json", "../data/seed.json"}) {
            if (Paths.get(p).toFile().isFile()) return Paths.get(p);
        }
        return Paths.get("stubs/backend/data/seed.json");
    }

    /** Starts the HTTP server on httpPort and socket.io on socketPort (0 = a free port; socketPort -1 = no socket.io). */
    public void start(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("0.0.0.0", httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        if (socketPort >= 0) {
            sockets = new Sockets(store, "http://127.0.0.1:" + port());
            sockets.start(socketPort);
            api.onChange = sockets::pushAll;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return sockets.port();
    }

    /** Restores the seeded store. */
    public void reset() throws IOException {
        synchronized (store) {
            store.reset(seed);
        }
    }

    public void stop() {
        if (sockets != null) sockets.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = r.path;
            if (path.startsWith("/api/provider/")) {
                JsonObject answer = api.handle(path.substring("/api/provider/".length()), r);
                log(r, str(answer, "value") + "/" + str(answer, "code"));
                send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/maps/api/place/")) {
                JsonObject answer;
                synchronized (store) { answer = places(path, ex.getRequestURI().getRawQuery(), r); }
                log(r, str(answer, "status"));
                send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/maps/api/staticmap")) {
                // The query only seeds the colour of the placeholder picture, so the PNG never
                // shows a map, markers or the requested size, unlike the Static Maps API, which
                // draws the area the query describes.
                send(ex, 200, "image/png", placeholder(String.valueOf(ex.getRequestURI().getRawQuery())));
            } else if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                byte[] data = store.files.get(name);
                if (data != null) send(ex, 200, store.fileTypes.get(name), data);
                else if (name.startsWith("seed-")) send(ex, 200, "image/png", placeholder(name));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                Pages.Page page;
                synchronized (store) { page = pages.handle(r); }
                log(r, Integer.toString(page.status));
                if (page.location != null) ex.getResponseHeaders().set("Location", page.location);
                send(ex, page.status, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void log(Req r, String outcome) {
        System.out.println("[backend] " + r.method + " " + r.path + " user_id=" + r.userId + " -> " + outcome);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The Places web API: autocomplete over the seeded places, and a place's location. */
    private JsonObject places(String path, String rawQuery, Req r) {
        JsonObject answer = new JsonObject();
        // Any non-empty key passes here, whereas the Places API also answers REQUEST_DENIED when
        // the key is present but not valid.
        if (r.field("key").isEmpty()) {
            answer.addProperty("status", "REQUEST_DENIED");
            answer.addProperty("error_message", "You must use an API key to authenticate each request.");
            if (path.endsWith("autocomplete/json")) answer.add("predictions", new JsonArray());
            return answer;
        }
        if (path.endsWith("autocomplete/json")) {
            String input = r.field("input").toLowerCase(Locale.ROOT);
            JsonArray predictions = new JsonArray();
            // Predictions come from a case-insensitive substring match of the input against each
            // seeded place's description or name, so they have no ranking, no cap on their number
            // and none of the matched_substrings, terms or types fields the Places API puts in
            // each prediction.
            if (!input.isEmpty()) for (JsonObject p : store.where("places", p ->
                    str(p, "description").toLowerCase(Locale.ROOT).contains(input) || str(p, "name").toLowerCase(Locale.ROOT).contains(input))) {
                JsonObject o = new JsonObject();
                o.addProperty("description", str(p, "description"));
                o.addProperty("place_id", str(p, "placeId"));
                JsonObject sf = new JsonObject();
                sf.addProperty("main_text", str(p, "name"));
                sf.addProperty("secondary_text", str(p, "description"));
                o.add("structured_formatting", sf);
                predictions.add(o);
            }
            answer.add("predictions", predictions);
            answer.addProperty("status", input.isEmpty() ? "INVALID_REQUEST" : predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        } else if (path.endsWith("details/json")) {
            String id = r.field("placeid").isEmpty() ? r.field("place_id") : r.field("placeid");
            JsonObject p = store.first("places", x -> id.equals(str(x, "placeId")));
            if (p == null) {
                answer.addProperty("status", id.isEmpty() ? "INVALID_REQUEST" : "NOT_FOUND");
                return answer;
            }
            JsonObject location = new JsonObject();
            location.addProperty("lat", p.get("lat").getAsDouble());
            location.addProperty("lng", p.get("lng").getAsDouble());
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            // The result holds only geometry.location, name, formatted_address and place_id,
            // whereas Place Details without a fields list also returns fields such as
            // address_components and types.
            JsonObject result = new JsonObject();
            result.add("geometry", geometry);
            result.addProperty("name", str(p, "name"));
            result.addProperty("formatted_address", str(p, "description"));
            result.addProperty("place_id", id);
            answer.add("result", result);
            answer.addProperty("status", "OK");
        } else {
            answer.addProperty("status", "INVALID_REQUEST");
        }
        return answer;
    }

    /** A small picture for the seeded image names (and static maps): a colour taken from the name. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 28, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : httpPort + 1;
        Path seed = args.length > 2 ? Paths.get(args[2]) : defaultSeed();
        Main main = new Main(seed);
        main.start(httpPort, socketPort);
        System.out.println("Telsadex stand-in backend (REST, Places, charts and payment pages on " + main.port()
                + ", socket.io on " + main.sockets.port() + "), seeded from " + seed);
        System.out.println("Run the app with:");
        System.out.println("  -Dtelsadex.server=http://127.0.0.1:" + main.port());
        System.out.println("  -Dtelsadex.socket=http://127.0.0.1:" + main.sockets.port());
        Thread.currentThread().join();
    }
}
