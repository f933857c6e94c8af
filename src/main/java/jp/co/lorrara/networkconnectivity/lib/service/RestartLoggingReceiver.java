/*
 * Handles boot and package-replaced broadcasts. On boot it zeroes four stored traffic counters on
 * every Android version. After a package replacement it restarts logging if the stored preference
 * allows it. From Marshmallow on, it only obtains the NetworkConnectivity instance and returns, so
 * boot-time restart happens only on older versions.
 */
package jp.co.lorrara.networkconnectivity.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.lorrara.networkconnectivity.lib.NetworkConnectivity;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;

public class RestartLoggingReceiver extends BroadcastReceiver {
    public static final String TAG = RestartLoggingReceiver.class.getSimpleName();

    /**
     * SDKで計測OKならばNetworkConnectivityを起動する
     */
    public static void restartLoggingIfEligible(Context context) {
        boolean startLogging = SdkPreferences.isStartAlarm(context);

        if (startLogging) {
            DebugLog.log(context, TAG, "STARTLogging was Restarted");
            NetworkConnectivity.getInstance(context).restartLogging();
        } else {
            DebugLog.log(context, TAG, "STARTLogging DO Nothing");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        DebugLog.log(context, TAG, "receive action:" + action);

        // Runs before the version check, so the counters are reset on every boot.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            DebugLog.log(context, TAG, "receive action:clearTrafficStats");
            SdkPreferences.setMobileDownTraffic(context, 0L);
            SdkPreferences.setMobileUpTraffic(context, 0L);
            SdkPreferences.setWifiDownTraffic(context, 0L);
            SdkPreferences.setWifiUpTraffic(context, 0L);
        }

        if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            restartLoggingIfEligible(context);
        }
        // The package-replaced restart above has already run by this point; from Marshmallow on,
        // every action ends here.
        if (CommonUtils.isMarshmallowOrLater()) {
            DebugLog.log(context, TAG, "Check JobProcess");
            // インスタンスの取得のみ行う
            NetworkConnectivity.getInstance(context);
            return;
        }
        // Reached only before Marshmallow.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            restartLoggingIfEligible(context);
        }
    }
}
