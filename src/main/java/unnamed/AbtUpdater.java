package unnamed;

import android.content.Context;

import com.google.firebase.abt.FirebaseABTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The app's remote config: fetched and active values, and reads of the active ones. */
public class AbtUpdater {
  private static AbtUpdater instance;

  public final ConfigMetadata infoSource;
  public final ConfigFetchHandler fetchHandler;
  public final Repository fetchedStore;
  public final Repository activatedStore;
  public final Executor executor;
  /** Values read from the active set; cleared when another set is activated. */
  public final Map<String, String> cache = new ConcurrentHashMap<>();
  /** A/B testing needs the analytics connector of Firebase Analytics, which is not here. */
  public FirebaseABTesting abTesting = null;

  public static synchronized AbtUpdater getInstance() {
    if (instance == null) instance = new AbtUpdater(AppGlobals.activity.getApplicationContext());
    return instance;
  }

  AbtUpdater(Context context) {
    executor = Executors.newSingleThreadExecutor();
    File dir = context.getFilesDir();
    infoSource = new ConfigMetadata(context);
    fetchedStore = new Repository(executor, new ConfigStorage(new File(dir, "frc_fetched.json")));
    activatedStore = new Repository(executor, new ConfigStorage(new File(dir, "frc_activated.json")));
    fetchHandler = new ConfigFetchHandler(infoSource, fetchedStore, executor, context.getPackageName());
  }

  /** The active value of the key, or null when the active set has none. */
  public String getString(String key) {
    String value = cache.get(key);
    if (value != null) return value;
    AbtUpdateResult active = activatedStore.load();
    if (active == null || !active.configs.has(key)) return null;
    value = active.configs.optString(key);
    cache.put(key, value);
    return value;
  }

  /** The active value of the key as a boolean; the default when it is missing or not a boolean. */
  public boolean getBoolean(String key, boolean defaultValue) {
    String value = getString(key);
    if (value == null) return defaultValue;
    switch (value.toLowerCase()) {
      case "1": case "true": case "t": case "yes": case "y": case "on":
        return true;
      case "0": case "false": case "f": case "no": case "n": case "off":
        return false;
      default:
        return defaultValue;
    }
  }

  public static List<Map<String, String>> toExperimentMaps(JSONArray experiments)
      throws JSONException {
    List<Map<String, String>> maps = new ArrayList<>();
    for (int i = 0; i < experiments.length(); i++) {
      JSONObject experiment = experiments.getJSONObject(i);
      Map<String, String> map = new HashMap<>();
      for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, experiment.getString(key));
      }
      maps.add(map);
    }
    return maps;
  }
}
