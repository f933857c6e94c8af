package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppSettings;
import unnamed.MonitorScheduler;

/** Declared in the manifest for BOOT_COMPLETED: reports DEVICE_BOOT. */
public class BootReceiver extends SdkBroadcastReceiver {
    public static final class Holder {
        public static final BootReceiver INSTANCE = new BootReceiver();
    }

    public static BootReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        AppSettings.Holder.INSTANCE.getPreferences().edit().putBoolean("is_device_shutting_down", false).apply();
        RoutineService.dispatchEvent(MonitorScheduler.Event.DEVICE_BOOT);
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unregisterReceiver() {
    }

    @Override
    public String getReceiverName() {
        return "BootReceiver";
    }
}
