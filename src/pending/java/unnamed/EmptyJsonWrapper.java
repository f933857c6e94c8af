/*
 * JsonWrapper whose wrapped JSON object starts with no keys.
 */
package unnamed;

import org.json.JSONObject;

public class EmptyJsonWrapper extends JsonWrapper {
    public EmptyJsonWrapper() {
        super(new JSONObject());
    }
}
