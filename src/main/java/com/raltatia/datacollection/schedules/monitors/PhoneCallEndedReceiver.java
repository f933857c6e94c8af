/*
 * Turns a call-ended broadcast into a CALL_ENDED event for RoutineService, first copying the
 * disconnect cause and message onto the shared CallInfo instance. It does not register itself with
 * the system; starting or stopping this monitor starts or stops PhoneStateReceiver, which the
 * call-started monitor also uses.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import unnamed.AppContext;
import unnamed.BuildInfo;
import unnamed.CallInfo;
import unnamed.DataTransferListener;
import unnamed.DependentMonitor;
import unnamed.MonitorScheduler;
import unnamed.ProtoHelper;

public class PhoneCallEndedReceiver extends SdkBroadcastReceiver
        implements DataTransferListener, DependentMonitor {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that creation thread-safe.
     */
    public static final class Holder {
        public static final PhoneCallEndedReceiver INSTANCE = new PhoneCallEndedReceiver();
    }

    public static PhoneCallEndedReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        ProtoHelper.newBuilderWith("onReceive called with intent: ").append(AppContext.describe(intent)).toString();
        BuildInfo.getInstance();
        // Both stay null when the intent is null or lacks the extras, and those nulls still
        // overwrite values left on CallInfo by an earlier call.
        String disconnectCause = null;
        String disconnectMessage = null;
        if (intent != null) {
            disconnectCause = intent.getStringExtra("android.telecom.extra.CALL_DISCONNECT_CAUSE");
            disconnectMessage = intent
                    .getStringExtra("android.telecom.extra.CALL_DISCONNECT_MESSAGE");
        }
        // The fields are set before the event is dispatched so that its handlers read this call's
        // cause and message.
        CallInfo c = CallInfo.getInstance();
        c.disconnectCause = disconnectCause;
        c.disconnectMessage = disconnectMessage;
        RoutineService.dispatchEvent(MonitorScheduler.Event.CALL_ENDED);
    }

    @Override
    public void registerReceiver() {
        // The base class's monitoring flag lets this run only once per start, but
        // PhoneStateReceiver applies its own flag to repeated starts.
        PhoneStateReceiver.getInstance().startMonitoring();
    }

    @Override
    public void unregisterReceiver() {
        PhoneStateReceiver.getInstance().stopMonitoring();
    }

    @Override
    public String getReceiverName() {
        return "PhoneCallEndedReceiver";
    }
}
