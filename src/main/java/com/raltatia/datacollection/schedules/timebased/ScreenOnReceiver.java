package com.raltatia.datacollection.schedules.timebased;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ScreenStateNotifier;

/** Tells the screen state notifier that the screen came on. */
public class ScreenOnReceiver extends BroadcastReceiver {
    public final ScreenStateNotifier notifier;

    public ScreenOnReceiver(ScreenStateNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifier.onResult(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
    }
}
