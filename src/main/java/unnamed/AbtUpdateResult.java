package unnamed;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One set of remote config values with the time they were fetched and their A/B experiments. */
public class AbtUpdateResult {
  public final JSONObject configs;
  public final Date timestamp;
  public final JSONArray experiments;

  public AbtUpdateResult(JSONObject configs, Date timestamp, JSONArray experiments) {
    this.configs = configs;
    this.timestamp = timestamp;
    this.experiments = experiments;
  }

  public String toJson() throws JSONException {
    return new JSONObject().put("configs", configs).put("timestamp", timestamp.getTime())
        .put("experiments", experiments).toString();
  }

  public static AbtUpdateResult fromJson(String json) throws JSONException {
    JSONObject o = new JSONObject(json);
    return new AbtUpdateResult(o.getJSONObject("configs"), new Date(o.getLong("timestamp")),
        o.optJSONArray("experiments") != null ? o.getJSONArray("experiments") : new JSONArray());
  }
}
