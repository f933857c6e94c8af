/*
 * Checks at start whether any telephony manager from the provider reports a call off-hook or
 * ringing, and stores that flag in a CallStateResult that is created lazily under the object's
 * lock. getResult calls finish and then returns that same result object, so the flag reflects the
 * most recent start, or false if start has not run.
 */
package unnamed;

import android.telephony.TelephonyManager;

import java.util.List;

public class CallStateCollector extends BaseMeasurement implements Measurement {

    /**
     * Marked transient, so Java serialization skips this provider; it defaults to the shared
     * config provider instance.
     */
    public transient TelephonyHelper telephonyManagerProvider = SpeedTestConfigProvider.INSTANCE;

    public CallStateResult result;

    @Override
    public int getIntervalMs() {
        return 0;
    }

    @Override
    public synchronized void start(Instruction instruction) {
        new StringBuilder("perform() called with: instruction = [").append(instruction).append("]");
        List<TelephonyManager> telephonyManagerList = telephonyManagerProvider.getTelephonyManagers(AppContext.context);
        new StringBuilder("perform() telephonyManagerList = [").append(telephonyManagerList).append("]");
        boolean isInCall = false;
        for (TelephonyManager telephonyManager : telephonyManagerList) {
            int callState = telephonyManager.getCallState();
            // The OR makes one active line enough: with one manager idle and another ringing,
            // isInCall ends true, and an empty list leaves it false.
            isInCall |= (callState == TelephonyManager.CALL_STATE_OFFHOOK || callState == TelephonyManager.CALL_STATE_RINGING);
        }

        getCallStateResult().callInProgress = isInCall;
    }

    public final synchronized CallStateResult getCallStateResult() {
        if (result == null) {
            result = new CallStateResult();
        }
        return result;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.CALL_IN_OUT;
    }

    @Override
    public MeasurementResult getResult() {
        finish();
        CallStateResult result = getCallStateResult();
        new StringBuilder("retrieveResult() returned: ").append(result);
        return result;
    }
}
