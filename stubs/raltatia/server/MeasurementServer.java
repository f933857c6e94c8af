/*
 * Stand-in for the measurement SDK's servers (config service, result upload), which cannot be had:
 * a small HTTP server on 127.0.0.1 (free port). GET /config/back serves the config document it
 * is given (304 when the client's config_hash matches it) to clients that send its client id and
 * secret; POST /android/v3/<type> keeps each uploaded body by type.
 */
package raltatia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementServer {
    private final HttpServer server;
    private final String clientId;
    private final String clientSecret;
    private volatile String config;
    public final List<Map<String, String>> configQueries = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, List<String>> uploads = Collections.synchronizedMap(new HashMap<>());

    public MeasurementServer(String clientId, String clientSecret, String config) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config/back", this::config);
        server.createContext("/android/v3/", this::upload);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        configQueries.add(query);
        if (!clientId.equals(exchange.getRequestHeaders().getFirst("X-CLIENT-ID"))
                || !clientSecret.equals(exchange.getRequestHeaders().getFirst("X-CLIENT-SECRET"))) {
            respond(exchange, 401, "");
        } else if (String.valueOf(config.hashCode()).equals(query.get("config_hash"))) {
            respond(exchange, 304, null);
        } else {
            respond(exchange, 200, config);
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "");
            return;
        }
        String type = exchange.getRequestURI().getPath().substring("/android/v3/".length());
        uploads.computeIfAbsent(type, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        respond(exchange, 200, "{}");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    static void respond(HttpExchange exchange, int code, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
