package unnamed;

/** Marker for the SDK's configuration objects. */
public interface LoggableBase {
}
