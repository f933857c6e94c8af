package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ELBETIX.StarTrackerVR.PSTActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** The app's shared state: its activity, analytics, remote config and preferences. */
public class AppGlobals {
  public static PSTActivity activity;
  public static FirebaseAnalytics firebaseAnalytics;
  public static Tracker tracker;
  public static AbtUpdater remoteConfig;
  public static boolean availabilityLogged = false;

  /** The analytics tracker, and the region the feature gates read. */
  public static void init(Context context) {
    FeatureFlags.region = Locale.getDefault().getCountry();
    tracker = GoogleAnalytics.getInstance(context).newTracker(context.getPackageName());
  }

  /** An analytics event with category, action and label. */
  public static void logEvent(String category, String action, String label) {
    if (tracker == null) return;
    tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
        .setLabel(label).build());
  }

  /** A Firebase event with its parameters; spaces in the name become underscores. */
  public static void logEventParams(String event, Map<String, String> params) {
    if (firebaseAnalytics == null) return;
    Bundle bundle = new Bundle();
    for (Map.Entry<String, String> param : params.entrySet()) {
      bundle.putString(param.getKey(), param.getValue());
    }
    firebaseAnalytics.logEvent(event.replace(" ", "_"), bundle);
  }

  static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("app_globals", Context.MODE_PRIVATE);
  }

  public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
    return prefs(context).getBoolean(key, defaultValue);
  }

  public static void putBooleanPref(Context context, String key, boolean value) {
    prefs(context).edit().putBoolean(key, value).apply();
  }

  /** The active remote config value, or the default before any is active. */
  public static boolean getConfigBoolean(String key, boolean defaultValue) {
    return remoteConfig == null ? defaultValue : remoteConfig.getBoolean(key, defaultValue);
  }

  /** A label for this install, made once. */
  public static String getUserLabel() {
    SharedPreferences prefs = prefs(activity);
    String label = prefs.getString("_USER_LABEL", null);
    if (label == null) {
      label = UUID.randomUUID().toString();
      prefs.edit().putString("_USER_LABEL", label).apply();
    }
    return label;
  }
}
