// Stand-in for the servers that com.elnezo.cuebiqsdk talks to (the SDK backend and the tracking
// server), which can't be had here. A small HTTP server on 127.0.0.1 (a free port): it keeps the
// last permission each device sent per path (consent, location services, advertising id), answers
// the echo call with the caller's address, and hands out the consent texts its operator set (none
// set: 404). Permission calls without the app key header are refused.
// Point the SDK at it with ApiConfiguration.workingEnvironment = DEVELOPMENT and
// ApiConfiguration.developmentBaseUrl = baseUrl().
package com.elnezo.cuebiqsdk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class SdkBackendServer {
    public static final String AUTH_HEADER = "x-beintoo-auth";
    private static final Pattern PERMISSION_PATH = Pattern.compile(
            "/devices/[^/]+/permissions/(appspecific/platform/ANDROID/package/[^/]+"
                    + "|locationservices/platform/ANDROID/package/[^/]+|advertising/platform/ANDROID)");

    private final HttpServer server;
    private final Map<String, JsonObject> permissions = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile JsonObject disclaimer;

    private SdkBackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static SdkBackendServer start() throws IOException {
        SdkBackendServer backend = new SdkBackendServer();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last body stored under path (for example "/devices/ID/permissions/advertising/platform/ANDROID"). */
    public JsonObject permission(String path) {
        return permissions.get(path);
    }

    /** The consent texts to hand out: "disclaimer", "disclaimer_indipendent_consent", "more_info". */
    public void setDisclaimer(JsonObject texts) {
        disclaimer = texts;
    }

    /** "METHOD path" of every call, in arrival order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        byte[] body = readAll(exchange.getRequestBody());
        if ("GET".equals(method) && "/bea/echo".equals(path)) {
            JsonObject echo = new JsonObject();
            echo.addProperty("ipAddr", exchange.getRemoteAddress().getAddress().getHostAddress());
            respond(exchange, 200, echo.toString());
        } else if ("GET".equals(method) && "/disclaimer".equals(path)) {
            JsonObject texts = disclaimer;
            respond(exchange, texts != null ? 200 : 404, texts != null ? texts.toString() : "{}");
        } else if (!"POST".equals(method) || !PERMISSION_PATH.matcher(path).matches()) {
            respond(exchange, 404, "{}");
        } else if (exchange.getRequestHeaders().getFirst(AUTH_HEADER) == null) {
            respond(exchange, 401, "{}");
        } else {
            JsonElement json;
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                json = null;
            }
            if (json == null || !json.isJsonObject()) {
                respond(exchange, 400, "{}");
            } else {
                permissions.put(path, json.getAsJsonObject());
                respond(exchange, 200, "{}");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static void respond(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
