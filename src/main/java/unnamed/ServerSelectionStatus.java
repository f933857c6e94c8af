package unnamed;

/** How the test server was chosen. */
public enum ServerSelectionStatus {
    UNKNOWN, MAX_LATENCY_THRESHOLD
}
