/*
 * Dispatches WIFI_CONNECTED to RoutineService for each broadcast that passes the base class's
 * timestamp check. It never registers itself; starting and stopping it start and stop the shared
 * WifiChangeReceiver.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.DataTransferListener;
import unnamed.DependentMonitor;
import unnamed.MonitorScheduler;

public class WifiConnectedReceiver extends SdkBroadcastReceiver
        implements DataTransferListener, DependentMonitor {

    public static final class Holder {
        public static final WifiConnectedReceiver INSTANCE = new WifiConnectedReceiver();
    }

    public static WifiConnectedReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        // The intent is not read; every delivered broadcast becomes one event.
        RoutineService.dispatchEvent(MonitorScheduler.Event.WIFI_CONNECTED);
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
        return "WifiConnectedReceiver";
    }
}
