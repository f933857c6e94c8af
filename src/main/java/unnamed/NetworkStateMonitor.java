package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

/** Follows the active network during a UDP test; changed tells whether it changed. */
public class NetworkStateMonitor extends NetworkSampler {
    public final TelephonyNetworkInfo networkInfo;
    public volatile String first;
    public volatile boolean changed;

    public NetworkStateMonitor(ConnectivityProvider permissions, ConnectivityManager connectivityManager) {
        this.networkInfo = new TelephonyNetworkInfo(permissions, connectivityManager);
        this.listener = new Listener() {
            @Override
            public void onChange(String value) {
                if (first == null) {
                    first = value;
                } else if (!first.equals(value)) {
                    changed = true;
                }
            }
        };
    }

    public void start(Context context) {
        first = null;
        changed = false;
        begin();
    }

    @Override
    public String sample() {
        return networkInfo.describe();
    }
}
