package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

/**
 * The SDK's stored settings: its preferences file, the server settings, the time the SDK was
 * started first and the last known location.
 */
public class AppSettings {
    public static final class Holder {
        public static final AppSettings INSTANCE = new AppSettings();
    }

    public SharedPreferences getPreferences() {
        return AppContext.context.getSharedPreferences("raltatia_sdk", Context.MODE_PRIVATE);
    }

    /** Time the SDK was first started; 0 until then. */
    public long getTimestamp() {
        return getPreferences().getLong("initialised_time", 0L);
    }

    public long getConfigDownloadTime() {
        return getPreferences().getLong("config_download_time", 0L);
    }

    public TimeFixedLocation getLastLocation() {
        SharedPreferences prefs = getPreferences();
        if (!prefs.contains("last_location_time")) {
            return null;
        }
        Location location = new Location("stored");
        location.setLatitude(Double.longBitsToDouble(prefs.getLong("last_location_latitude", 0L)));
        location.setLongitude(Double.longBitsToDouble(prefs.getLong("last_location_longitude", 0L)));
        location.setTime(prefs.getLong("last_location_time", 0L));
        return new TimeFixedLocation(location);
    }

    public void save(TimeFixedLocation location) {
        if (location == null) {
            return;
        }
        getPreferences().edit()
                .putLong("last_location_latitude", Double.doubleToLongBits(location.latitude))
                .putLong("last_location_longitude", Double.doubleToLongBits(location.longitude))
                .putLong("last_location_time", location.time)
                .apply();
    }
}
