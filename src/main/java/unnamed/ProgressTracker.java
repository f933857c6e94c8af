package unnamed;

/** Follows the progress of a video test. */
public interface ProgressTracker {
}
