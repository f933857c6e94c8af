package unnamed;

/** Receives the progress of a speed test. */
public interface SpeedTestEventListener {
}
