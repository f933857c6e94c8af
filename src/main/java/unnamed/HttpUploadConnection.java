package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Chunked POST of random data to an upload server, stamped with the server time. */
public class HttpUploadConnection implements HttpConnectionSource {
    public final Endpoint endpoint;
    public final long serverTimeSeconds;

    public HttpUploadConnection(Endpoint endpoint, long serverTimeSeconds) {
        this.endpoint = endpoint;
        this.serverTimeSeconds = serverTimeSeconds;
    }

    @Override
    public HttpURLConnection openConnection() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestProperty("X-Server-Time", String.valueOf(serverTimeSeconds));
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
