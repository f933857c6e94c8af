package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MonitorScheduler;

/**
 * Declared in the manifest for the SDK's own intensive-transfer broadcasts (a speed or video test
 * starts or ends): keeps the state and reports INTENSIVE_DATA_TRANSFER_ON / _OFF while monitoring.
 */
public class IntensiveDataTransferReceiver extends SdkBroadcastReceiver {
    public static final String ACTION_ON = "com.raltatia.action.INTENSIVE_DATA_TRANSFER_ON";
    public static final String ACTION_OFF = "com.raltatia.action.INTENSIVE_DATA_TRANSFER_OFF";
    /** True while an intensive transfer runs. */
    public static final AtomicBoolean transferring = new AtomicBoolean(false);
    public static final AtomicBoolean stopped = new AtomicBoolean(false);

    public static final class Holder {
        public static final IntensiveDataTransferReceiver INSTANCE = new IntensiveDataTransferReceiver();
    }

    public static IntensiveDataTransferReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        boolean on = ACTION_ON.equals(intent.getAction());
        if (!on && !ACTION_OFF.equals(intent.getAction())) {
            return;
        }
        transferring.set(on);
        stopped.set(!on);
        if (getInstance().monitoring.get()) {
            RoutineService.dispatchEvent(on ? MonitorScheduler.Event.INTENSIVE_DATA_TRANSFER_ON
                    : MonitorScheduler.Event.INTENSIVE_DATA_TRANSFER_OFF);
        }
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unregisterReceiver() {
    }

    @Override
    public String getReceiverName() {
        return "IntensiveDataTransferReceiver";
    }
}
