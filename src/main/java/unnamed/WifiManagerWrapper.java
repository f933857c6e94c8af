package unnamed;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/** The connected Wi-Fi network and its scan entry, when the app may read them. */
public class WifiManagerWrapper {
    public final WifiManager wifiManager;
    public final PermissionChecker permissions;
    public final BuildInfo buildInfo;

    public WifiManagerWrapper(WifiManager wifiManager, PermissionChecker permissions, BuildInfo buildInfo) {
        this.wifiManager = wifiManager;
        this.permissions = permissions;
        this.buildInfo = buildInfo;
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager != null && permissions.hasWifiStatePermission() ? wifiManager.getConnectionInfo() : null;
    }

    @SuppressLint("MissingPermission")
    public ScanResult getScanResult() {
        WifiInfo info = getConnectionInfo();
        if (info == null || info.getBSSID() == null || !permissions.hasLocationPermission()) {
            return null;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (info.getBSSID().equals(result.BSSID)) {
                    return result;
                }
            }
        }
        return null;
    }
}
