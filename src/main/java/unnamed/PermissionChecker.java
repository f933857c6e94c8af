/*
 * Answers permission checks by passing Android permission names to a NameResolver backend and
 * treating a result of 0 as granted. The backend is chosen once, in the constructor. The
 * constructor first copies the app's target SDK into the static TargetSdk.targetSdkVersion when
 * AppContext.instance is set. It then picks the backend from that value and the device's API
 * level, and every later check goes through that same backend. Holder.INSTANCE offers one shared
 * instance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class PermissionChecker implements ConnectivityProvider {
    public final NameResolver permissionBackend;

    public static final class Holder {
        public static final PermissionChecker INSTANCE =
                new PermissionChecker();
    }

    public PermissionChecker() {
        Context context = AppContext.instance;
        if (context != null) {
            TargetSdk.targetSdkVersion =
                    context.getApplicationContext().getApplicationInfo().targetSdkVersion;
        }
        int targetSdk = TargetSdk.targetSdkVersion;

        // -1 counts as unknown. ModernPermissionBackend is picked only when the target is known
        // and 22 or lower and the device runs API 23 or newer. Example: target 21 on API 30 picks
        // it; target 30 on any device does not.
        boolean hasValidTargetSdk =
                (targetSdk != -1) &&
                        (targetSdk <= 22);
        boolean is23orHigher = false;
        if (hasValidTargetSdk) {
            if (BuildInfo.getInstance() == null) {
                throw new NullPointerException();
            }
            is23orHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }

        this.permissionBackend = (is23orHigher) ?
                new ModernPermissionBackend() :
                new PackageManagerPermissionBackend();
    }

    public boolean hasWifiStatePermission() {
        return permissionBackend.resolve(
                "android.permission.ACCESS_WIFI_STATE"
        ) == 0;
    }

    public boolean hasPhoneStatePermission() {
        return permissionBackend.resolve(
                "android.permission.READ_PHONE_STATE"
        ) == 0;
    }

    public boolean hasNetworkStatePermission() {
        return permissionBackend.resolve(
                "android.permission.ACCESS_NETWORK_STATE"
        ) == 0;
    }

    /**
     * Returns the raw resolver result on API 29 and newer and null below it, so callers must
     * handle null as well as the numeric results.
     */
    public Integer getBackgroundLocationPermission() {
        if (BuildInfo.getInstance() == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return permissionBackend.resolve(
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
            );
        }
        return null;
    }

    public boolean hasFineLocationPermission() {
        return permissionBackend.resolve(
                "android.permission.ACCESS_FINE_LOCATION"
        ) == 0;
    }

    /**
     * Coarse location is queried only when fine location is not granted.
     */
    public boolean hasLocationPermission() {
        return hasFineLocationPermission() || (
                permissionBackend.resolve(
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == 0
        );
    }
}
