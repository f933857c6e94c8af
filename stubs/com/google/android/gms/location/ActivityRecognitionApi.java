/* Stand-in for Google Play services (play-services-location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls; implemented in ActivityRecognition: a connected client's requests are accepted and removed, and no activity detection exists on this host. */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface ActivityRecognitionApi {
    PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent);

    PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent);
}
