/*
 * Keeps the most recent ServiceState for each TelephonyManager in static records shared by every
 * instance. States arrive through storeState, either from start, which takes one snapshot per
 * manager, or from ServiceStateListener callbacks registered through the monitor that getMonitors
 * returns. getResult and getTelephonyResults call finish and then hand back that shared state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServiceStateCollector extends BaseMeasurement implements Measurement,
        ListenerMeasurement, TelephonyResultSource {

    public static ServiceStateRecord latestState = new ServiceStateRecord();
    public static final Map<TelephonyManager, Measurement2> stateByManager = new HashMap<>();

    /**
     * Reuses a manager's existing record and swaps its source, so anything holding that record
     * sees the new state. For example, an update for manager A and then one for manager B leave
     * two map entries, with latestState pointing at B's record.
     */
    public static void storeState(ServiceState serviceState, TelephonyManager telephonyManager) {
        ServiceStateRecord measurement;
        if (stateByManager.containsKey(telephonyManager)) {
            measurement = (ServiceStateRecord) stateByManager.get(telephonyManager);
            measurement.source = serviceState;
        } else {
            measurement = new ServiceStateRecord();
            measurement.source = serviceState;
            stateByManager.put(telephonyManager, measurement);
        }
        latestState = measurement;
    }

    @Override
    public Map<TelephonyManager, Measurement2> getTelephonyResults() {
        finish();
        return stateByManager;
    }

    @Override
    public Set<ContinuousMonitor> getMonitors() {
        HashSet<ContinuousMonitor> hashSet = new HashSet<>();
        hashSet.add(ServiceStateMonitor.Holder.INSTANCE);
        return hashSet;
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.SERVICE_STATE;
    }

    @Override
    public Measurement2 getResult() {
        finish();
        return latestState;
    }

    @Override
    @SuppressLint({"MissingPermission", "NewApi"})
    public void start(Instruction instruction) {
        PermissionChecker permissionChecker = PermissionChecker.Holder.INSTANCE;
        // getServiceState exists only from API 26. Without the phone-state permission nothing is
        // stored, and earlier states stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && permissionChecker.hasPhoneStatePermission()) {
            Context context = AppContext.context;
            for (TelephonyManager telephonyManager : SpeedTestConfigProvider.INSTANCE.getTelephonyManagers(context)) {
                storeState(telephonyManager.getServiceState(), telephonyManager);
            }
        }
    }
}
