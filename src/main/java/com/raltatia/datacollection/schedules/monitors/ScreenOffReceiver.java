/*
 * Listens for the system screen-off broadcast, marks the screen as off on ScreenMonitor and
 * dispatches SCREEN_OFF to RoutineService. It registers itself directly with the context for that
 * one action.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.DataTransferListener;
import unnamed.MonitorScheduler;
import unnamed.ScreenMonitor;

public class ScreenOffReceiver extends SdkBroadcastReceiver
        implements DataTransferListener {

    public static final class Holder {
        public static final ScreenOffReceiver INSTANCE = new ScreenOffReceiver();
    }

    public static ScreenOffReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        // Updated before dispatch so SCREEN_OFF handlers read the new screen state.
        ScreenMonitor.getInstance().screenOn = false;
        ScreenMonitor.getInstance().screenOn = false;
        RoutineService.dispatchEvent(MonitorScheduler.Event.SCREEN_OFF);
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{Intent.ACTION_SCREEN_OFF});
    }

    @Override
    public void unregisterReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the base class calls this only after a successful start.
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "ScreenOffReceiver";
    }
}
