/*
 * Samples whether the screen is interactive and whether the keyguard is locked, using the platform
 * power and keyguard services. start writes both values into this task's own ScreenResult, created
 * lazily. It then copies them into the ScreenResult singleton so other code can read the latest
 * screen state. getResult calls finish and returns that same result object. start and
 * getMeasurementResult are both synchronized on the task, so a start and a lazy creation cannot
 * interleave. Each value stays null when its system service is unavailable.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;

public class ScreenOnOffTask extends BaseMeasurement implements Measurement {

    public ScreenResult measurementResult;

    @Override
    @SuppressLint("NewApi")
    public synchronized void start(Instruction instruction) {
        StringBuilder sb = new StringBuilder();
        sb.append("perform() called with: instruction = [");
        sb.append(instruction);
        sb.append("] From thread: ");
        sb.append(Thread.currentThread().getId());
        sb.append(" isMainThread [");
        sb.append(Looper.myLooper() == Looper.getMainLooper());
        sb.append("]  Reference: ");
        sb.append(this);
        PowerManager powerManager = (PowerManager) AppContext.context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) AppContext.context.getSystemService(Context.KEYGUARD_SERVICE);
        BuildInfo buildInfo = BuildInfo.getInstance();
        // Reuses the result object from an earlier start if one exists, so its fields are
        // overwritten rather than reset.
        this.measurementResult = this.getMeasurementResult();
        ScreenResult result = this.measurementResult;
        Boolean isInteractive = null;
        // Null when the keyguard service is missing. Otherwise isKeyguardLocked is used whenever
        // BuildInfo.getInstance returned an instance, and the older restricted-input check only
        // when it returned null.
        Boolean isLocked = keyguardManager == null ? null : buildInfo != null ? Boolean.valueOf(keyguardManager.isKeyguardLocked()) : Boolean.valueOf(keyguardManager.inKeyguardRestrictedInputMode());
        result.keyguardLocked = isLocked;
        if (powerManager != null) {
            isInteractive = Boolean.valueOf(powerManager.isInteractive());
        }
        result.interactive = isInteractive;
        // Mirrors both values into the shared singleton, nulls included.
        ScreenResult sharedResult = ScreenResult.getInstance();
        sharedResult.interactive = result.interactive;
        sharedResult.keyguardLocked = result.keyguardLocked;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.SCREEN_ON_OFF;
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }

    @Override
    public MeasurementResult getResult() {
        // finish runs before the result is read. If start never ran, the returned result is a new
        // object with its fields unset.
        finish();
        ScreenResult measurementResult = getMeasurementResult();
        StringBuilder sb = new StringBuilder();
        sb.append("retrieveResult() returned: ");
        sb.append(measurementResult);
        sb.append("  Reference: ");
        sb.append(this);
        return measurementResult;
    }

    public final synchronized ScreenResult getMeasurementResult() {
        // Creates the result on first use and returns the same object afterwards.
        if (measurementResult == null) {
            measurementResult = new ScreenResult();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("getMeasurementResult() returned: ");
        sb.append(measurementResult);
        return measurementResult;
    }
}
