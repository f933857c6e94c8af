package unnamed;

import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

/**
 * Supplies locations, which are already attached with time
 */
public interface TimedLocationSource {
    boolean isActive();
    /**
     * The returned location already carries its fix time.
     */
    TimeFixedLocation getLocation();

    void addListener(TimedLocationListener listener);
    void removeListener(TimedLocationListener listener);
}
