/*
 * Supplies the advertising ID to a caller, either from GDPRSharedPref or from a fresh
 * GoogleAIDAsyncTask lookup. A freshly fetched value is passed to GDPRManager.handleGoogleAIDInfo
 * before the caller's onSuccess runs, so the manager has processed it by the time the caller hears
 * about it.
 */
package com.elnezo.cuebiqsdk.task;

import android.content.Context;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRManager;
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.model.wrapper.GoogleAIDInfo;

/**
 *  Repository to get Google Ad ID
 */
public class GoogleAIDRepository {

    public final Context context;
    public final GDPRManager gdprManager;
    public final GDPRSharedPref preferences;

    public GoogleAIDRepository(GDPRManager gdprManager,
                               Context context,
                               GDPRSharedPref preferences) {
        this.gdprManager = gdprManager;
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * The caller's callback may be null here; a fetched value still reaches gdprManager, and an
     * error is only logged.
     */
    public void retrieveAndSaveGoogleAID(final GoogleAIDRepositoryCallback repositoryCallback) {
        GoogleAIDCallback callback = new GoogleAIDCallback() {
            @Override
            public void onError() {
                ElnezoSDKImpl.log("google AID call error");
                if (repositoryCallback != null) {
                    repositoryCallback.onError();
                }
            }

            @Override
            public void onSuccess(GoogleAIDInfo adKeyInfo) {
                ElnezoSDKImpl.log("google AID call success: " + adKeyInfo.getId());
                gdprManager.handleGoogleAIDInfo(adKeyInfo);
                if (repositoryCallback != null) {
                    repositoryCallback.onSuccess(adKeyInfo);
                }
            }
        };
        new GoogleAIDAsyncTask(callback).execute(this.context);
    }

    public void retrieveGoogleAIDFromCacheIfExist(final GoogleAIDRepositoryCallback callback) {
        // A null or empty cached ID counts as absent and starts an asynchronous lookup. Otherwise
        // the callback fires synchronously with the cached ID and the isGAIDDisabled flag, and on
        // this path the callback must not be null.
        if (null != preferences.retrieveGoogleAdvID() && !"".equals(preferences.retrieveGoogleAdvID())) {
            ElnezoSDKImpl.log("google AID already saved: " + preferences.retrieveGoogleAdvID());
            callback.onSuccess(new GoogleAIDInfo(preferences.retrieveGoogleAdvID(), preferences.isGAIDDisabled()));
        } else {
            retrieveAndSaveGoogleAID(callback);
        }
    }
}
