package unnamed;

/** Marker for the server-side settings sources. */
public interface AdapterBase {
}
