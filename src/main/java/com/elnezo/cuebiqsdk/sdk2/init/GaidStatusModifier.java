/*
 * Wraps an available GAID in a function that turns an SDK status into a copy whose consent has
 * been passed through ConsentKt.updatingGAIDIfNeeded with that GAID.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GaidStatusModifier extends Lambda<SDKStatus>
        implements Function1<SDKStatus, SDKStatus> {
    /**
     * Fixed at construction and applied to every status this function receives.
     */
    public final GAID.Available gaidModel;

    @Override
    public final SDKStatus invoke(SDKStatus status) {
        return status.copy(ConsentKt.updatingGAIDIfNeeded(status.getConsent(), gaidModel));
    }

    public GaidStatusModifier(GAID.Available gaidModel) {
        super(1);
        this.gaidModel = gaidModel;
    }
}
