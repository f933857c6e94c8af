/*
 * Opens an upload connection and sets a TlsSocketFactory on it, so the HTTPS sockets it creates
 * are limited to TLSv1.2.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPSアップロード接続
 */
public class HttpsUploadConnection extends HttpUploadConnection {
	public HttpsUploadConnection(final Endpoint endpoint, final long timeout) {
		super(endpoint, timeout);
		ProtoHelper.newBuilderWith("HTTPS upload to: ").append(endpoint.name).toString();
	}

	@Override
	public HttpURLConnection openConnection() {
		// The cast expects the superclass to return an HttpsURLConnection; any other connection
		// type throws ClassCastException.
		final HttpsURLConnection connection = (HttpsURLConnection) super.openConnection();
		try {
			// If the factory cannot be built, the exception is dropped and the connection keeps
			// its default socket factory.
			connection.setSSLSocketFactory(new TlsSocketFactory());
		} catch (KeyManagementException | NoSuchAlgorithmException e) {
		}
		return connection;
	}
}
