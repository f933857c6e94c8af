/*
 * Single-method callback that receives each TimeFixedLocation through onLocation.
 */
package unnamed;

import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

/**
 * Listener for location updates.
 */
public interface TimedLocationListener {

    void onLocation(TimeFixedLocation location);
}
