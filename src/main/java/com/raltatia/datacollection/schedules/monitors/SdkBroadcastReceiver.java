/*
 * Base for the SDK's broadcast monitors: subclasses say how to register, unregister and handle an
 * intent, and this class makes start and stop idempotent and gates delivery. Each broadcast first
 * sets the application context and crash catcher. The subclass handler runs only when AppSettings
 * holds a positive timestamp.
 */
package com.raltatia.datacollection.schedules.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.DataTransferListener;
import unnamed.DeviceUtils;
import unnamed.ProtoHelper;

public abstract class SdkBroadcastReceiver extends BroadcastReceiver
    implements DataTransferListener {
    /**
     * True between a successful start and the next stop; compareAndSet lets exactly one of several
     * concurrent callers register or unregister.
     */
    public AtomicBoolean monitoring = new AtomicBoolean(false);

    public abstract void handleReceive(Intent intent);

    public abstract void registerReceiver();

    public abstract void unregisterReceiver();

    public abstract String getReceiverName();

    @Override
    public void stopMonitoring() {
        getReceiverName();
        StringBuilder builder = new StringBuilder();
        builder.append("stopMonitoring() called From thread: ");
        ProtoHelper.appendFlag(builder, ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [") == Looper.getMainLooper(), "]");
        // A stop without an earlier start, or a second stop, changes nothing, so
        // unregisterReceiver runs only after registerReceiver did.
        if (monitoring.compareAndSet(true, false)) {
            unregisterReceiver();
        } else {
            getReceiverName();
        }
    }

    @Override
    public void startMonitoring() {
        getReceiverName();
        StringBuilder builder = new StringBuilder();
        builder.append("startMonitoring() called From thread: ");
        ProtoHelper.appendFlag(builder, ProtoHelper.appendThreadIdAndGetLooper(builder, " isMainThread [") == Looper.getMainLooper(), "]");
        // Repeated starts are ignored until stopMonitoring clears the flag, so registration
        // happens once per cycle.
        if (monitoring.compareAndSet(false, true)) {
            registerReceiver();
        } else {
            getReceiverName();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        getReceiverName();
        String message = "onReceive() called with: context = [" + context + "], intent = [" + AppContext.describe(intent) + "]";
        // Runs for every broadcast, including those the check below drops.
        DeviceUtils.setApplicationContext(context);
        DeviceUtils.initCrashCatcher(AppContext.context);
        // While the stored timestamp is 0 or less, broadcasts are dropped without reaching
        // handleReceive.
        if (AppSettings.Holder.INSTANCE.getTimestamp() > 0L) {
            handleReceive(intent);
        }
    }
}
