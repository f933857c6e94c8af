package com.raltatia.datacollection.schedules.timebased;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltatia.datacollection.routines.RoutineService;
import com.raltatia.datacollection.schedules.monitors.SdkBroadcastReceiver;

import unnamed.AlarmDatabase;
import unnamed.AppContext;
import unnamed.MonitorScheduler;
import unnamed.TimeSource;
import unnamed.WindowedMonitor;

/** Declared in the manifest: runs a one-shot routine when its alarm fires. */
public class OneShotReceiver extends SdkBroadcastReceiver implements WindowedMonitor {
    public final TimeSource timeSource = new TimeSource();

    public static final class Holder {
        public static final OneShotReceiver INSTANCE = new OneShotReceiver();
    }

    public static OneShotReceiver getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isScheduled(String tag) {
        Intent intent = new Intent(AppContext.context, OneShotReceiver.class).putExtra("EXTRAS_ROUTINE_NAME", tag)
                .setData(Uri.fromParts("oneshot", tag, null));
        return PendingIntent.getBroadcast(AppContext.context, 2020, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public void cancelAlarm(Intent intent) {
        PendingIntent pending = PendingIntent.getBroadcast(AppContext.context, 2020, intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager manager = (AlarmManager) AppContext.context.getSystemService(Context.ALARM_SERVICE);
        if (pending != null && manager != null) {
            manager.cancel(pending);
            pending.cancel();
        }
        String name = intent.getStringExtra("EXTRAS_ROUTINE_NAME");
        if (name != null) {
            AlarmDatabase.getInstance();
            AlarmDatabase.database.delete("alarms", "NAME = ?", new String[]{name});
        }
    }

    public void runRoutine(String name) {
        RoutineService.startRoutines(MonitorScheduler.Event.ONE_SHOT, name);
    }

    @Override
    public void handleReceive(Intent intent) {
        runRoutine(intent.getStringExtra("EXTRAS_ROUTINE_NAME"));
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unregisterReceiver() {
    }

    @Override
    public String getReceiverName() {
        return "OneShotReceiver";
    }
}
