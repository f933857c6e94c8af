package unnamed;

import org.json.JSONObject;

/** One video test of the config's videoSection.tests[]; weight is a percentage. */
public class VideoTestConfig {
    public String name;
    public String url;
    public String format;
    public int weight;
    public long globalTimeout;
    public long initialisationTimeout;
    public long bufferingTimeout;
    public long seekingTimeout;

    public VideoTestConfig() {
    }

    public VideoTestConfig(JSONObject test) {
        this.name = test.optString("name", "");
        this.url = test.optString("url", "");
        this.format = test.optString("format", "");
        this.weight = test.optInt("weight", 0);
        this.globalTimeout = test.optLong("global_timeout", 30000L);
        this.initialisationTimeout = test.optLong("initialisation_timeout", 10000L);
        this.bufferingTimeout = test.optLong("buffering_timeout", 10000L);
        this.seekingTimeout = test.optLong("seeking_timeout", 10000L);
    }
}
