/*
 * Sensor source for the significant-motion sensor type, with a 2000 ms interval. getSensor reuses
 * one static SignificantMotionMonitor and resets its delayMillis to 2000 on every call before
 * returning it.
 */
package unnamed;

import android.hardware.Sensor;

public class SignificantMotionSource extends SensorSource {

    @Override
    public MeasurementType getType() {
        return MeasurementType.SIGNIFICANT_MOTION;
    }

    @Override
    public int getIntervalMs() {
        return 2000;
    }

    @Override
    public SensorMonitor getSensor() {
        // shared monitor instance, created on first use
        if (SignificantMotionMonitor.instance == null) {
            SignificantMotionMonitor.instance = new SignificantMotionMonitor();
        }
        SignificantMotionMonitor monitor = SignificantMotionMonitor.instance;
        monitor.delayMillis = 2000L;
        return monitor;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_SIGNIFICANT_MOTION;
    }
}
