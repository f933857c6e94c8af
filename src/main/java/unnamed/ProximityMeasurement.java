/*
 * Sensor-based measurement for the proximity sensor, built on a ProximitySensorDescriptor,
 * reported as PROXIMITY with a 1000 ms interval.
 */
package unnamed;

import android.hardware.Sensor;

public class ProximityMeasurement extends BaseSensorCollector {
    public ProximityMeasurement() {
        super(new ProximitySensorDescriptor());
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.PROXIMITY;
    }

    @Override
    public int getIntervalMs() {
        return 1000;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_PROXIMITY;
    }
}
