/*
 * Sends the stored regulation consent to the server when the consent calls for it and every
 * request parameter is present, then marks it as sent. The consent check and checkRequirements are
 * zipped, the answered status is extracted, and the SyncConsentClient call runs. On success,
 * MarkRegulationSent updates the shared SDK status through the same accessor used to read it.
 * Ignored errors are then discarded, and any remaining failure is logged.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.api.SyncConsentClient;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final public class RegulationConsentServerUpdate implements RegulationConsentRemoteSynchronization {

    public final SDKStatusAccessor sdkStatusAccessor;

    public final SyncConsentClient syncConsentClient;

    public final SdkContext sdkContext;

    public RegulationConsentServerUpdate(
            final SDKStatusAccessor sdkStatusAccessor,
            final SyncConsentClient syncConsentClient,
            final SdkContext sdkContext
    ) {
        this.sdkStatusAccessor = sdkStatusAccessor;
        this.syncConsentClient = syncConsentClient;
        this.sdkContext = sdkContext;
    }

    @Override
    public QTry<Unit, ElnezoError> updateServerIfNeeded() {
        QTry.Companion companion = QTry.Companion;
        // Both sides are built before zipping. When both fail, PreferRequirementsError keeps the
        // requirements error, so a missing GAID, locale or app key is reported instead of being
        // dropped as ignored.
        return QTryKt.discardErrorIf(companion.zipMerge(
                companion.<Consent, ElnezoError>success(sdkStatusAccessor.get().getConsent())
                        .filterOr(ConsentIgnoredError.INSTANCE, ShouldSendConsent.INSTANCE),
                RegulationConsentServerUpdateKt.checkRequirements(sdkContext, sdkStatusAccessor),
                PreferRequirementsError.INSTANCE
        ).flatMap(AnsweredConsentRequirements.INSTANCE)
        .flatMap(new Function1<Tuple2<RegulationStatus.Answered, Requirements>, QTry<Unit, ElnezoError>>() {

            @Override
            public QTry<Unit, ElnezoError> invoke(Tuple2<RegulationStatus.Answered, Requirements> tuple2) {
                RegulationStatus.Answered answered = tuple2.component1();
                Requirements requirements = tuple2.component2();

                ElnezoSDKImpl.log("consent updateServerIfNeeded -> sending consent");

                // Only the answered status is sent, not the whole consent. The seven requirement
                // fields are passed in the same order in which BuildRequirements filled
                // Requirements.
                return syncConsentClient.executeCall(
                        answered,
                        requirements.getGaid(),
                        requirements.getPackageName(),
                        requirements.getAppVersion(),
                        requirements.getElnezoSDKVersion(),
                        requirements.getOsVersion(),
                        requirements.getLocale(),
                        requirements.getAppKey()
                );
            }
        }).onSuccess(new Function1<Unit, Unit>() {

            @Override
            public Unit invoke(Unit unit) {
                ElnezoSDKImpl.log("consent updateServerIfNeeded -> consent is sync with server");
                // The sent flag is updated only after the client call succeeds, so a failed call
                // leaves the stored consent unchanged for the next updateServerIfNeeded.
                SDKStatusAccessorKt.modify(sdkStatusAccessor, MarkRegulationSent.INSTANCE);
                return Unit.INSTANCE;
            }
        }), IsIgnoredError.INSTANCE)
        .onFailure(LogSyncFailure.INSTANCE);
    }
}
