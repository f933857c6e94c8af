package unnamed;

/** Marker for monitors that are stopped when no routine needs them. */
public interface StoppableMonitor {
}
