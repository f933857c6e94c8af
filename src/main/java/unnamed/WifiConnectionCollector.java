package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** WIFI_CONNECTED: the type of the connected network (ConnectivityManager.TYPE_*, -1 none). */
public class WifiConnectionCollector extends BaseMeasurement {
    public WifiConnectedMeasurement state;

    @Override
    public void start(Instruction instruction) {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        WifiConnectedMeasurement result = new WifiConnectedMeasurement();
        result.setNetworkConnectionType(info != null && info.isConnected() ? info.getType() : -1);
        state = result;
    }

    @Override
    public Measurement2 getResult() {
        finish();
        return state;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.WIFI_CONNECTED;
    }
}
