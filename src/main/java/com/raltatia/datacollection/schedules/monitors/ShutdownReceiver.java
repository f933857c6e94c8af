/*
 * Reacts to the system shutdown broadcast by saving an is_device_shutting_down flag in the SDK's
 * preferences and then dispatching DEVICE_SHUTDOWN to RoutineService. It registers itself with the
 * context for ACTION_SHUTDOWN.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.DataTransferListener;
import unnamed.MonitorScheduler;

public class ShutdownReceiver extends SdkBroadcastReceiver implements DataTransferListener {

    public static final class Holder {
        public static final ShutdownReceiver INSTANCE = new ShutdownReceiver();
    }

    public static ShutdownReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        // The preference is written only when a context exists; the event is dispatched either
        // way.
        if (AppContext.context != null) {
            // apply() updates the in-memory preferences at once but writes to disk asynchronously,
            // so the disk write may not finish before power-off.
            AppSettings.Holder.INSTANCE.getPreferences().edit()
                    .putBoolean("is_device_shutting_down", true).apply();
        }
        RoutineService.dispatchEvent(MonitorScheduler.Event.DEVICE_SHUTDOWN);
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{Intent.ACTION_SHUTDOWN});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "ShutdownReceiver";
    }
}
