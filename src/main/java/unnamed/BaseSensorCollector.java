/*
 * Registers for one reading from the platform's default sensor of the type a subclass returns, and
 * copies that reading into the target record. start registers the listener at the fastest rate,
 * and onSensorChanged stores the event and unregisters after the first event. getResult
 * unregisters if the listener is still registered, calls finish and returns the record. The
 * registered flag guards both registration and removal, and is put back whenever the sensor
 * manager can't be reached, so a later call can try again.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseSensorCollector extends BaseMeasurement implements Measurement, SensorEventListener {
    public final AtomicBoolean registered = new AtomicBoolean(false);
    public SensorManager sensorManager;
    public MeasurementRecord target;

    public BaseSensorCollector(MeasurementRecord target) {
        this.target = target;
    }

    @Override
    public void start(Instruction instruction) {
        // compareAndSet sets the flag before any work, so repeated or concurrent starts result in
        // a single registration.
        if (registered.compareAndSet(false, true)) {
            this.sensorManager = (SensorManager) AppContext.context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            boolean isSensorRegistered = false;
            if (this.sensorManager != null) {
                Sensor defaultSensor = this.sensorManager.getDefaultSensor(getSensorType());
                if (defaultSensor != null) {
                    isSensorRegistered = this.sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
            // A missing manager, a missing sensor of this type or a refused registration clears
            // the flag, so a later unregister won't try to remove a listener that was never added.
            if (!isSensorRegistered) {
                this.registered.set(false);
            }
        }
    }

    abstract public int getSensorType();

    @Override
    public Measurement2 getResult() {
        unregister();
        finish();
        return this.target;
    }

    public final void unregister() {
        if (this.registered.compareAndSet(true, false)) {
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) AppContext.context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            }
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this);
                return;
            }
            // Without a manager the listener can't be removed, so the flag returns to true and the
            // next unregister tries again.
            this.registered.set(true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        String message = "onAccuracyChanged() called with: sensor = [" + sensor + "], accuracy = [" + i + "]";
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        String message = "onSensorChanged() called with: event = [" + sensorEvent + "]";
        // Accuracy goes into maxValue and the first value into minValue; SensorTypeResolver reads
        // these back as LIGHT_ACC and LIGHT.
        this.target.maxValue = sensorEvent.accuracy;
        this.target.minValue = sensorEvent.values.length > 0 ? sensorEvent.values[0] : 0.0f;
        unregister();
    }
}
