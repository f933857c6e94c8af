package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.gdpr.GDPRTextProviderCallback;

/**
 * The SDK's calls that answer through a callback.
 */
public interface APIHelper {
    void fetchDisclaimer(DisclaimerRequest request, GDPRTextProviderCallback callback);
}
