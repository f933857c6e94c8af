/*
 * Turns the device's significant-motion trigger sensor into a SIGNIFICANT_MOTION event sent to
 * RoutineService. One lazily created instance holds the sensor manager and sensor. A static atomic
 * flag guards start and stop, so repeated calls register or cancel at most once.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

import com.raltatia.datacollection.routines.RoutineService;

/**
 * Monitors user motion and triggers tasks waiting for {@link MonitorScheduler.Event#SIGNIFICANT_MOTION}
 * to start (run) on detection of motion.
 */
@TargetApi(18)
public class SignificantMotionDetector implements DataTransferListener {

    /**
     * Static and shared across all callers; set while a trigger request is registered.
     */
    public static AtomicBoolean listening = new AtomicBoolean(false);
    public SensorManager sensorManager;
    public Sensor motionSensor;

    public final TriggerEventListener triggerListener = new TriggerEventListener() {
        @Override
        public void onTrigger(TriggerEvent event) {
            // Trigger sensors fire once and are then cancelled by the platform. The flag is not
            // cleared here, so a new trigger needs stopMonitoring followed by startMonitoring.
            RoutineService.dispatchEvent(MonitorScheduler.Event.SIGNIFICANT_MOTION);
        }
    };

    public static SignificantMotionDetector getInstance() {
        return SignificantMotionDetector.InstanceHolder.INSTANCE;
    }

    @Override
    public void stopMonitoring() {

        // Cancels only after a successful start, so sensorManager and motionSensor were both set
        // by then.
        if (listening.compareAndSet(true, false)) {

            sensorManager.cancelTriggerSensor(triggerListener, motionSensor);
        }
    }

    @Override
    public void startMonitoring() {
        if (listening.compareAndSet(false, true)) {
            if (sensorManager == null) {
                // The manager is looked up once and reused, but the sensor is looked up again on
                // every start.
                sensorManager = (SensorManager) AppContext.context
                        .getSystemService(Context.SENSOR_SERVICE);
            }
            motionSensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
            if (motionSensor != null) {
                // Motion detector available - use to detect motion
                sensorManager.requestTriggerSensor(triggerListener, motionSensor);
            } else {

                // No motion detector available - reset the listening flag
                listening.set(false);
            }
        }
    }

    public static final class InstanceHolder {
        /**
         * Built during class initialization, which runs once, on the first getInstance call.
         */
        public static final SignificantMotionDetector INSTANCE = new SignificantMotionDetector();
    }
}
