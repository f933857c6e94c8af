package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures per-uid traffic across a fixed window and records the uid whose usage grew the most.
 */
public class DataUsageTask extends BaseMeasurement implements Measurement {
    public DataUsageMeasurement dataUsage;
    public int interval;

    public DataUsageTask() {
    }

    /**
     * ms is the window length in milliseconds, also used for priority.
     */
    public DataUsageTask(int ms) {
        Context context = SdkUtils.appContext;
        ActivityManager myActivityManager = (ActivityManager) context.getSystemService("activity");
        this.dataUsage = new DataUsageMeasurement(context, myActivityManager);
        this.interval = ms;
    }

    @Override
    public void start(Instruction in) {
        DataUsageMeasurement dataUsage = this.dataUsage;
        // Without an ActivityManager an empty list is used, so the start snapshot is empty but
        // still timestamped. A null process list skips the snapshot and leaves earlier values.
        List<ActivityManager.RunningAppProcessInfo> runningApps = dataUsage.activityManager != null ? dataUsage.activityManager.getRunningAppProcesses() : new ArrayList<ActivityManager.RunningAppProcessInfo>();
        if (runningApps != null) {
            dataUsage.startTime = SystemClock.elapsedRealtime();
            dataUsage.startUsage = new SparseArray<>();

            for(ActivityManager.RunningAppProcessInfo app: runningApps) {
                int uid = app.uid;
                dataUsage.startUsage.put(uid, dataUsage.getUsageForUid(uid));
            }
        }

        (new Timer()).schedule(new TimerTask() {
            // Runs once, on the Timer's own thread, interval ms after perform, and takes the end
            // snapshot there.
            public void run() {
                DataUsageMeasurement dataUsage = DataUsageTask.this.dataUsage;
                List<ActivityManager.RunningAppProcessInfo> runningApps = dataUsage.activityManager != null ? dataUsage.activityManager.getRunningAppProcesses() : new ArrayList<ActivityManager.RunningAppProcessInfo>();
                if (runningApps != null) {
                    dataUsage.endTime = SystemClock.elapsedRealtime();
                    dataUsage.endUsage = new SparseArray<>();

                    for(ActivityManager.RunningAppProcessInfo app: runningApps) {
                        int uid = app.uid;
                        dataUsage.endUsage.put(uid, dataUsage.getUsageForUid(uid));
                    }

                    // -1 means no uid qualified. In that case topUid stays -1, and the top usage
                    // maps are looked up with that key.
                    int pid = -1;
                    long maxDelta = -1L;
                    // Pick the uid whose traffic grew the most over the interval
                    if (dataUsage.startUsage != null && dataUsage.endUsage != null) {
                        for(int i = 0; i < dataUsage.endUsage.size(); ++i) {
                            int uid = dataUsage.endUsage.keyAt(i);
                            Map<String, Long> currentUsage = dataUsage.endUsage.get(uid);
                            Map<String, Long> prevUsage = dataUsage.startUsage.get(uid, null);
                            if (prevUsage != null && currentUsage != null) {
                                long totalCurrent = dataUsage.sumUsage(currentUsage).subtract(dataUsage.sumUsage(prevUsage)).longValue();
                                // A delta is the sum at the end minus the sum at the start: 1,000
                                // then 1,500 gives 500. Only uids present in both snapshots count,
                                // and because the test is strict, ties keep the first key.
                                if (totalCurrent > maxDelta) {
                                    pid = uid;
                                    maxDelta = totalCurrent;
                                }
                            }
                        }
                    }

                    dataUsage.topUid = pid;
                    dataUsage.topPackageName = dataUsage.context.getPackageManager().getNameForUid(dataUsage.topUid);
                    if (dataUsage.endUsage != null) {
                        dataUsage.topEndUsage = dataUsage.endUsage.get(dataUsage.topUid);
                    }

                    if (dataUsage.startUsage != null) {
                        dataUsage.topStartUsage = dataUsage.startUsage.get(dataUsage.topUid, null);
                    }
                }
            }
        }, this.interval);
    }

    @Override
    public int getIntervalMs() {
        // The priority grows with the window: 5000 ms gives 5100.
        return this.interval + 100;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.DATA_USAGE;
    }

    @Override
    public Measurement2 getResult() {
        // Returns the shared measurement without waiting for the timer, so the end fields hold
        // whatever the timer last wrote.
        finish();
        return this.dataUsage;
    }
}
