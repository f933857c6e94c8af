package unnamed;

/** Marker for monitors that drive another receiver. */
public interface DependentMonitor {
}
