/*
 * Forwards startMonitoring and stopMonitoring to the WifiChangeReceiver singleton and keeps no
 * state; WifiListenerHolder holds one shared instance, created when the holder is first used.
 */
package unnamed;

import com.raltatia.datacollection.schedules.monitors.WifiChangeReceiver;

public class WifiChangeListener implements DataTransferListener, StoppableMonitor {

    public static final class WifiListenerHolder {
        public static final WifiChangeListener instance =
                new WifiChangeListener();
    }

    @Override
    public void startMonitoring() {
        WifiChangeReceiver.getInstance().startMonitoring();
    }

    @Override
    public void stopMonitoring() {
        WifiChangeReceiver.getInstance().stopMonitoring();
    }
}
