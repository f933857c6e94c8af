package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ELBETIX.StarTrackerVR.R;

/** The remote config's own settings and fetch times, in its preferences. */
public class ConfigMetadata {
  public final SharedPreferences prefs;
  private final String defaultFetchUrl;

  public ConfigMetadata(Context context) {
    prefs = context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE);
    defaultFetchUrl = context.getString(R.string.remote_config_url);
  }

  public ConfigInfo getInfo() {
    return new ConfigInfo(
        new ConfigInfo.Settings(prefs.getBoolean("is_developer_mode_enabled", false)),
        prefs.getLong("last_fetch_time_in_millis", 0L));
  }

  /** Where the values are fetched from: the "fetch_url" setting, else the app's resource. */
  public String getFetchUrl() {
    return prefs.getString("fetch_url", defaultFetchUrl);
  }

  public void setLastFetchTime(long time) {
    prefs.edit().putLong("last_fetch_time_in_millis", time).commit();
  }
}
