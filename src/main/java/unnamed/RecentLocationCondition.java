/*
 * Decides whether a recent enough location fix is available, yielding HAS_RECENT_LOCATION or
 * LACKS_RECENT_LOCATION. On each getResult call it reads the current config to choose between the
 * shared fused provider, which it wires up on first use, and the GoogleLocationTracker singleton.
 * It then checks the fix against the maximum age taken from the config captured at construction.
 * It adds no columns to ContentValues.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

public class RecentLocationCondition implements Measurement2 {
  public Loggable settings;
  
  {
    // Captured once per object. getResult takes the maximum location age from this copy, not from
    // the config it reads on each call.
    settings = ConfigManager.getInstance().config;
  }
  
  @Override
  public EmptyFlags getResult() {
    ConfigWrapper config = ConfigManager.getInstance().config;
    TimedLocationSource locationTracker;
    
    if (config.useFusedLocation()) {
      Context context = AppContext.context;
      AppSettings appSettings = AppSettings.Holder.INSTANCE;
      PermissionChecker permissions = PermissionChecker.Holder.INSTANCE;
      FusedLocationProvider fusedProvider = FusedLocationProvider.InstanceHolder.instance;
      
      locationTracker = fusedProvider;
      // Set up the shared fused provider on first use.
      if (fusedProvider.fusedClient == null) {
        fusedProvider.permissions = permissions;
        fusedProvider.fusedClient = LocationServices.getFusedLocationProviderClient(context);
        fusedProvider.settingsClient = LocationServices.getSettingsClient(context);
        fusedProvider.locationStore = appSettings;
        fusedProvider.config = config;
        fusedProvider.lastLocation = appSettings.getLastLocation();
        fusedProvider.locationCallback = new FusedLocationCallback(fusedProvider);
      }
    } else {
      locationTracker = GoogleLocationTracker.SingletonHolder.INSTANCE;
    }
    
    TimeFixedLocation location = locationTracker.getLocation();
    String message = "getCorrespondingEvent() last known location: "
        + location;
    
    if (AppContext.isLocationRecent(location, ((ConfigWrapper) settings).getLocationMaxAge())) {
      return EmptyFlags.HAS_RECENT_LOCATION;
    }
    
    return EmptyFlags.LACKS_RECENT_LOCATION;
  }
  
  @Override
  public ContentValues fillValues(ContentValues values) {
    return values;
  }
}
