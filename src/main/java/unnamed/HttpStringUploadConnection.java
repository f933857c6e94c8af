package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** POST to an upload server: a form field opening the body, then random data, streamed. */
public class HttpStringUploadConnection implements HttpConnectionSource, StringUploadConnection {
    public final Endpoint endpoint;
    public final String body = "content=";

    public HttpStringUploadConnection(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public HttpURLConnection openConnection() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setChunkedStreamingMode(8192);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            return connection;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getHost() {
        try {
            return new URL(endpoint.url).getHost();
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public String getPath() {
        return endpoint.url;
    }
}
