/*
 * Supplies an HttpURLConnection, plus separate host and path strings, to callers.
 */
package unnamed;

import java.net.HttpURLConnection;

public interface HttpConnectionSource {
    HttpURLConnection openConnection();

    String getHost();

    String getPath();
}
