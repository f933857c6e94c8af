package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.MonitorScheduler;

/** Reports POWER_DISCONNECTED while monitoring. */
public class PowerDisconnectedReceiver extends SdkBroadcastReceiver {
    public static final class Holder {
        public static final PowerDisconnectedReceiver INSTANCE = new PowerDisconnectedReceiver();
    }

    public static PowerDisconnectedReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        RoutineService.dispatchEvent(MonitorScheduler.Event.POWER_DISCONNECTED);
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{Intent.ACTION_POWER_DISCONNECTED});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "PowerDisconnectedReceiver";
    }
}
