// Stand-in for the remote config server (Firebase's is not reachable here): a small HTTP server on
// 127.0.0.1 that answers each fetch with the values the host has set, and counts the fetches.
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigServer implements AutoCloseable {
  private final HttpServer server;
  private final Map<String, String> values = new ConcurrentHashMap<>();
  public final AtomicInteger fetches = new AtomicInteger();

  public RemoteConfigServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/fetch", exchange -> {
      try (InputStream in = exchange.getRequestBody()) {
        while (in.read() >= 0) { }
      }
      byte[] body;
      int status;
      if (!"POST".equals(exchange.getRequestMethod())) {
        status = 405;
        body = new byte[0];
      } else {
        fetches.incrementAndGet();
        status = 200;
        body = answer().getBytes(StandardCharsets.UTF_8);
      }
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  private String answer() {
    try {
      return new JSONObject().put("state", "UPDATE").put("entries", new JSONObject(values))
          .put("experimentDescriptions", new JSONArray()).toString();
    } catch (org.json.JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public void put(String key, String value) {
    values.put(key, value);
  }

  public String fetchUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/fetch";
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
