/* Stand-in for Google Play services (play-services-base/location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls; the client connects when the Play services package is installed (see GoogleApiClient). */
package com.google.android.gms.common.api;

/** Holds a result that is known at once: the callback is called when it is set. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
