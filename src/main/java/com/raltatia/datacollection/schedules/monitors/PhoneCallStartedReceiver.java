/*
 * Dispatches a CALL_STARTED event to RoutineService for each broadcast that passes
 * SdkBroadcastReceiver's timestamp check. Like the call-ended monitor, it never registers itself;
 * it starts and stops the shared PhoneStateReceiver instead.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.DataTransferListener;
import unnamed.DependentMonitor;
import unnamed.MonitorScheduler;
import unnamed.ProtoHelper;

public class PhoneCallStartedReceiver extends SdkBroadcastReceiver
        implements DataTransferListener, DependentMonitor {

    public static final class Holder {
        public static final PhoneCallStartedReceiver INSTANCE = new PhoneCallStartedReceiver();
    }

    public static PhoneCallStartedReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        ProtoHelper.newBuilderWith("onReceive called with intent: ").append(AppContext.describe(intent)).toString();
        // Unlike the call-ended path, nothing from the intent is stored before dispatch.
        RoutineService.dispatchEvent(MonitorScheduler.Event.CALL_STARTED);
    }

    @Override
    public void registerReceiver() {
        PhoneStateReceiver.getInstance().startMonitoring();

    }

    @Override
    public void unregisterReceiver() {
        PhoneStateReceiver.getInstance().stopMonitoring();
    }

    @Override
    public String getReceiverName() {
        return "PhoneCallStartedReceive";
    }
}
