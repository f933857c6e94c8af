/*
 * Handles the answer to a location settings check for a GoogleLocationTracker, working only
 * through the owner's fields. It first turns the result into a readable string, then records in
 * owner.helper.balancePowerEnabled whether the settings are satisfied. With location permission,
 * it gives the owner the last known location when that fix is recent enough. Otherwise it asks the
 * location API for updates and picks the request priority from the fine-location permission and
 * the flag just recorded, so the flag must be set before that choice.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

public class LocationSettingsCallback implements ResultCallback {

    public final GoogleLocationTracker owner;

    public LocationSettingsCallback(GoogleLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result result) {
        LocationSettingsResult locationSettingsResult = (LocationSettingsResult) result;
        StringBuilder logString = ProtoHelper.newBuilderWith("onResult() called with: locationSettingsResult = [");
        String locationSettingsResultCloneString = "null";
        if (locationSettingsResult != null) {
            // Any exception while reading the settings states or the status leaves the description
            // as "null" instead of stopping the callback.
            try {
                LocationSettingsStates locationSettingsStates = locationSettingsResult.getLocationSettingsStates();
                if (locationSettingsStates != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("LocationSettingsResult: [");
                    Status status = locationSettingsResult.getStatus();
                    String statusString = "null";
                    if (status != null) {
                        try {
                            statusString = "Status: {message: " + status.getStatusMessage() + ", statusCode: " +
                                    status.getStatusCode() + "}";
                        } catch (Exception e) {
                            //no-op
                        }
                    }
                    builder.append(statusString)
                            .append(", LocationSettingsStates: {")
                            .append("isNetworkLocationPresent: ")
                            .append(locationSettingsStates.isNetworkLocationPresent())
                            .append(", isNetworkLocationUsable: ")
                            .append(locationSettingsStates.isNetworkLocationUsable())
                            .append(", isGpsPresent: ")
                            .append(locationSettingsStates.isGpsPresent())
                            .append(", isGpsUsable: ")
                            .append(locationSettingsStates.isGpsUsable())
                            .append(", isLocationPresent: ")
                            .append(locationSettingsStates.isLocationPresent())
                            .append(", isLocationUsable: ")
                            .append(locationSettingsStates.isLocationUsable())
                            .append("}]");
                    locationSettingsResultCloneString = builder.toString();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        logString.append(locationSettingsResultCloneString)
                .append("] From thread: ")
                .append(Thread.currentThread().getId());
        logString.toString();

        Status status = locationSettingsResult.getStatus();
        // status code 0 means the location settings are satisfied
        if (status.getStatusCode() != 0) {
            // A nonzero status clears the flag, so a later update request on this path can choose
            // priority 100 when fine permission is held.
            owner.helper.balancePowerEnabled.set(false);
        } else {
            owner.helper.balancePowerEnabled.set(true);
        }

        // Without location permission nothing more happens: no cached location is delivered and no
        // updates are requested.
        if (owner.permissionChecker.hasLocationPermission()) {
            Location lastLocation = owner.locationApi.getLastLocation(owner.apiClient);
            String lastLocationLog = "getRecentLocation() called with: lastLocation = [" + lastLocation + "]";
            TimeFixedLocation location;
            // The assignment inside the condition runs only for a non-null last location. A fix
            // older than the configured maximum age is discarded, so location ends null and the
            // update path below runs.
            if (lastLocation == null || !AppContext.isLocationRecent(location = new TimeFixedLocation(lastLocation),
                    ((ConfigWrapper) owner.config).getLocationMaxAge())) {
                location = null;
            }
            if (location != null) {
                owner.onLocationUpdate(location);
            } else {
                ProtoHelper.newBuilderWith("requestLocationUpdate() called From thread: ")
                        .append(Thread.currentThread().getId()).toString();
                // Permission is checked again, and updates are requested only while the API client
                // exists and is connected; otherwise the method returns with nothing requested.
                if (owner.permissionChecker.hasLocationPermission()) {
                    GoogleApiClient client = owner.apiClient;
                    if (client != null && client.isConnected()) {
                        boolean highAccuracy = owner.permissionChecker.hasFineLocationPermission();
                        boolean settingsSatisfied = owner.helper.balancePowerEnabled.get();
                        LocationRequest request;
                        // 100: high accuracy, 102: balanced power accuracy
                        if (highAccuracy && !settingsSatisfied) {
                            request = owner.createLocationRequest(100);
                        } else {
                            request = owner.createLocationRequest(102);
                        }
                        String requestLog = "requestLocationUpdate() will perform with request: " + request;
                        // The owner itself is passed as the listener, so new fixes are delivered
                        // to it.
                        owner.locationApi.requestLocationUpdates(owner.apiClient, request, owner);
                    }
                }
            }
        }
    }
}
