/*
 * Phone-state listener bound to one TelephonyManager that forwards each service-state change to
 * ServiceStateCollector under that manager.
 */
package unnamed;

import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

public class ServiceStateListener extends PhoneStateListener {
    public final TelephonyManager manager;

    public ServiceStateListener(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        StringBuilder sb = new StringBuilder();
        sb.append("onServiceStateChanged() called with: serviceState = [");
        sb.append(serviceState);
        sb.append("] From");
        sb.append(" thread: ");
        ProtoHelper.appendFlag(sb, ProtoHelper.appendThreadIdAndGetLooper(sb, " isMainThread [") == Looper.getMainLooper(), "]");
        // Passing the bound manager stores the state under this listener's own map entry when
        // several managers each have a listener.
        ServiceStateCollector.storeState(serviceState, manager);
    }
}
