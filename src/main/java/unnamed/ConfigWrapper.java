package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed default_config.json: one JSON object whose members are the sections below, each
 * under the name of its field (for example {"mConfigSettings": {"speed_cell_enabled": true}}).
 * A missing section is empty, so every reader falls back to its default.
 */
public class ConfigWrapper implements Loggable {
    public Section mConfigSettings = new Section(null);
    public Section settings = new Section(null);
    public Section generalSettings = new Section(null);
    public Section speedSection = new Section(null);
    public Section udpSection = new Section(null);
    public Section videoSection = new Section(null);
    public Section serverSettings = new Section(null);
    public Section testSettings = new Section(null);
    public Section serverConfig = new Section(null);
    public Section parameters = new Section(null);

    public static class Section {
        public final JSONObject json;

        public Section(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public boolean getBoolean(String key, boolean fallback) {
            return json.optBoolean(key, fallback);
        }

        public boolean optBoolean(String key, boolean fallback) {
            return json.optBoolean(key, fallback);
        }

        public JSONArray getArray(String key) throws JSONException {
            return json.getJSONArray(key);
        }

        public JSONArray optJsonArray(String key) {
            return json.optJSONArray(key);
        }
    }

    public synchronized void update(String content) throws JSONException {
        JSONObject root = new JSONObject(content);
        mConfigSettings = new Section(root.optJSONObject("mConfigSettings"));
        settings = new Section(root.optJSONObject("settings"));
        generalSettings = new Section(root.optJSONObject("generalSettings"));
        speedSection = new Section(root.optJSONObject("speedSection"));
        udpSection = new Section(root.optJSONObject("udpSection"));
        videoSection = new Section(root.optJSONObject("videoSection"));
        serverSettings = new Section(root.optJSONObject("serverSettings"));
        testSettings = new Section(root.optJSONObject("testSettings"));
        serverConfig = new Section(root.optJSONObject("serverConfig"));
        parameters = new Section(root.optJSONObject("parameters"));
    }

    /** Whether the core cell routine runs. */
    public boolean isRoutineEnabled() {
        return mConfigSettings.optBoolean("core_enabled", false);
    }

    /** Where the network reporter of a test sends to, and its settings. */
    public String getReportTarget() {
        return settings.json.optString("report_target", "");
    }

    public org.json.JSONObject getReportSettings() {
        return settings.json.optJSONObject("report_settings");
    }

    public boolean useFusedLocation() {
        return parameters.optBoolean("use_fused_location", false);
    }

    /** Oldest a known location may be and still count as recent. */
    public long getLocationMaxAge() {
        return settings.json.optLong("location_max_age_ms", 300000L);
    }

    /** Speed-test value for a network type (TelephonyManager.NETWORK_TYPE_*, 0 = default). */
    public int getTierValue(int networkType) {
        return testSettings.json.optInt("tier_value_" + networkType, 0);
    }
}
