package unnamed;

import android.content.SharedPreferences;

import java.util.UUID;

/** This install's identifier: its creation time in ms (13 digits) followed by a random part. */
public class IdentifierStore {
    public static final IdentifierStore INSTANCE = new IdentifierStore();

    public static IdentifierStore getInstance() {
        return INSTANCE;
    }

    public synchronized String getInstallId() {
        SharedPreferences prefs = AppSettings.Holder.INSTANCE.getPreferences();
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = System.currentTimeMillis() + "-" + UUID.randomUUID();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
