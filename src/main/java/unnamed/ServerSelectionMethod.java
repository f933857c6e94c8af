package unnamed;

/** How a speed-test server is chosen (config key server_selection_method). */
public enum ServerSelectionMethod {
    UNKNOWN, RANDOM, LATENCY
}
