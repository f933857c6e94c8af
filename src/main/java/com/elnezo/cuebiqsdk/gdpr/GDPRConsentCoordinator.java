/*
 * Base for the two consent dialog flows, holding the text provider they fetch disclaimer text
 * from. The factory returns the independent flow when its flag is true and the all-or-nothing flow
 * otherwise.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.app.Activity;

import com.elnezo.cuebiqsdk.api.APIHelperImpl;
import com.elnezo.cuebiqsdk.network.DefaultNetworkConfiguration;
import com.elnezo.cuebiqsdk.network.OkHttpClientProvider;

public abstract class GDPRConsentCoordinator {

    public GDPRConsentCoordinator(GDPRTextProvider textProvider) {
        this.textProvider = textProvider;
    }

    public GDPRConsentCoordinator() {
        // Default wiring builds the provider from the shared OkHttp client and the default network
        // configuration.
        this(new GDPRTextProvider(
            new APIHelperImpl(OkHttpClientProvider.get().getHTTPClient()),
            new DefaultNetworkConfiguration())
        );
    }

    public abstract void startShowingDialog(Activity context, final GDPRCoordinatorListener listener);

    public static GDPRConsentCoordinator coordinator(boolean isIndependent) {

        return isIndependent
            ? new GDPRIndependentCoordinator()
            : new GDPRAllOrNothingCoordinator();
    }

    public GDPRTextProvider textProvider;
}
