/*
 * Holds two thread-safe boolean flags, for power balancing and for location, both starting false;
 * toString prints their current values under m-prefixed labels.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationSettings {
    public AtomicBoolean balancePowerEnabled = new AtomicBoolean(false);
    public AtomicBoolean locationEnabled = new AtomicBoolean(false);

    @Override
    public String toString() {
        return "LocationSettings{" +
                "mBalancePowerEnabled=" + balancePowerEnabled +
                ", mLocationEnabled=" + locationEnabled +
                '}';
    }
}
