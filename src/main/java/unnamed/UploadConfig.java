package unnamed;

/** Where and how results are sent: the server settings and the config. */
public class UploadConfig {
    public final SourceAdapter apiConfig;
    public final Loggable endpointConfig;

    public UploadConfig(SourceAdapter apiConfig, Loggable endpointConfig) {
        this.apiConfig = apiConfig;
        this.endpointConfig = endpointConfig;
    }
}
