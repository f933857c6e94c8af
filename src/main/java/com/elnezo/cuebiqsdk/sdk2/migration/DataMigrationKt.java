/*
 * Moves an older GDPR compliance answer into the regulation consent kept in the SDK status. It
 * acts only when the stored regulation status is still NeverAnswered and the old status is not
 * UNKNOWN. In that case it reports collection as enabled unless the old answer was REFUSED, then
 * rewrites the status with a regulation consent that counts as accepted only for ACCEPTED, using
 * the CONSENT_NOTICE flow. The accessor, the old status and the collection callback are passed as
 * functions, so each is evaluated where it is used.
 */
package com.elnezo.cuebiqsdk.sdk2.migration;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DataMigrationKt {
    public static final void migrationConsent(Function0<? extends SDKStatusAccessor> getAccessor,
            Function0<? extends GDPRStatusProvider.GDPRComplianceStatus> getGDPRComplianceStatus,
            Function1<? super Boolean, Unit> updateCollectionEnableStatusForNonGDPRCountry) {

        // This consent, read once here, is the base the migration later updates.
        Consent consent = getAccessor.invoke().get().getConsent();

        // retrieve old user consent if exist
        boolean neverAnswered = consent.getRegulation().getRegulationStatus() instanceof RegulationStatus.NeverAnswered;
        GDPRStatusProvider.GDPRComplianceStatus oldStatus = getGDPRComplianceStatus.invoke();

        // Example: NeverAnswered with an old REFUSED answer reports collection disabled and stores
        // a refused consent, while an old UNKNOWN answer, or any regulation answer already given,
        // leaves everything unchanged.
        if (neverAnswered && oldStatus != GDPRStatusProvider.GDPRComplianceStatus.UNKNOWN) {
            ElnezoSDKImpl.log(new StringBuilder("migrationConsent -> old explicit consent was given as ")
                    .append(getGDPRComplianceStatus.invoke().name()).append(" and migration is needed").toString());
            // Any old value other than REFUSED, ACCEPTED included, turns collection on.
            updateCollectionEnableStatusForNonGDPRCountry.invoke(
                    getGDPRComplianceStatus.invoke() != GDPRStatusProvider.GDPRComplianceStatus.REFUSED);
            // Stores the old consent answer as the regulation consent
            final class ConsentMigration extends Lambda<SDKStatus> implements Function1<SDKStatus, SDKStatus> {
                public final Consent consent;
                public final Function0<? extends GDPRStatusProvider.GDPRComplianceStatus> getGDPRComplianceStatus;

                @Override
                public final SDKStatus invoke(SDKStatus status) {
                    // Updates the consent captured at the start rather than status.getConsent(),
                    // and passes an empty string as the last argument.
                    return status.copy(ConsentKt.updateRegulationConsent(consent,
                            getGDPRComplianceStatus.invoke() == GDPRStatusProvider.GDPRComplianceStatus.ACCEPTED,
                            ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE, ""));
                }

                public ConsentMigration(Consent consent,
                        Function0<? extends GDPRStatusProvider.GDPRComplianceStatus> getGDPRComplianceStatus) {
                    super(1);
                    this.consent = consent;
                    this.getGDPRComplianceStatus = getGDPRComplianceStatus;
                }
            }
            // A fresh accessor is requested for the write, and the old status supplier is called
            // again inside the modifier when it runs.
            SDKStatusAccessorKt.modify(getAccessor.invoke(), new ConsentMigration(consent, getGDPRComplianceStatus));
        }
    }
}
