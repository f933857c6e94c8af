/*
 * Takes a one-off battery reading: start builds a fresh BatteryInfo and fills it from the battery
 * intent read through the app context, and getResult finishes the measurement and hands back that
 * BatteryInfo.
 */
package unnamed;

import android.content.Context;

public class BatteryInstruction extends BaseMeasurement implements Measurement {
    public BatteryInfo sensor;

    @Override
    public void start(Instruction instruction) {
        String message = "perform() called with: instruction = [" + instruction + "]";
        // Each start replaces the previous BatteryInfo, so a result never mixes readings from two
        // runs.
        sensor = new BatteryInfo();
        final Context context = AppContext.context;
        final BatteryIntentReader intentProvider = new BatteryIntentReader(context);
        sensor.readBatteryIntent(intentProvider);
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.BATTERY;
    }

    @Override
    public int getIntervalMs() {
        // Zero interval, as a single reading is all this measurement takes.
        return 0;
    }

    @Override
    public Measurement2 getResult() {
        // finish() runs before the result is returned; sensor is still null if start was never
        // called.
        finish();
        return sensor;
    }
}
