package jp.co.lorrara.networkconnectivity.lib.alphsspeed.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The context value handed to the speed engine: the type of the active network
 * (ConnectivityManager.TYPE_*), -1 when there is none.
 */
public final class FloatConverter {
    public static int convert(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (Exception e) {
            return -1;
        }
    }
}
