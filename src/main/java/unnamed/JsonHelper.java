/*
 * Wraps a JSONObject with lookups that return a fallback instead of throwing when a key is missing
 * or holds the wrong type. optString and optBoolean return the caller's default, and optJsonObject
 * and optJsonArray return a new empty container.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public JSONObject json;

    public JsonHelper(final JSONObject json) {
        this.json = json;
    }

    public String optString(final String key, final String defaultValue) {
        String value;
        try {
            value = json.getString(key);
        } catch (JSONException e) {
            value = defaultValue;
        }
        return value;
    }

    public JSONObject optJsonObject(final String key) {
        JSONObject jsonObject;
        try {
            jsonObject = json.getJSONObject(key);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Catches every Exception rather than only JSONException, so a null json field also yields the
     * default here.
     */
    public boolean optBoolean(final String key, final boolean defaultValue) {
        boolean value;
        try {
            value = json.getBoolean(key);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    public JSONArray optJsonArray(final String key) {
        JSONArray array;
        try {
            array = json.getJSONArray(key);
        } catch (JSONException e) {
            final String message = "getJSONArray() called with: name = [" + key + "]";
            array = new JSONArray();
        }
        return array;
    }
}
