package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltatia.datacollection.routines.RoutineService;

import java.util.concurrent.atomic.AtomicBoolean;

/** Monitor of SIGNIFICANT_LOCATION_AND_TIME_CHANGE: reports a change of time zone. */
public class LocationTimeChangeMonitor extends BroadcastReceiver implements DataTransferListener {
    public static final LocationTimeChangeMonitor INSTANCE = new LocationTimeChangeMonitor();
    public final AtomicBoolean monitoring = new AtomicBoolean(false);

    public static LocationTimeChangeMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void startMonitoring() {
        if (monitoring.compareAndSet(false, true)) {
            AppContext.registerReceiver(this, new String[]{Intent.ACTION_TIMEZONE_CHANGED});
        }
    }

    @Override
    public void stopMonitoring() {
        if (monitoring.compareAndSet(true, false)) {
            AppContext.context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RoutineService.dispatchEvent(MonitorScheduler.Event.SIGNIFICANT_LOCATION_AND_TIME_CHANGE);
    }
}
