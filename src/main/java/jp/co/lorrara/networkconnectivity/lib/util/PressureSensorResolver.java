/*
 * Takes one barometric pressure reading on demand. bindSensor looks up the default pressure sensor
 * and registers this object as its listener, and onSensorChanged stores the first reading's value,
 * accuracy and arrival time in public fields, then unregisters. Callers read pressure, accuracy
 * and timestamp afterwards; they stay null until a reading arrives, and remain null when the
 * device has no pressure sensor.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Date;

public final class PressureSensorResolver implements SensorEventListener {
	public Sensor pressureSensor;
	public final SensorManager sensorManager;
	
	public Integer accuracy = null;
	public Float pressure = null;
	public Date timestamp = null;
	public Context context = null;


	public PressureSensorResolver(final Context context) {
		this.context = context;
		this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		
		// Only events from the sensor found in bindSensor count; pressureSensor is null before
		// binding, so no event is accepted until then.
		if ((sensor == pressureSensor) && (sensor.getType() == Sensor.TYPE_PRESSURE)) {
			// For a pressure sensor, values[0] is atmospheric pressure in hPa (millibar).
			float mbar = event.values[0];

			this.pressure = Float.valueOf(mbar);
			this.accuracy = Integer.valueOf(event.accuracy);
			// The time is taken when the event is handled, not from event.timestamp.
			this.timestamp = new Date();

			// one reading is enough
			unbindSensor();
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	public final void bindSensor() {
		DebugLog.log(this.context, "SensorResolver", "sensor bind");

		try {
			this.pressureSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
			// Without a pressure sensor nothing is registered, so the fields stay null.
			if (this.pressureSensor != null) {
				this.sensorManager.registerListener(this, this.pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
			} else {
				DebugLog.log(this.context, "SensorResolver", "no pressure sensor ");
			}
		} catch (Exception e) {
			DebugLog.logException(this.context, "SensorResolver", "SensorBindError:", e);
		}

	}

	public final void unbindSensor() {
		try {
			this.sensorManager.unregisterListener(this);
		} catch (Exception e) {
			DebugLog.logException(this.context, "SensorResolver", "SensorUnBindError:", e);
		}
		
		DebugLog.log(this.context, "SensorResolver", "sensor unbind");
	}
}
