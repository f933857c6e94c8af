package unnamed;

/** The location to attach to the cell snapshots of a test. */
public class CellInfoProvider extends LocationMeasurement {
    /** The location read by start, null when none is known. */
    public Measurement2 getResultFromTypeCache() {
        return location == null ? null : this;
    }
}
