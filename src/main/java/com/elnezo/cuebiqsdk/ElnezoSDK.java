package com.elnezo.cuebiqsdk;

import android.content.Context;

/**
 * The SDK's public calls.
 */
public final class ElnezoSDK {

    /** The consent screen the user answered; sent to the server by name. */
    public enum RegulationConsentFlow {
        CONSENT_NOTICE,
        EXPANSION_NOTICE,
        SETTINGS
    }

    /**
     * Records the user's answer to consentText, shown in flow, and brings the server up to date.
     * Returns at once; the work runs on the SDK's own thread.
     */
    public static void userUpdatedConsentGranting(Context context, boolean granted,
            RegulationConsentFlow flow, String consentText) {
        ElnezoSDKImpl.userUpdatedConsentGranting(context, granted, flow, consentText);
    }

    private ElnezoSDK() {
    }
}
