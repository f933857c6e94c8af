package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/** WIFI_ON_OFF: whether the Wi-Fi radio is on. */
public class WifiStateCollector extends BaseMeasurement {
    @Override
    public void start(Instruction instruction) {
        WifiManager manager = (WifiManager) AppContext.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            WifiOnOffMeasurement.getInstance().setWifiOn(manager.isWifiEnabled());
        }
    }

    @Override
    public Measurement2 getResult() {
        finish();
        return WifiOnOffMeasurement.getInstance();
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.WIFI_ON_OFF;
    }
}
