/*
 * Stand-in for the measurement SDK's servers (config service, result upload, speed-test and video
 * servers), which cannot be had: a small HTTP server on 127.0.0.1 (free port). GET /config/back
 * serves the config document it is given (304 when the client's config_hash matches it) to
 * clients that send its client id and secret; POST /android/v3/<type> keeps each body whose
 * X-hmac (HMAC-SHA256 with its key) is right, else 401; GET /speed/latency answers at once;
 * GET /speed/download streams bytes until the client stops reading; POST /speed/upload reads and
 * counts the body; GET /video/<bytes> serves that many bytes.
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
    private final String hmacKey;
    public final java.util.concurrent.atomic.AtomicLong uploadedBytes = new java.util.concurrent.atomic.AtomicLong();
    private volatile String config;
    public final List<Map<String, String>> configQueries = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, List<String>> uploads = Collections.synchronizedMap(new HashMap<>());

    public MeasurementServer(String clientId, String clientSecret, String hmacKey, String config) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.hmacKey = hmacKey;
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config/back", this::config);
        server.createContext("/android/v3/", this::upload);
        server.createContext("/speed/latency", exchange -> respond(exchange, 200, "ok"));
        server.createContext("/speed/download", this::download);
        server.createContext("/speed/upload", this::speedUpload);
        server.createContext("/video/", this::video);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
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
        byte[] body = readAll(exchange.getRequestBody());
        if (!clientId.equals(exchange.getRequestHeaders().getFirst("X-CLIENT-ID"))
                || !hmac(body).equals(exchange.getRequestHeaders().getFirst("X-hmac"))) {
            respond(exchange, 401, "");
            return;
        }
        uploads.computeIfAbsent(type, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new String(body, StandardCharsets.UTF_8));
        respond(exchange, 200, "{}");
    }

    private String hmac(byte[] body) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(hmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(body)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(200, 0);
        byte[] chunk = new byte[16384];
        new java.util.Random().nextBytes(chunk);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < 4096; i++) {
                out.write(chunk);
            }
        } catch (IOException clientStopped) {
            // the client closes the connection when its download phase ends
        }
        exchange.close();
    }

    private void speedUpload(HttpExchange exchange) throws IOException {
        long count = 0;
        byte[] buffer = new byte[16384];
        InputStream in = exchange.getRequestBody();
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                count += n;
            }
        } catch (IOException clientStopped) {
            // the client may stop sending when its upload phase ends
        }
        uploadedBytes.addAndGet(count);
        respond(exchange, 200, String.valueOf(count));
    }

    private void video(HttpExchange exchange) throws IOException {
        int size = Integer.parseInt(exchange.getRequestURI().getPath().substring("/video/".length()));
        byte[] body = new byte[size];
        new java.util.Random().nextBytes(body);
        exchange.sendResponseHeaders(200, size);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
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
