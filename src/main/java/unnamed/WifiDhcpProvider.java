/*
 * Returns Wi-Fi DHCP information from WifiManager, or null when the permission check fails or no
 * WifiManager was given.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

public class WifiDhcpProvider {
	public final WifiManager wifiManager;

	public final ConnectivityProvider networkState;

	public WifiDhcpProvider(WifiManager wifiManager, ConnectivityProvider networkState) {
		this.wifiManager = wifiManager;
		this.networkState = networkState;
	}

	@SuppressLint("MissingPermission")
	public final DhcpInfo getDhcpInfo() {
		DhcpInfo dhcpInfo = null;
		// networkState must also be a PermissionChecker, or the cast throws ClassCastException.
		// The permission is checked before the manager's null check.
		if (((PermissionChecker) networkState).hasWifiStatePermission() && wifiManager != null) {
			dhcpInfo = wifiManager.getDhcpInfo();
		}
		return dhcpInfo;
	}

}
