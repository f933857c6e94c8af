/*
 * Stand-in for the network logging module's servers (log server, speed parameter server and speed
 * test target), which are not reachable from here: one HTTP server on 127.0.0.1, free port.
 *   GET  /mobile/appparam/speedparam  speed parameters of the asked country (auth header required)
 *   POST /mobile/log/actionlog        action logs as a JSON array (auth header required), kept in memory
 *                                     and printed (log type and fix)
 *   GET  /speed/target?size=n         n bytes to download (the download test)
 *   POST /speed/auth                  speed engine auth: form apikey must be the auth key; answers
 *                                     "127.0.0.1:<port>/<connect key>" of the measurement port
 *   TCP  measurement port             "<connect key> <type>\n" -> "OK <bytes>\n", then type 0 sends
 *                                     and type 1 receives that many bytes (answering the count);
 *                                     an unknown key gets "NG"
 * pointAt(context) stores its addresses in the module's own settings (base URL and auth key
 * XOR-encrypted as the module reads them, download URL in clear).
 */
package lorrara.server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;
import jp.co.lorrara.networkconnectivity.lib.util.XorCipher;

public final class LorraraServer {
    private final HttpServer server;
    private final ServerSocket measurement;
    private final Set<String> connectKeys = Collections.synchronizedSet(new HashSet<String>());
    /** Bytes each engine measurement moves. */
    public volatile int measureBytes = 262144;
    private final String authKey;
    /** Requests per day the parameter answer grants (speedCnt / foregroundSpeedCnt). */
    public volatile int speedCount = 24;
    public volatile int interval = 600;
    public final List<JSONObject> receivedLogs = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<String> parameterRequests = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> speedRequests = Collections.synchronizedList(new ArrayList<String>());

    public LorraraServer(String authKey) throws IOException {
        this.authKey = authKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobile/appparam/speedparam", this::speedParam);
        server.createContext("/mobile/log/actionlog", this::actionLog);
        server.createContext("/speed/target", this::speedTarget);
        server.createContext("/speed/auth", this::speedAuth);
        server.start();
        measurement = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptMeasurements, "lorrara-measurement");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the module at this server through the settings it reads. */
    public void pointAt(Context context) {
        PreferenceStore prefs = new PreferenceStore(context);
        prefs.putString("pref_key_lorrara_server_base_url_decrypt_key",
                XorCipher.encrypt("YOUR_URL_DECRYPT_KEY", baseUrl() + "/mobile"));
        prefs.putString("pref_key_lorrara_authentication_decrypt_key",
                XorCipher.encrypt("YOUR_AUTH_DECRYPT_KEY", authKey));
        prefs.putString("pref_download_url", baseUrl() + "/speed/target?size=4096");
    }

    public void stop() {
        server.stop(0);
        try {
            measurement.close();
        } catch (IOException ignored) {
        }
    }

    private boolean authorized(HttpExchange ex) throws IOException {
        if (authKey.equals(ex.getRequestHeaders().getFirst("X-Authentication-Lorrara"))) {
            return true;
        }
        reply(ex, 401, "unauthorized".getBytes(StandardCharsets.UTF_8), "text/plain");
        return false;
    }

    private void speedParam(HttpExchange ex) throws IOException {
        if (!authorized(ex)) {
            return;
        }
        String country = query(ex.getRequestURI(), "countrycode");
        parameterRequests.add(ex.getRequestURI().getQuery());
        try {
            JSONObject json = new JSONObject();
            json.put("destNECAddress", baseUrl() + "/speed/auth");
            json.put("destNDSAddress", baseUrl() + "/speed/auth");
            json.put("interval", interval);
            json.put("downParameterType", 0);
            json.put("upParameterType", 0);
            json.put("speedCnt", speedCount);
            json.put("foregroundSpeedCnt", speedCount);
            json.put("morningSpeedCnt", 0);
            json.put("middleSpeedHour", 12);
            json.put("afternoonSpeedCnt", 0);
            JSONArray parameters = new JSONArray();
            for (int mode = 0; mode <= 1; mode++) {
                JSONObject p = new JSONObject();
                p.put("measureKey", mode + 1);
                p.put("networkType", 9);
                p.put("mode", mode);
                p.put("retryType", 0);
                p.put("downloadUrl", "null");
                p.put("minAveElapsedTime", "4.0");
                p.put("maxAveElapsedTime", "4.3");
                p.put("bottomElapsedTime", "4.0");
                p.put("tcpOverHead", "0.01");
                p.put("thresholdRetioMin", "0.9");
                p.put("thresholdRetioMax", "1.1");
                p.put("pctNextRetio", "0.8");
                p.put("packetLossPctRetio", "1.0");
                parameters.put(p);
            }
            json.put("parameters", parameters);
            reply(ex, 200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } catch (Exception e) {
            reply(ex, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private void actionLog(HttpExchange ex) throws IOException {
        if (!authorized(ex)) {
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, new byte[0], "text/plain");
            return;
        }
        try {
            JSONArray logs = new JSONArray(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            for (int i = 0; i < logs.length(); i++) {
                JSONObject log = logs.getJSONObject(i);
                receivedLogs.add(log);
                System.out.println("LorraraServer: POST /mobile/log/actionlog logType " + log.opt("logType")
                        + " at " + log.opt("currentLatitude") + "," + log.opt("currentLongitude"));
            }
            reply(ex, 200, ("{\"count\":" + logs.length() + "}").getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Exception e) {
            reply(ex, 400, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private void speedTarget(HttpExchange ex) throws IOException {
        String size = query(ex.getRequestURI(), "size");
        reply(ex, 200, new byte[size == null ? 65536 : Integer.parseInt(size)], "application/octet-stream");
    }

    private void speedAuth(HttpExchange ex) throws IOException {
        String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        speedRequests.add("auth " + form);
        if (!"POST".equals(ex.getRequestMethod()) || !authKey.equals(query(URI.create("?" + form), "apikey"))) {
            reply(ex, 401, "invalid api-key".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String key = UUID.randomUUID().toString();
        connectKeys.add(key);
        reply(ex, 200, ("127.0.0.1:" + measurement.getLocalPort() + "/" + key).getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    private void acceptMeasurements() {
        while (!measurement.isClosed()) {
            try {
                final Socket socket = measurement.accept();
                new Thread(() -> measure(socket), "lorrara-measure").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void measure(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) != -1 && c != '\n'; ) {
                line.append((char) c);
            }
            String[] request = line.toString().split(" ");
            if (request.length != 2 || !connectKeys.remove(request[0])) {
                out.write("NG\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            int bytes = measureBytes;
            out.write(("OK " + bytes + "\n").getBytes(StandardCharsets.US_ASCII));
            if ("1".equals(request[1])) {
                speedRequests.add("up");
                long n = readAll(in).length;
                out.write((n + "\n").getBytes(StandardCharsets.US_ASCII));
            } else {
                speedRequests.add("down");
                out.write(new byte[bytes]);
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String query(URI uri, String name) {
        String q = uri.getQuery();
        if (q == null) {
            return null;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(name)) {
                return pair.substring(i + 1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
