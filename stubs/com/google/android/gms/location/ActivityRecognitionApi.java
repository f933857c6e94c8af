/* Stand-in for Google Play services (play-services-location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls; no activity recognition service answers. */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface ActivityRecognitionApi {
    PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent);

    PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent);
}
