/*
 * Takes a snapshot of device and app state each time start runs: device idle mode, power saver,
 * whether this app's process is in the foreground, app inactivity and standby bucket. A field is
 * null when its service is missing or the API level lacks the call. getResult calls finish and
 * returns the snapshot.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.List;

public class SystemStatusCollector extends BaseMeasurement implements Measurement {
    public SystemStatus status;

    @Override
    @SuppressLint("NewApi")
    public void start(Instruction in) {
        Context context = AppContext.context;
        // Without a context, start returns early and status keeps its previous value, which is
        // null before the first successful call.
        if (context == null) {
            return;
        }

        status = new SystemStatus();

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // isDeviceIdleMode and isAppInactive need API 23, UsageStatsManager is fetched only on API
        // 22 and up, and getAppStandbyBucket needs API 28.
        boolean isApi23OrGreater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        UsageStatsManager usageStatsManager = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            usageStatsManager =
                    (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        }

        String contextPackageName = context.getPackageName();

        status.isDeviceIdle = powerManager != null && isApi23OrGreater
                ? powerManager.isDeviceIdleMode() : null;
        if (powerManager != null) {
            int api = Build.VERSION.SDK_INT;
        }
        status.isPowerSaveMode = powerManager != null
                ? powerManager.isPowerSaveMode() : null;

        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                boolean packageIsRunningInForeground = false;
                // Only a process at IMPORTANCE_FOREGROUND whose name equals the package name
                // counts, so a process named with a suffix such as ":service" does not match.
                for (ActivityManager.RunningAppProcessInfo next : appProcesses) {
                    if (next.importance
                            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && next.processName.equals(contextPackageName)) {
                        packageIsRunningInForeground = true;
                        break;
                    }
                }
                status.isForeground = packageIsRunningInForeground;
            } else {
                // Null rather than false marks the state as unknown when there is no process list
                // or no ActivityManager.
                status.isForeground = null;
            }
        } else {
            status.isForeground = null;
        }

        status.isAppInactive = usageStatsManager != null && isApi23OrGreater ?
                usageStatsManager.isAppInactive(contextPackageName) : null;

        status.appStandbyBucket = usageStatsManager != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                usageStatsManager.getAppStandbyBucket() : null;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.SYSTEM_STATUS;
    }

    @Override
    public Measurement2 getResult() {
        finish();
        return status;
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }

}
