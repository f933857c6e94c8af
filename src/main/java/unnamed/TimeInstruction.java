/*
 * start builds a single TimeRecord, and getResult returns it after calling finish.
 */
package unnamed;

/**
 * Records the instruction's timestamp, or the current time if it has none.
 */
public class TimeInstruction extends BaseMeasurement implements Measurement {

    /**
     * Null until start runs, so calling getResult first returns null.
     */
    public TimeRecord result;

    @Override
    public void start(Instruction instruction) {
        String message = "perform() called with: instruction = [" + instruction + "]";
        result = new TimeRecord();
        // For example, a timestamp of 0 or a null instruction takes currentTimeMillis, while a
        // timestamp of 1500 is stored as 1500.
        if (instruction == null || instruction.timestamp <= 0) {
            result.time = System.currentTimeMillis();
        } else {
            result.time = instruction.timestamp;
        }
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.TIME;
    }

    @Override
    public Measurement2 getResult() {
        finish();
        return result;
    }
}
