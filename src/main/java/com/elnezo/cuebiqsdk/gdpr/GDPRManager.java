/*
 * Decides whether data collection may run and drives the consent flow. canCollect uses a per-app
 * setting when the country is outside the regulation, and otherwise requires a stored acceptance.
 * The consent flow first reads the cached regulation consent. An answered status is reported at
 * once as a returning user; otherwise the coordinator shows its dialog, and the result is
 * forwarded as a new user. Every result reports the flow as finished and compliance as not
 * skipped.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.app.Activity;

import com.elnezo.cuebiqsdk.model.wrapper.GoogleAIDInfo;
import com.elnezo.cuebiqsdk.sdk2.models.Answer;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage;

public class GDPRManager {

    public interface ElnezoCoreGDPRComplianceFlowCallback {

        /**
         * isNewUser is true only when a dialog was shown in this call, and userAccepted carries
         * the user's answer, whether it was given now or earlier.
         */
        void onResult(
            String text,
            boolean isNewUser,
            boolean twoStepComplianceFinished,
            boolean userAccepted,
            boolean userSkippedCompliance
        );
    }

    public GDPRManager(GDPRStatusProvider statusProvider,
                GDPRConsentCoordinator consentCoordinator,
                GDPRSharedPref gdprSharedPref) {

        this.statusProvider = statusProvider;
        this.consentCoordinator = consentCoordinator;
        this.gdprSharedPref = gdprSharedPref;
    }

    public boolean canCollect() {

        // Outside the regulation, the stored per-app switch decides, and it defaults to true. For
        // APPLICABLE and also UNKNOWN countries, only an ACCEPTED status allows collection, so
        // UNKNOWN and REFUSED both block it.
        if (this.statusProvider.GDPRCountryStatus() == GDPRStatusProvider.CountryGDPRStatus.NOT_APPLICABLE) {
            return this.statusProvider.getCollectionEnableStatusForNonGDPRCountry();
        } else {
            return this.statusProvider.complianceStatus() == GDPRStatusProvider.GDPRComplianceStatus.ACCEPTED;
        }
    }

    public void handleGoogleAIDInfo(GoogleAIDInfo obj) {

        boolean optOut = obj.isOptOut();

        // The opt-out flag is always written, even when the ID is unchanged.
        this.gdprSharedPref.setIsGAIDDisabled(optOut);

        String oldID = this.gdprSharedPref.retrieveGoogleAdvID();

        // The ID is saved only when the stored one is missing, empty, or different, so an
        // unchanged ID is not rewritten.
        if (oldID == null || "".equals(oldID) || !oldID.equals(obj.getId())) {
            this.gdprSharedPref.saveGoogleAdvID(obj.getId());
        }
    }

    public boolean shouldRetrieveCountryStatus() {
        // True until a country flag has been stored in preferences.
        return this.statusProvider.GDPRCountryStatus() == GDPRStatusProvider.CountryGDPRStatus.UNKNOWN;
    }

    public void showConsentRegulationFlowIfNeededWithContext(
        Activity context,
        GDPRConsentCoordinator consentCoordinator,
        final ElnezoCoreGDPRComplianceFlowCallback completion
    ) {

        // Replaces the coordinator given at construction, and later flows on this manager keep
        // using it.
        this.consentCoordinator = consentCoordinator;

        showGDPRFlowIfNeededWithContext(context, completion);
    }

    public void showConsentRegulationFlowIfNeededWithContext(
        Activity context,
        boolean isIndependentFromPlayServices,
        final ElnezoCoreGDPRComplianceFlowCallback callback
    ){

        final GDPRConsentCoordinator consentCoordinator = GDPRConsentCoordinator.coordinator(isIndependentFromPlayServices);
        this.showConsentRegulationFlowIfNeededWithContext(context,consentCoordinator,callback);
    }

    private void showGDPRFlowIfNeededWithContext(final Activity context,
                                                 final ElnezoCoreGDPRComplianceFlowCallback listener) {
        // The Runnable is invoked directly rather than posted, so the cache check runs
        // synchronously on the caller's thread.
        new Runnable() {
            @Override
            public void run() {
                final RegulationConsent regulationConsent = CacheStorage.regulationConsent(context.getApplicationContext()).getCurrentValue();
                final RegulationStatus regulationStatus = regulationConsent.getRegulationStatus();

                // An Answered status means a choice was already recorded, so no dialog is shown.
                // Acceptance is taken from isAnsweredAndAccepted being Yes.
                if (regulationStatus instanceof RegulationStatus.Answered) {
                    final RegulationStatus.Answered regulationAnsweredStatus = (RegulationStatus.Answered) regulationStatus;
                    listener.onResult(
                            regulationAnsweredStatus.getMetadata().getConsentText(),
                            false,
                            true,
                            regulationConsent.isAnsweredAndAccepted() == Answer.Yes,
                            false
                    );
                } else {
                    showStep1ConsentRegulationComplianceWithContext(context ,listener);
                }
            }
        }.run();
    }

    private void showStep1ConsentRegulationComplianceWithContext(Activity context,
                                                                 final ElnezoCoreGDPRComplianceFlowCallback callback) {

        this.consentCoordinator.startShowingDialog(context, new GDPRCoordinatorListener() {

            @Override
            public void onComplete(String text, boolean userAccepted, int modality) {

                // The coordinator's modality is dropped, and the result is reported as a new user
                // who finished the flow.
                callback.onResult(
                        text,
                        true,
                        true,
                        userAccepted,
                        false
                );
            }
        });
    }

    public GDPRSharedPref gdprSharedPref;

    public GDPRStatusProvider statusProvider;
    public GDPRConsentCoordinator consentCoordinator;
}
