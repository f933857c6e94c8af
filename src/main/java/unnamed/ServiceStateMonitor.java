/*
 * Phone-state monitor that gives each TelephonyManager its own ServiceStateListener.
 * ServiceStateCollector obtains the shared instance through Holder.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ServiceStateMonitor extends PhoneStateMonitor {

    @Override
    public String getMonitorName() {
        return "ServiceStateMonitor";
    }

    @Override
    public void onStart(TelephonyManager telephonyManager) {
    }

    @Override
    public PhoneStateListener createListener(TelephonyManager telephonyManager) {
        return new ServiceStateListener(telephonyManager);
    }

    @Override
    public int getEventType() {
        return 1;
    }

    /**
     * Under Java class initialization, the singleton is created only when Holder is first
     * accessed.
     */
    public static final class Holder {
        public static final ServiceStateMonitor INSTANCE = new ServiceStateMonitor();
    }
}
