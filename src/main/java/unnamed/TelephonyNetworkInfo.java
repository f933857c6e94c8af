package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Describes the active network, e.g. "WIFI" or "MOBILE/LTE". */
public class TelephonyNetworkInfo {
    public final ConnectivityProvider permissions;
    public final ConnectivityManager connectivityManager;

    public TelephonyNetworkInfo(ConnectivityProvider permissions, ConnectivityManager connectivityManager) {
        this.permissions = permissions;
        this.connectivityManager = connectivityManager;
    }

    public String describe() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return "NONE";
        }
        String subtype = info.getSubtypeName();
        return info.getTypeName() + (subtype == null || subtype.isEmpty() ? "" : "/" + subtype);
    }
}
