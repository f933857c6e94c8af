/* Stand-in for Google Play services' ActivityRecognition (play-services-location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls. A connected GoogleApiClient's requests are accepted and removed; no activity detection exists on this host, so nothing is sent to the callback intent by the stand-in itself. */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class ActivityRecognition {
    public static final Api<Object> API = new Api<>("ActivityRecognition.API");

    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi() {
        @Override
        public PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis,
                                                            PendingIntent callbackIntent) {
            return answer(client);
        }

        @Override
        public PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
            return answer(client);
        }
    };

    private static PendingResult<Status> answer(GoogleApiClient client) {
        return new PendingResult<>(client.isConnected() ? new Status(CommonStatusCodes.SUCCESS) : LocationServices.NOT_CONNECTED);
    }
}
