/*
 * Holds a name and a URL, set either directly or read from a JSON object, and prints both fields
 * in toString.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class Endpoint {
    public String name;
    public String url;

    public Endpoint(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder builder = ProtoHelper.newBuilderWith("Endpoint{name='");
        ProtoHelper.appendStringCharString(builder, this.name, '\'', ", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public Endpoint(JSONObject json) {
        try {
            this.name = json.getString("name");
            // The URL comes from the key "endpoint". If "name" is missing, neither field is set.
            // If only "endpoint" is missing, name is kept and url stays null. A null json leaves
            // both fields null.
            this.url = json.getString("endpoint");
        } catch (JSONException | NullPointerException ignored) {
        }
    }
}
