/*
 * Alarm-driven route to SendTask's work: scheduleAlarm sets a one-shot RTC wakeup alarm that
 * broadcasts to this receiver, and each delivery runs a SendTask in the background. Register and
 * unregister do nothing because delivery comes through the explicit PendingIntent.
 */
package com.raltatia.datacollection.sending;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.raltatia.datacollection.schedules.monitors.SdkBroadcastReceiver;

public class SendingCoreReceiver extends SdkBroadcastReceiver {

    public static void scheduleAlarm(Context context, long delayMs) {
        Intent intent = new Intent(context, SendingCoreReceiver.class);
        // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each call,
        // so a new alarm replaces the pending one and no second alarm is added.
        final PendingIntent pIntent = PendingIntent.getBroadcast(context, 20191009,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Wall-clock target: a delayMs of 60000 fires about one minute after the call.
        long firstMillis = System.currentTimeMillis() + delayMs;
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().
                getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            try {
                // A SecurityException is swallowed, leaving no alarm set and giving the caller no
                // signal.
                alarmManager.set(AlarmManager.RTC_WAKEUP, firstMillis, pIntent);
            } catch (SecurityException ignored) {
            }
        }
    }

    @Override
    public void handleReceive(Intent intent) {
        // AsyncTask.execute(Runnable) runs on the shared serial executor, keeping the loading off
        // the main thread where onReceive runs.
        AsyncTask.execute(new SendTask());
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unregisterReceiver() {

    }

    @Override
    public String getReceiverName() {
        return "SendingCoreReceiver";
    }
}
