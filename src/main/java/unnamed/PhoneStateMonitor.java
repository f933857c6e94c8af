package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A continuous monitor that listens to the phone state of each telephony manager (its provider)
 * for the events getEventType names, on the monitor's own thread, until it is stopped.
 */
public abstract class PhoneStateMonitor extends ContinuousMonitor {
    public final Map<TelephonyManager, PhoneStateListener> listeners = new HashMap<>();

    public abstract void onStart(TelephonyManager telephonyManager);

    public abstract PhoneStateListener createListener(TelephonyManager telephonyManager);

    public abstract int getEventType();

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void start() {
        for (TelephonyManager manager : (List<TelephonyManager>) provider) {
            onStart(manager);
            PhoneStateListener listener = createListener(manager);
            listeners.put(manager, listener);
            manager.listen(listener, getEventType());
        }
    }

    @Override
    public synchronized void stop() {
        for (Map.Entry<TelephonyManager, PhoneStateListener> entry : listeners.entrySet()) {
            entry.getKey().listen(entry.getValue(), PhoneStateListener.LISTEN_NONE);
        }
        listeners.clear();
        super.stop();
    }
}
