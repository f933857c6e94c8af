package unnamed;

/** A measurement result. */
public interface MeasurementResult extends Measurement2 {
}
