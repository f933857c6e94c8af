package unnamed;

import android.content.Context;

/** What the feature gates read: remote flags, the device's region and stored switches. */
public class FeatureFlags {
  /** The country code of the device's locale. */
  public static String region;

  public static boolean getBoolean(String key, boolean defaultValue) {
    return AppGlobals.getConfigBoolean(key, defaultValue);
  }

  public static boolean getStoredBoolean(Context context, String key, boolean defaultValue) {
    return AppGlobals.getBooleanPref(context, key, defaultValue);
  }
}
