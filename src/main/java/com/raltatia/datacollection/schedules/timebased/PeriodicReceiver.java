package com.raltatia.datacollection.schedules.timebased;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;
import com.raltatia.datacollection.schedules.monitors.SdkBroadcastReceiver;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AlarmDatabase;
import unnamed.AppContext;
import unnamed.DeviceUtils;
import unnamed.MonitorScheduler;
import unnamed.PeriodicMonitorInstruction;
import unnamed.TimeSource;
import unnamed.WindowedMonitor;

/**
 * Declared in the manifest: runs a periodic routine when its alarm (or, for periods under a
 * minute, its timer or job) fires. The routine's name travels as EXTRAS_ROUTINE_NAME.
 */
public class PeriodicReceiver extends SdkBroadcastReceiver implements WindowedMonitor {
    public static final Map<String, Timer> timers = new ConcurrentHashMap<>();
    public final TimeSource dbHelper = new TimeSource();

    public static final class Holder {
        public static final PeriodicReceiver instance = new PeriodicReceiver();
    }

    public static PeriodicReceiver getInstance() {
        return Holder.instance;
    }

    public static PendingIntent createPendingIntent(String tag) {
        Context context = AppContext.context;
        Intent intent = new Intent(context, PeriodicReceiver.class).setAction(tag).putExtra("EXTRAS_ROUTINE_NAME", tag);
        return PendingIntent.getBroadcast(context, tag.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Stops every way the routine could be fired. */
    public void cancel(String name) {
        AlarmManager manager = (AlarmManager) AppContext.context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            manager.cancel(createPendingIntent(name));
        }
        cancelTimer(name);
        if (DeviceUtils.isOreoOrNewer()) {
            JobScheduler scheduler = AppContext.context.getSystemService(JobScheduler.class);
            if (scheduler != null) {
                scheduler.cancel(PeriodicJobService.jobId(name));
            }
        }
    }

    public void cancelJob(PeriodicMonitorInstruction instruction) {
        if (DeviceUtils.isOreoOrNewer()) {
            JobScheduler scheduler = AppContext.context.getSystemService(JobScheduler.class);
            if (scheduler != null) {
                scheduler.cancel(PeriodicJobService.jobId(instruction.tag));
            }
        }
    }

    public void cancelTimer(String tag) {
        Timer timer = timers.remove(tag);
        if (timer != null) {
            timer.cancel();
        }
    }

    public void addTimer(String tag, Timer timer) {
        timers.put(tag, timer);
    }

    public void reset(AlarmDatabase alarms, List<String> names) {
        for (String name : names) {
            cancel(name);
        }
    }

    @Override
    public void handleReceive(Intent intent) {
        RoutineService.startRoutines(MonitorScheduler.Event.PERIODIC, intent.getStringExtra("EXTRAS_ROUTINE_NAME"));
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unregisterReceiver() {
    }

    @Override
    public String getReceiverName() {
        return "PeriodicReceiver";
    }
}
