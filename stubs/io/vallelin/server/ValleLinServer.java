/*
 * Stand-in for the io.vallelin SDK servers (GDPR country list, consent policies and opt-in/opt-out
 * choices, main config "settings", location uploads "locations", xlog exception upload "sdk-logs"). A plain HTTP server on
 * 127.0.0.1 (free port); the SDK reaches it through the main config's baseUrlDomain
 * ("127.0.0.1:<port>") and stage (xlog's RemoteConfig.environment). Paths are the ones of OptantsApi,
 * SettingsApi, LocationsApi and ExceptionApi.
 */
package io.vallelin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.vallelin.networkmodule.network.location.LocationsApi;
import io.vallelin.networkmodule.network.optant.OptantsApi;
import io.vallelin.networkmodule.network.setting.SettingsApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class ValleLinServer {

    /** ISO-2 codes the country list answers with. */
    public final List<String> countries = new CopyOnWriteArrayList<>();
    /** The main config served under settings; null answers 404. */
    public volatile JsonObject mainConfig;
    /** Policies stored from opt-in/opt-out uploads, by advertising id; a choice sets the types it names. */
    public final Map<String, JsonObject> policies = new ConcurrentHashMap<>();
    /** Exception logs received on sdk-logs, decoded. */
    public final List<JsonObject> exceptionLogs = new CopyOnWriteArrayList<>();
    public final List<JsonObject> locationUploads = new CopyOnWriteArrayList<>();
    /** Paths of all requests, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public ValleLinServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port, the form of NetworkSettings.baseUrlDomain and xlog's environment. */
    public String hostAndPort() {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        System.out.println("io.vallelin server " + hostAndPort() + ": " + exchange.getRequestMethod() + " " + path);
        String post = "POST".equals(exchange.getRequestMethod()) ? body(exchange) : null;
        try {
            if (path.endsWith("/" + OptantsApi.COUNTRIES_PATH)) {
                JsonObject answer = new JsonObject();
                for (int i = 0; i < countries.size(); i++) answer.addProperty(String.valueOf(i), countries.get(i));
                reply(exchange, 200, answer.toString());
            } else if (path.endsWith("/" + OptantsApi.OPTANTS_PATH) && post != null) {
                JsonObject event = decode(JsonParser.parseString(post).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
                JsonObject policy = policies.computeIfAbsent(event.get("gaid").getAsString(), gaid -> new JsonObject());
                event.getAsJsonObject("policy").entrySet().forEach(type -> policy.add(type.getKey(), type.getValue()));
                reply(exchange, 200, "");
            } else if (path.contains("/" + OptantsApi.OPTANTS_PATH + "/")) {
                JsonObject policy = policies.get(path.substring(path.lastIndexOf('/') + 1));
                if (policy == null) { reply(exchange, 404, ""); return; }
                JsonObject answer = new JsonObject();
                answer.add("policy", policy);
                reply(exchange, 200, answer.toString());
            } else if (path.endsWith("/" + SettingsApi.SETTINGS_PATH)) {
                if (mainConfig == null) reply(exchange, 404, ""); else reply(exchange, 200, mainConfig.toString());
            } else if (path.endsWith("/" + LocationsApi.LOCATIONS_PATH) && post != null) {
                locationUploads.add(decode(JsonParser.parseString(post).getAsJsonObject().get("data").getAsString()).getAsJsonObject());
                reply(exchange, 200, "");
            } else if (path.endsWith("/sdk-logs") && post != null) {
                JsonArray logs = decode(JsonParser.parseString(post).getAsJsonObject().get("data").getAsString()).getAsJsonArray();
                for (int i = 0; i < logs.size(); i++) exceptionLogs.add(logs.get(i).getAsJsonObject());
                reply(exchange, 200, "");
            } else {
                reply(exchange, 404, "");
            }
        } catch (RuntimeException badRequest) {
            reply(exchange, 400, String.valueOf(badRequest));
        }
    }

    private static com.google.gson.JsonElement decode(String base64) {
        byte[] json = Base64.getMimeDecoder().decode(base64);
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8));
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
