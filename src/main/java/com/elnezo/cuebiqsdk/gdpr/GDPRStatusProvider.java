/*
 * Reads and writes consent and country flags in the SharedPreferences it is given, and maps the
 * stored integers to enums. For both integer keys, an absent value (read as -1) means UNKNOWN, 1
 * means the positive state, and any other number means the negative one.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.content.SharedPreferences;

public class GDPRStatusProvider {

    public enum GDPRComplianceStatus {
        UNKNOWN,
        ACCEPTED,
        REFUSED
    }

    public enum CountryGDPRStatus {
        APPLICABLE,
        NOT_APPLICABLE,
        UNKNOWN
    }

    public GDPRStatusProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public CountryGDPRStatus GDPRCountryStatus() {

        // For example, a stored 1 gives APPLICABLE, 0 or 2 gives NOT_APPLICABLE, and an absent key
        // gives UNKNOWN. Nothing in this class writes this key.
        int isGDPRCountry = preferences.getInt("q_is_gdpr_country", -1);

        if (isGDPRCountry == -1) {

            return  CountryGDPRStatus.UNKNOWN;

        } else {

            return isGDPRCountry == 1
                ? CountryGDPRStatus.APPLICABLE
                : CountryGDPRStatus.NOT_APPLICABLE;
        }
    }

    public GDPRComplianceStatus complianceStatus() {

        int isAccepted = preferences.getInt("q_gdpr_compliance_flow_already_run", -1);
        if (isAccepted == -1 /* UNKNOWN */ ) {
            return GDPRComplianceStatus.UNKNOWN;
        } else {
            return isAccepted == 1
                ? GDPRComplianceStatus.ACCEPTED
                : GDPRComplianceStatus.REFUSED;
        }
    }

    public void setCompliance(boolean wasAccepted) {

        // Writes only 1 or 0, so once this is called, complianceStatus no longer returns UNKNOWN
        // for these preferences. apply() persists in the background, but the new value is readable
        // at once.
        preferences.edit().putInt("q_gdpr_compliance_flow_already_run", wasAccepted ? 1 : 0 ).apply();
    }

    public void setCollectionEnableStatusForNonGDPRCountry(boolean enabled) {

        preferences.edit().putBoolean("not_gdpr_app_specific_consent", enabled).apply();

    }

    public boolean getCollectionEnableStatusForNonGDPRCountry() {

        // Defaults to true, so collection outside the regulation stays enabled until it is
        // explicitly set to false.
        return preferences.getBoolean("not_gdpr_app_specific_consent", true);
    }

    public boolean isCoverageVerified() {
        // Only checks that some country string is stored; its value is not examined.
        return this.preferences.getString("q_country", null) != null;
    }

    public SharedPreferences preferences;
}
