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

    void addListener(LocationListener2 listener);
    void removeListener(LocationListener2 listener);
}
