package unnamed;

/** Told when a speed test is over. */
public interface SpeedTestListener {
    void onTestFinished();
}
