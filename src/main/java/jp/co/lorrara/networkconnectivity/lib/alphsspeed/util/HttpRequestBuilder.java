package jp.co.lorrara.networkconnectivity.lib.alphsspeed.util;

import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request of the speed module: URL, method, headers and form parameters.
 */
public final class HttpRequestBuilder {
    public final String url;
    public final String method;
    public Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequestBuilder(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public HttpRequestBuilder header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * The finished request, or null when the URL is not a valid http(s) URL.
     */
    public HttpRequestBuilder build() {
        try {
            String protocol = new URL(url).getProtocol();
            return ("http".equals(protocol) || "https".equals(protocol)) ? this : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The parameters form-encoded ("k=v&k2=v2").
     */
    public String encodedParams() throws java.io.UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
