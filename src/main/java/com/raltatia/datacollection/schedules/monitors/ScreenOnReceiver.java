/*
 * Mirrors the screen-off monitor for ACTION_SCREEN_ON: it sets ScreenMonitor's flag to true and
 * then dispatches SCREEN_ON to RoutineService. It has no holder class, only a public static field.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.DataTransferListener;
import unnamed.MonitorScheduler;
import unnamed.ScreenMonitor;

public class ScreenOnReceiver extends SdkBroadcastReceiver
        implements DataTransferListener {

    public static ScreenOnReceiver instance;

    @Override
    public void handleReceive(Intent intent) {
        ScreenMonitor.getInstance().screenOn = true;
        ScreenMonitor.getInstance().screenOn = true;
        RoutineService.dispatchEvent(MonitorScheduler.Event.SCREEN_ON);
    }

    @Override
    public void registerReceiver() {
        // Screen on and off broadcasts reach only receivers registered at runtime, so registration
        // goes through the context, not a manifest entry.
        AppContext.registerReceiver(this, new String[]{Intent.ACTION_SCREEN_ON});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "ScreenOnReceiver";
    }
}
