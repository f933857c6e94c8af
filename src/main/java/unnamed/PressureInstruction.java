/*
 * Pressure measurement that the base collector drives with the platform's pressure sensor through
 * a PressureSensorProvider.
 */
package unnamed;

import android.hardware.Sensor;

public class PressureInstruction extends BaseSensorCollector {

    public PressureInstruction() {
        super(new PressureSensorProvider());
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.PRESSURE;
    }

    @Override
    public int getIntervalMs() {
        // One reading per second.
        return 1000;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_PRESSURE;
    }
}
