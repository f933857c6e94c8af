package jp.co.lorrara.networkconnectivity.lib.alphsspeed.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a request (form parameters in the body for POST, in the query otherwise) and returns the
 * body of a 2xx answer as text, or null for any other answer or failure.
 */
public final class HttpClient {
    public HttpRequestBuilder request;

    public String execute() {
        HttpURLConnection con = null;
        try {
            String params = request.encodedParams();
            boolean post = "POST".equalsIgnoreCase(request.method);
            String url = request.url;
            if (!post && !params.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + params;
            }
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod(request.method);
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                con.setRequestProperty(h.getKey(), h.getValue());
            }
            if (post) {
                byte[] body = params.getBytes(StandardCharsets.UTF_8);
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body);
                }
            }
            if (con.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    text.write(buf, 0, n);
                }
            }
            return new String(text.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
