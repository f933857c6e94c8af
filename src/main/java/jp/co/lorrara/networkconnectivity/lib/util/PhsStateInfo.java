package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;

/**
 * Holder of the PHS state; SignalStrengthResolver broadcasts ACTION on each construction. No
 * member of the state is read anywhere.
 */
public final class PhsStateInfo {
    public static final String ACTION = "jp.co.lorrara.networkconnectivity.ACTION_PHS_STATE";
    private static PhsStateInfo instance;

    public final Context context;

    private PhsStateInfo(Context context) {
        this.context = context;
    }

    public static synchronized PhsStateInfo getInstance(Context context) {
        if (instance == null) {
            instance = new PhsStateInfo(context.getApplicationContext());
        }
        return instance;
    }
}
