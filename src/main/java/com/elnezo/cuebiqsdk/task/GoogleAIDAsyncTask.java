/*
 * Fetches the advertising ID and limit-ad-tracking flag on an AsyncTask background thread and
 * hands the result to a GoogleAIDCallback on the main thread, using a null result as the failure
 * signal between the two steps.
 */
package com.elnezo.cuebiqsdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.model.wrapper.GoogleAIDInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Retrieve GoogleAdID using Google Play Service library
 */
public class GoogleAIDAsyncTask extends AsyncTask<Context, Void, GoogleAIDInfo> {

    public GoogleAIDCallback callback;

    public GoogleAIDAsyncTask(GoogleAIDCallback callback) {
        this.callback = callback;
    }

    @Override
    public GoogleAIDInfo doInBackground(Context... context) {
        try {
            // Only the first Context is read, so execute must be given at least one; this Play
            // Services call blocks, which is why it runs in doInBackground.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context[0]);
            String googleAID = adInfo.getId();
            boolean googleOptOutAD = adInfo.isLimitAdTrackingEnabled();
            ElnezoSDKImpl.log("GoogleTask -> GoogleAID: " + googleAID + " isOptOut: " + googleOptOutAD);
            return new GoogleAIDInfo(googleAID, googleOptOutAD);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        // Either caught failure falls through to null, which onPostExecute turns into
        // callback.onError.
        return null;
    }

    @Override
    public void onPostExecute(GoogleAIDInfo adKeyInfo) {
        super.onPostExecute(adKeyInfo);
        if (adKeyInfo == null)
            callback.onError();
        else
            callback.onSuccess(adKeyInfo);
    }
}
