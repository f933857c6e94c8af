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

    void addListener2(LocationListener2 listener);
    void removeListener2(LocationListener2 listener);
}
