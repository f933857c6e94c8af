/*
 * Configures the base sensor collector for ambient temperature, sampled every 1000 ms, using a new
 * SensorFactory.
 */
package unnamed;

import android.annotation.TargetApi;
import android.hardware.Sensor;

public class TemperatureSensor extends BaseSensorCollector {
    public TemperatureSensor() {
        super(new SensorFactory());
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.TEMPERATURE;
    }

    @Override
    public int getIntervalMs() {
        return 1000;
    }

    @Override
    @TargetApi(14)
    public int getSensorType() {
        return Sensor.TYPE_AMBIENT_TEMPERATURE;
    }

}
