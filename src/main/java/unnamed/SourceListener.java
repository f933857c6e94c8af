package unnamed;

/** Marker for the sources of a video test. */
public interface SourceListener {
}
