/*
 * Fans out screen-on broadcasts to registered listeners and keeps a system receiver registered
 * only while listeners exist. addListener registers the receiver on first use, and removeListener
 * unregisters it once the list empties. The receiver calls back onResult, which forwards the flag
 * to every listener. The listener list also serves as the lock guarding the receiver field.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.raltatia.datacollection.schedules.timebased.ScreenOnReceiver;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateNotifier implements BooleanResultListener {
    public Context context;
    public PowerManager powerManager;
    public ScreenOnReceiver screenReceiver;
    public final List<BooleanResultListener> listeners = new ArrayList<>();

    public ScreenStateNotifier(Context context) {
        this.context = context;

        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public void addListener(BooleanResultListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }

            // Checked even when the listener was a duplicate, so one receiver is created and
            // shared by all listeners.
            if (screenReceiver == null) {
                screenReceiver = new ScreenOnReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                context.registerReceiver(screenReceiver, intentFilter);
            }
        }
    }

    public void removeListener(BooleanResultListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);

            // Unregisters only when the last listener leaves; removing an absent listener from a
            // non-empty list leaves the receiver in place.
            if (listeners.isEmpty()) {
                if (screenReceiver != null) {
                    context.unregisterReceiver(screenReceiver);
                    screenReceiver = null;
                }
            }
        }
    }

    @Override
    public void onResult(boolean screenOn) {
        synchronized (listeners) {
            for (BooleanResultListener listener : listeners) {
                listener.onResult(screenOn);
            }
        }
    }
}
