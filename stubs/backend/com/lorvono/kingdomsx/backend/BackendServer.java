package com.lorvono.kingdomsx.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (ApiUtils.BASE_URL), which can't be had here: a small HTTP server on
 * 127.0.0.1 that keeps in memory what the app sends (Store) and answers from it under /prod/api/, with
 * replies {"status": true|false, "message": ..., "data": ...} in the shapes the app's models read.
 * No SMS can be sent: an OTP the real backend would text is written to this server's log. A call whose
 * Authorization is a token this server gave out that no user holds any more (a deleted user's) gets 401.
 *
 * Settings (system properties): backend.port (0 picks a free port), backend.admin.mobile and
 * backend.admin.password for the seeded admin, backend.admin.balance for its points (default 0).
 */
public class BackendServer {

    /** One backend call: reads the request, returns the whole reply (see ok / fail). */
    public interface Handler {
        Object handle(Req req);
    }

    /** What the server holds; handlers read it at each call, so reset() starts afresh. */
    public Store store;
    private final String adminMobile;
    private final String adminPassword;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public BackendServer(String adminMobile, String adminPassword) {
        this.adminMobile = adminMobile;
        this.adminPassword = adminPassword;
        reset();
        AuthApi.register(this);
        PlayerApi.register(this);
        BidApi.register(this);
        MarketAdminApi.register(this);
        UserAdminApi.register(this);
        ReportApi.register(this);
    }

    /** Forgets all that the app has sent: only the seeded admin, game types, rate chart and settings stay. */
    public void reset() {
        store = new Store(adminMobile, adminPassword);
    }

    /**
     * Serves path (as ApiUtils spells it after /prod/api/, matched ignoring case) with handler;
     * returns the handler that served it before (null if none), so a test can put it back.
     */
    public Handler route(String path, Handler handler) {
        return routes.put(path.toLowerCase(), handler);
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for ApiUtils.BASE_URL (system property kingdomsx.base_url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/prod/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", true);
        reply.put("message", message);
        if (data != null) reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", false);
        reply.put("message", message);
        return reply;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        try {
            if (token != null && token.startsWith("token-") && Store.find(store.users, "token", token) == null) {
                log(exchange.getRequestMethod() + " " + path + " -> 401");
                body = new Gson().toJson(fail("Unauthorized")).getBytes(StandardCharsets.UTF_8);
                status = 401;
            } else if (path.startsWith("/images/")) {
                body = Store.placeholderImage(path.substring("/images/".length()));
                type = "image/png";
            } else {
                String call = path.startsWith("/prod/api/") ? path.substring("/prod/api/".length()) : path;
                Handler handler = routes.get(call.toLowerCase());
                Req req = new Req(exchange, readAll(exchange.getRequestBody()));
                Object reply = handler == null ? fail("Unknown call " + call) : handler.handle(req);
                log(exchange.getRequestMethod() + " " + call + " " + req.params + " -> " + new Gson().toJson(reply));
                body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = new Gson().toJson(fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** A request: its form fields (or a JSON body's top-level fields) and its JSON body. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final JsonObject json;
        public final String baseUrl;

        Req(HttpExchange exchange, String body) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject parsed = null;
            if (contentType != null && contentType.contains("json") && !body.isEmpty()) {
                parsed = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : parsed.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                }
            } else {
                parseForm(exchange.getRequestURI().getRawQuery());
                parseForm(body);
            }
            json = parsed;
            baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A field's value, "" when it wasn't sent. */
        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }
    }

    /** Starts the stand-in alone, for trying the app by hand. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(System.getProperty("backend.admin.mobile", "9000000000"),
                System.getProperty("backend.admin.password", "admin123"))
                .start(Integer.getInteger("backend.port", 8089));
        log("listening; set kingdomsx.base_url=" + server.baseUrl());
    }
}
