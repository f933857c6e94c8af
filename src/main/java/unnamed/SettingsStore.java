package unnamed;

import android.content.Context;

/** Holds the context the system location setting is read from. */
public class SettingsStore {
    public final Context context;

    public SettingsStore(Context context) {
        this.context = context;
    }
}
