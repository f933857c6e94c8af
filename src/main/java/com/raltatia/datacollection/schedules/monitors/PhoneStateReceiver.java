package com.raltatia.datacollection.schedules.monitors;

import android.content.Intent;
import android.telephony.TelephonyManager;

import unnamed.AppContext;

/** Watches the call state: tells the call started and ended receivers, when they are monitoring. */
public class PhoneStateReceiver extends SdkBroadcastReceiver {
    public boolean inCall;

    public static final class Holder {
        public static final PhoneStateReceiver INSTANCE = new PhoneStateReceiver();
    }

    public static PhoneStateReceiver getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void handleReceive(Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) && !inCall) {
            inCall = true;
            if (PhoneCallStartedReceiver.getInstance().monitoring.get()) {
                PhoneCallStartedReceiver.getInstance().handleReceive(intent);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && inCall) {
            inCall = false;
            if (PhoneCallEndedReceiver.getInstance().monitoring.get()) {
                PhoneCallEndedReceiver.getInstance().handleReceive(intent);
            }
        }
    }

    @Override
    public void registerReceiver() {
        AppContext.registerReceiver(this, new String[]{TelephonyManager.ACTION_PHONE_STATE_CHANGED});
    }

    @Override
    public void unregisterReceiver() {
        AppContext.context.unregisterReceiver(this);
    }

    @Override
    public String getReceiverName() {
        return "PhoneStateReceiver";
    }
}
