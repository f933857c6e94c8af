package unnamed;

import android.content.SharedPreferences;

/** Snapshot of the server settings stored in AppSettings; nothing here has a built-in value. */
public class ServerConfig implements SourceAdapter {
    public final String baseUrl;
    public final String clientId;
    public final String clientSecret;
    public final String hmacKey;
    public final String endpointHostname;

    public ServerConfig(String baseUrl, String clientId, String clientSecret, String hmacKey, String endpointHostname) {
        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.hmacKey = hmacKey;
        this.endpointHostname = endpointHostname;
    }

    public static ServerConfig from(AppSettings settings) {
        SharedPreferences prefs = settings.getPreferences();
        return new ServerConfig(prefs.getString("server_base_url", null), prefs.getString("server_client_id", null),
                prefs.getString("server_client_secret", null), prefs.getString("server_hmac_key", null),
                prefs.getString("server_crash_hostname", null));
    }
}
