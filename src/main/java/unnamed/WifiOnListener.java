package unnamed;

import com.raltatia.datacollection.schedules.monitors.WifiChangeReceiver;

/** Monitor of WIFI_ON: the Wi-Fi change receiver reports it. */
public class WifiOnListener implements DataTransferListener, StoppableMonitor {
    public static final class Holder {
        public static final WifiOnListener instance = new WifiOnListener();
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
