package unnamed;

/** The video test used when the config names none: no url, so nothing is played. */
public class DefaultVideoTestConfig extends VideoTestConfig {
    public DefaultVideoTestConfig() {
        this.name = "default";
        this.url = "";
        this.format = "";
        this.globalTimeout = 30000L;
        this.initialisationTimeout = 10000L;
        this.bufferingTimeout = 10000L;
        this.seekingTimeout = 10000L;
    }
}
