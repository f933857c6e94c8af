package unnamed;

/** Marker for the time-based monitors (periodic and one-shot alarms). */
public interface WindowedMonitor {
}
