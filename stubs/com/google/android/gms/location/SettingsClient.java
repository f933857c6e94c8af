/* Stand-in for Google Play services' SettingsClient (play-services-location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls. With the Play services package installed it answers from the platform's GPS and network providers, as LocationServices.SettingsApi does (an unsatisfied check fails with RESOLUTION_REQUIRED); without it the check fails with API_NOT_CONNECTED. */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return Tasks.forException(FusedLocationProviderClient.unavailable());
        }
        LocationSettingsResult result = LocationServices.checkSettings(context, request);
        return result.getStatus().isSuccess()
                ? Tasks.forResult(new LocationSettingsResponse(result.getLocationSettingsStates()))
                : Tasks.<LocationSettingsResponse>forException(new ApiException(result.getStatus()));
    }
}
