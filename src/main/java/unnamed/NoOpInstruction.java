package unnamed;

/** The daily routine's measurement: it measures nothing, its run only drives the daily sending. */
public class NoOpInstruction extends BaseMeasurement {
    @Override
    public void start(Instruction instruction) {
    }

    @Override
    public Measurement2 getResult() {
        return null;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.DAILY;
    }
}
