/* Stand-in for Google Play services (play-services-location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls; no location service answers. */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Every call fails as it does on a device without Play services (API_NOT_CONNECTED). */
public class FusedLocationProviderClient {
    static Exception unavailable() {
        return new ApiException(new Status(17, "Play services not available"));
    }

    public Task<Location> getLastLocation() {
        return Tasks.forException(unavailable());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Tasks.forException(unavailable());
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.forException(unavailable());
    }
}
