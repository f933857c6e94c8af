/*
 * Measurement that creates a new empty DeviceOnOffResult on each start and calls finish() every
 * time the result is read; its interval is zero.
 */
package unnamed;

public class DeviceOnOffSource extends BaseMeasurement implements Measurement {
    public DeviceOnOffResult state;

    @Override
    public void start(Instruction options) {
        state = new DeviceOnOffResult();
    }

    @Override
    public Measurement2 getResult() {
        finish();
        return state;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.DEVICE_ON_OFF;
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }
}
