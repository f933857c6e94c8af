/*
 * Reads the current GAID from the global state. When it is available, it records its enabled flag
 * and its value in the GDPR shared preferences, then folds it into the SDK consent status through
 * the status accessor. The result is a QTry: success carrying Unit once these updates run, or
 * failure with the gaid-unavailable error when the global supplier returns anything other than
 * GAID.Available. On failure, no preference or status change is made.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RetrieveAndUpdateGAID {
    public final SDKStatusAccessor sdkStatusAccessor;
    public final GDPRSharedPref gdprSharedPref;

    public RetrieveAndUpdateGAID(SDKStatusAccessor sdkStatusAccessor, GDPRSharedPref gdprSharedPref) {
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.gdprSharedPref = gdprSharedPref;
    }

    public final QTry<Unit, ElnezoError> retrieveAndUpdate() {
        // The supplier is called on every retrieveAndUpdate call, and its result is typed as
        // Object, so it is narrowed below.
        Object gaid = GlobalKt.getCurrent().getGaid().invoke();
        GAID.Available available = null;
        if (gaid instanceof GAID.Available) {
            available = (GAID.Available) gaid;
        }
        QTry.Companion companion = QTry.Companion;
        // Stores the retrieved GAID locally and updates the SDK consent status with it
        final class GaidUpdateAction extends Lambda implements Function1 {
            public final void invoke(GAID.Available gaidModel) {
                // Any status other than Enabled, not just an explicit disabled one, marks the GAID
                // as disabled.
                RetrieveAndUpdateGAID.this.gdprSharedPref.setIsGAIDDisabled(gaidModel.getStatus() != GAID.Status.Enabled);
                RetrieveAndUpdateGAID.this.gdprSharedPref.saveGoogleAdvID(gaidModel.getGaid());

                ElnezoSDKImpl.log("UpdateRegulationConsentInit -> check if GAID is modified, update regulation sent status if needed");
                // Runs after both preference writes, so the stored flag and value are already
                // saved when the consent status is modified.
                SDKStatusAccessorKt.modify(RetrieveAndUpdateGAID.this.sdkStatusAccessor,
                        new GaidStatusModifier(gaidModel));
            }

            public GaidUpdateAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((GAID.Available) o);
                return Unit.INSTANCE;
            }
        }
        // onSuccess runs the storing action on the success path, and map then swaps the GAID for
        // Unit, so callers only learn whether the update happened.
        return (available != null ? companion.success(available)
                : companion.failure(ElnezoError.Companion.gaidUnavailable())).onSuccess(new GaidUpdateAction())
                .map(GaidNoOp.INSTANCE);
    }

}
