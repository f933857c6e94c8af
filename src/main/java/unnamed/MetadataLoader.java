package unnamed;

/** The location during a video test. */
public class MetadataLoader extends BaseMeasurement {
    public final LocationMeasurement location = new LocationMeasurement();

    @Override
    public void start(Instruction instruction) {
        location.start(instruction);
    }

    @Override
    public Measurement2 getResult() {
        return location;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.LOCATION;
    }
}
