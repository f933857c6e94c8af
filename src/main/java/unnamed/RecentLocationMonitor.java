package unnamed;

import com.raltatia.datacollection.measurements.base.TimeFixedLocation;
import com.raltatia.datacollection.routines.RoutineService;

/** Monitor of HAS_RECENT_LOCATION: reports it when the location tracker gets a recent fix. */
public class RecentLocationMonitor implements DataTransferListener, TimedLocationListener {
    public static final class Holder {
        public static final RecentLocationMonitor instance = new RecentLocationMonitor();
    }

    @Override
    public void startMonitoring() {
        GoogleLocationTracker.SingletonHolder.INSTANCE.addListener(this);
    }

    @Override
    public void stopMonitoring() {
        GoogleLocationTracker.SingletonHolder.INSTANCE.removeListener(this);
    }

    @Override
    public void onLocation(TimeFixedLocation location) {
        if (AppContext.isLocationRecent(location, ConfigManager.getInstance().config.getLocationMaxAge())) {
            RoutineService.dispatchEvent(MonitorScheduler.Event.HAS_RECENT_LOCATION);
        }
    }
}
