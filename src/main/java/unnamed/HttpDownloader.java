package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** GET of a download server's URL. */
public class HttpDownloader implements HttpConnectionSource {
    public final Endpoint endpoint;

    public HttpDownloader(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public HttpURLConnection openConnection() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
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
