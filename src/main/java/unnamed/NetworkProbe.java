package unnamed;

import android.content.Context;

/** What the upload phase needs to choose its server. */
public class NetworkProbe {
    public final Context context;
    public final TelephonyHelper settings;
    public final ConnectivityProvider source;
    public ServerSelector serverSelector;

    public NetworkProbe(Context context, TelephonyHelper settings, ConnectivityProvider source) {
        this.context = context;
        this.settings = settings;
        this.source = source;
    }
}
