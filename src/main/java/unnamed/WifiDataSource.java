/*
 * Reports the current Wi-Fi connection. start gets the system WifiManager and builds a
 * WifiInfoProcessor whose Wi-Fi info and DHCP sources both wrap that manager. getResult ends the
 * measurement and returns that processor.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiDataSource extends BaseMeasurement implements Measurement {

    public WifiInfoProcessor scanner;

    @Override
    public MeasurementType getType() {
        return MeasurementType.CURRENT_WIFI;
    }

    @Override
    public int getIntervalMs() {
        // Zero means no repeat interval.
        return 0;
    }

    @Override
    public Measurement2 getResult() {
        // finish runs before the processor is returned; if start never ran, scanner is null.
        finish();
        return scanner;
    }

    @Override
    public void start(Instruction instruction) {
        WifiManager wifiManager = (WifiManager) AppContext.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        scanner = new WifiInfoProcessor();
        scanner.wifiInfoSource = new WifiManagerWrapper(wifiManager, PermissionChecker.Holder.INSTANCE, BuildInfo.getInstance());
        scanner.dhcpInfoSource = new WifiDhcpProvider(wifiManager, PermissionChecker.Holder.INSTANCE);
    }
}
