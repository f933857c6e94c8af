package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

/** Keeps the fused provider's last location and tells its listeners. */
public class FusedLocationCallback extends LocationCallback {
    public final FusedLocationProvider provider;

    public FusedLocationCallback(FusedLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result == null ? null : result.getLastLocation();
        if (location == null) {
            return;
        }
        provider.lastLocation = new TimeFixedLocation(location);
        for (TimedLocationListener listener : provider.listeners) {
            listener.onLocation(provider.lastLocation);
        }
    }
}
