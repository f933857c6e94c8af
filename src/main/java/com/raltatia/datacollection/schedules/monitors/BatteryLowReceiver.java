package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.MonitorScheduler;

/** Reports BATTERY_LOW while monitoring. */
public class BatteryLowReceiver extends SdkBroadcastReceiver {
    public static final class Holder {
        public static final BatteryLowReceiver INSTANCE = new BatteryLowReceiver();
    }

    public static BatteryLowReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        RoutineService.dispatchEvent(MonitorScheduler.Event.BATTERY_LOW);
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{Intent.ACTION_BATTERY_LOW});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "BatteryLowReceiver";
    }
}
