/*
 * Deprecated placeholder whose constructor accepts location details but stores nothing.
 */
package unnamed;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public class LocationRecord {
    public LocationRecord(Date now, LocationAccuracy coarseLocation, Set<String> provider, boolean fineLocation, Location location) {

    }
}
