package unnamed;

import org.json.JSONObject;

/**
 * Each instance gets its own new empty JSONObject, passed with the flag true.
 */
public class EmptyJsonResult extends JsonResult {

    public EmptyJsonResult() {
        // Result with an empty JSON object
        super(new JSONObject(), true);
    }

}
