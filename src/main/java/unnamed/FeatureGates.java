/*
 * Combines remote feature flags, the reported region and stored per-device booleans into yes/no
 * gates for several features. The Lorrara, XMD, CBQ and OSG gates all fail on Android Q or later;
 * CBQ gets this through isCbqAllowed. The region gate treats US, CA and MX as one area or accepts
 * a stored GPS flag, while the XMD gate accepts only US or its own stored US GPS flag.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class FeatureGates {

    public static boolean isAndroidQOrLater() {
        // True for API level 29 (Q) and every later level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isLorraraEnabled() {
        // The remote flag defaults to on, so only the OS version check can turn this off when the
        // flag has no value.
        return FeatureFlags.getBoolean("LORRARA_enable_android", true) && !isAndroidQOrLater();
    }

    public static boolean isXmdEnabled(Context context) {
        // All three parts must hold: flag on, US region by report or stored GPS flag, and an OS
        // below Q.
        return FeatureFlags.getBoolean("XMD_enable_android", true) && (("US".equals(FeatureFlags.region)) || FeatureFlags.getStoredBoolean(context, "_GPS_US", false)) && !isAndroidQOrLater();
    }

    public static boolean isCbqEnabled(Context context) {
        // Requires the feature to be allowed first, then a stored per-device switch that defaults
        // to on, so it can be turned off locally even when allowed.
        return isCbqAllowed(context) && FeatureFlags.getStoredBoolean(context, "_CBQ", true);
    }

    public static boolean isUsRegion(Context context) {
        // Example: a region of "MX" passes without reading the stored flag, while "BR" passes only
        // if the stored _GPS_USCA value is true.
        return "US".equals(FeatureFlags.region) || "CA".equals(FeatureFlags.region) || "MX".equals(FeatureFlags.region) || FeatureFlags.getStoredBoolean(context, "_GPS_USCA", false);
    }

    public static boolean isCbqAllowed(Context context) {
        return FeatureFlags.getBoolean("CBQ_enable_android", true) && isUsRegion(context) && !isAndroidQOrLater();
    }

    public static boolean isOsgEnabled(Context context) {
        return FeatureFlags.getBoolean("OSG_enable_android", true) && isUsRegion(context) && !isAndroidQOrLater();
    }
}
