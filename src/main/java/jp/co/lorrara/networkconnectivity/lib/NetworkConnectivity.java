package jp.co.lorrara.networkconnectivity.lib;

import android.content.Context;
import android.content.Intent;

import jp.co.lorrara.networkconnectivity.lib.service.AlarmReceiver;
import jp.co.lorrara.networkconnectivity.lib.service.NetworkTestingJobScheduleService;
import jp.co.lorrara.networkconnectivity.lib.service.NetworkTestingJobService;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;

/**
 * The module's entry point for the host app: starts, restarts and triggers the logging.
 */
public final class NetworkConnectivity {
    static NetworkConnectivity instance;
    public final Context context;

    private NetworkConnectivity(Context context) {
        this.context = context;
    }

    public static synchronized NetworkConnectivity getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkConnectivity(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opts in (the permit the provider publishes), then arms the background network test, the
     * speed test alarm and the stay (life log) run.
     */
    public void startLogging() {
        DebugLog.log(context, "NetworkConnectivity", "startLogging");
        SdkPreferences.setStartAlarm(context, true);
        SdkPreferences.setStopAlarm(context, false);
        AlarmReceiver.startBackgroundAlarm(context);
        AlarmReceiver.startMonitoring(context);
        if (CommonUtils.isMarshmallowOrLater()) {
            NetworkTestingJobScheduleService.scheduleRepeatingJob(context, 1000L * SdkPreferences.getLogInterval(context),
                    "ACTION_NOTIFICATION_LIFELOG_STAY_ALARM", 0, 0, 889006);
        } else {
            context.startService(new Intent(context, NetworkTestingJobService.class)
                    .setAction("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM"));
        }
    }

    /**
     * Cancels every job or alarm and, while opted in, starts again.
     */
    public void restartLogging() {
        AlarmReceiver.restartAllAlarms(context);
        NetworkTestingJobScheduleService.cancelJob(context, 889006);
        if (SdkPreferences.isStartAlarm(context)) {
            startLogging();
        }
    }

    /**
     * One network test now (foreground log types).
     */
    public void startLoggingAtOnce() {
        AlarmReceiver.startAlarmAtOnce(context, 19, 16);
    }
}
