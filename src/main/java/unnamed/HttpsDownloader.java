package unnamed;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

/** HTTPS download, TLS 1.2. */
public class HttpsDownloader extends HttpDownloader {
    public HttpsDownloader(Endpoint endpoint) {
        super(endpoint);
    }

    @Override
    public HttpURLConnection openConnection() {
        HttpURLConnection connection = super.openConnection();
        try {
            ((HttpsURLConnection) connection).setSSLSocketFactory(new TlsSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
        }
        return connection;
    }
}
