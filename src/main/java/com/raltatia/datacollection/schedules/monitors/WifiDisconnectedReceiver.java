package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.DependentMonitor;
import unnamed.MonitorScheduler;

/** Reports WIFI_DISCONNECTED, told by WifiChangeReceiver. */
public class WifiDisconnectedReceiver extends SdkBroadcastReceiver implements DependentMonitor {
    public static final class Holder {
        public static final WifiDisconnectedReceiver INSTANCE = new WifiDisconnectedReceiver();
    }

    public static WifiDisconnectedReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        RoutineService.dispatchEvent(MonitorScheduler.Event.WIFI_DISCONNECTED);
    }

    @Override
    public void registerReceiver() {
        WifiChangeReceiver.getInstance().startMonitoring();
    }

    @Override
    public void unregisterReceiver() {
        WifiChangeReceiver.getInstance().stopMonitoring();
    }

    @Override
    public String getReceiverName() {
        return "WifiDisconnectedReceiver";
    }
}
