package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The current connection: network type (ConnectivityManager) and mobile type (TelephonyManager). */
public class ConnectionInfo {
    public final Context context;
    public final TelephonyHelper telephony;
    public final ConnectivityProvider permissions;
    public String type;
    public String name;

    public ConnectionInfo(Context context, TelephonyHelper telephony, ConnectivityProvider permissions) {
        this.context = context;
        this.telephony = telephony;
        this.permissions = permissions;
    }

    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public int getConnectionType() {
        TelephonyManager manager = telephony.getTelephonyManager(context);
        try {
            return manager == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : manager.getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}
