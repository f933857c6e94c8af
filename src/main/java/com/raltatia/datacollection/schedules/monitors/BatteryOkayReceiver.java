package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.MonitorScheduler;

/** Reports BATTERY_OKAY while monitoring. */
public class BatteryOkayReceiver extends SdkBroadcastReceiver {
    public static final class Holder {
        public static final BatteryOkayReceiver INSTANCE = new BatteryOkayReceiver();
    }

    public static BatteryOkayReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        RoutineService.dispatchEvent(MonitorScheduler.Event.BATTERY_OKAY);
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{Intent.ACTION_BATTERY_OKAY});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "BatteryOkayReceiver";
    }
}
