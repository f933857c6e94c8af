package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.MonitorScheduler;

/** Reports POWER_CONNECTED while monitoring. */
public class PowerConnectedReceiver extends SdkBroadcastReceiver {
    public static final class Holder {
        public static final PowerConnectedReceiver INSTANCE = new PowerConnectedReceiver();
    }

    public static PowerConnectedReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        RoutineService.dispatchEvent(MonitorScheduler.Event.POWER_CONNECTED);
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{Intent.ACTION_POWER_CONNECTED});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "PowerConnectedReceiver";
    }
}
