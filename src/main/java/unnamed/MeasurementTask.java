package unnamed;

/** One run of a measurement, handed to its queue. */
public class MeasurementTask {
    public final MeasurementSource source;

    public MeasurementTask(MeasurementSource source) {
        this.source = source;
    }
}
