/*
 * Gathers every reason data collection is currently blocked rather than stopping at the first one.
 * canCollect runs six independent checks: basic requirements, OS permission, publisher switch,
 * coverage status, GDPRManager consent and ad opt-out. It returns the reasons that apply, so an
 * empty list means collection may proceed. canStartSDK is the basic-requirements step and can also
 * be called alone. gdprSharedPref can be replaced later through setGDPRPreference.
 */
package com.elnezo.cuebiqsdk.utils;

import android.content.Context;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.coverage.CoverageFlow;
import com.elnezo.cuebiqsdk.coverage.CoverageRepository;
import com.elnezo.cuebiqsdk.gdpr.GDPRManager;
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.model.config.Settings;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;

import java.util.ArrayList;
import java.util.List;

public class CanCollectCheck {

    public final Settings settings;
    public final GDPRManager gdprManager;
    public final Context context;
    public int currentOSVersion;
    public GDPRSharedPref gdprSharedPref;

    public CanCollectCheck(Context context, Settings settings, GDPRManager gdprManager, GDPRSharedPref gdprSharedPref, int currentOSVersion) {
        this.context = context;
        this.settings = settings;
        this.gdprManager = gdprManager;
        this.gdprSharedPref = gdprSharedPref;
        this.currentOSVersion = currentOSVersion;
    }

    /**
     * Each check appends independently, so one call can return several reasons. For example, a
     * null preference store yields DueToBasicRequirements while the publisher check is skipped by
     * its null guard. coverageRepository must be non-null.
     */
    public List<CollectionDisableReason> canCollect(CoverageRepository coverageRepository) {
        List<CollectionDisableReason> disableReasons = new ArrayList<>();

        if (!canStartSDK()) {
            disableReasons.add(CollectionDisableReason.DueToBasicRequirements);
        }


        // Permission is checked against the OS version reported by the global current environment,
        // not against the currentOSVersion field.
        if (!GlobalKt.getCurrent().getCheckOSPermissionGranted().invoke(GlobalKt.getCurrent().getOsVersion().invoke())) {
            ElnezoSDKImpl.log("CanCollectCheck -> OS permission disabled");
            disableReasons.add(CollectionDisableReason.DueToMissingLocationPermission);
        }

        if (gdprSharedPref != null && !gdprSharedPref.retrievePublisherEnableCollection()) {
            ElnezoSDKImpl.log("CanCollectCheck -> publisher disabled collection.");
            disableReasons.add(CollectionDisableReason.DueToPublisherDisableCollection);
        }

        // Any status other than CHECKED, including not yet checked, blocks collection.
        if (coverageRepository.getCoverageStatus() != CoverageFlow.CoverageStatus.CHECKED) {
            ElnezoSDKImpl.log("CanCollectCheck -> Coverage is closed or unchecked.");
            disableReasons.add(CollectionDisableReason.DueToCoverageClosed);
        }

        if (!gdprManager.canCollect()) {
            ElnezoSDKImpl.log("CanCollectCheck -> GDPR not compliant, stop tracking.");
            disableReasons.add(CollectionDisableReason.DueToPrivacy);
        }

        if (Utils.isOptedOut(settings, gdprSharedPref)) {
            ElnezoSDKImpl.log("CanCollectCheck -> device is in OptOut from interest-based advertising, stop tracking.");
            disableReasons.add(CollectionDisableReason.DueToOptedOut);
        }

        return disableReasons;
    }

    public boolean canStartSDK() {
        String failure = null;
        // Only the first failing condition is logged. For example, with settings.getAmvs() at 21
        // and currentOSVersion at 19, it logs the API-level message and returns false.
        if (null == context) {
            failure = "CanCollectCheck -> SDK has null context.";
        } else if (null == gdprSharedPref) {
            failure = "CanCollectCheck -> preference is null.";
        } else if (currentOSVersion < settings.getAmvs()) {
            failure = "CanCollectCheck -> SDK can not collect cos ElnezoSDK works only on Android API Level " + settings.getAmvs() + "+";
        }
        if (failure != null) {
            ElnezoSDKImpl.log(failure);
            return false;
        } else
            return true;

    }

    public void setGDPRPreference(GDPRSharedPref gdprSharedPref) {
        this.gdprSharedPref = gdprSharedPref;
    }
}
