package unnamed;

/** POWER_ON_OFF: whether the device is on external power, from the battery broadcast. */
public class PowerStateCollector extends BaseMeasurement {
    public PowerStateMonitor state;

    @Override
    public void start(Instruction instruction) {
        PowerStateMonitor result = new PowerStateMonitor();
        result.readBatteryIntent(new BatteryIntentReader(AppContext.context));
        state = result;
    }

    @Override
    public Measurement2 getResult() {
        finish();
        return state;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.POWER_ON_OFF;
    }
}
