package unnamed;

/** Marker for test configurations. */
public interface TestConfig {
}
