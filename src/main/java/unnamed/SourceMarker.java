package unnamed;

/** Marker for measurements whose rows go to the video table. */
public interface SourceMarker {
}
