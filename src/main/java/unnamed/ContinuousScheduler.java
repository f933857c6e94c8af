package unnamed;

/** Marker for monitors that listen continuously and are restarted on refresh. */
public interface ContinuousScheduler {
}
