package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

public class RecentLocationCondition implements Measurement2 {
  public Loggable settings;
  
  {
    // Config is read once at construction. getResult picks the provider from the current config
    // but takes the maximum age from this copy.
    settings = ConfigManager.getInstance().config;
  }
  
  @Override
  public EmptyFlags getResult() {
    ConfigWrapper config = ConfigManager.getInstance().config;
    TimedLocationSource locationTracker;
    
    if (config.useFusedLocationProvider()) {
      Context context = AppContext.context;
      AppSettings appSettings = AppSettings.Holder.INSTANCE;
      PermissionChecker permissions = PermissionChecker.Holder.INSTANCE;
      FusedLocationProvider2 fusedProvider = FusedLocationProvider2.Holder.INSTANCE;
      
      locationTracker = fusedProvider;
      // Set up the shared fused provider on first use.
      if (fusedProvider.fusedLocationClient == null) {
        fusedProvider.permissionChecker = permissions;
        fusedProvider.locationRequestFactory = new LocationRequestFactory();
        fusedProvider.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        fusedProvider.settingsClient = LocationServices.getSettingsClient(context);
        fusedProvider.appSettings = appSettings;
        fusedProvider.config = config;
        fusedProvider.storedLocation = appSettings.getStoredLocation();
        fusedProvider.locationCallback = new FusedLocationCallback(fusedProvider);
        fusedProvider.initialize();
      }
    } else {
      locationTracker = GoogleLocationTracker.SingletonHolder.INSTANCE;
    }
    
    TimeFixedLocation location = locationTracker.getLocation();
    String message = "getCorrespondingEvent() last known location: "
        + location;
    
    // Recent means no older than the location max age from the config.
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
