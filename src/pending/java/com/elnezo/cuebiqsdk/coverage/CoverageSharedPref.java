/*
 * Persists coverage state in the private SharedPreferences file named by ELNEZO_PREFERENCE. Writes
 * use apply, which updates the in-memory values at once and writes to disk asynchronously. Missing
 * keys read as status UNCHECKED, country "", non-GDPR and next call 0.
 */
package com.elnezo.cuebiqsdk.coverage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.model.preferences.BaseSharedPref;

public class CoverageSharedPref extends BaseSharedPref {
    public static final String ELNEZO_PREFERENCE = "elnezo_preference";

    public CoverageSharedPref(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public static CoverageSharedPref fromContext(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ELNEZO_PREFERENCE, Context.MODE_PRIVATE);
        return new CoverageSharedPref(sharedPreferences);
    }

    public CoverageFlow.CoverageStatus getCoverageStatus() {
        // valueOf throws IllegalArgumentException if the stored string is not a current constant
        // name.
        return CoverageFlow.CoverageStatus.valueOf(sharedPreferences.getString("bea_coverage_status", CoverageFlow.CoverageStatus.UNCHECKED.name()));
    }

    public void setCoverageStatus(final CoverageFlow.CoverageStatus coverageStatus) {
        sharedPreferences.edit().putString("bea_coverage_status", coverageStatus.name()).apply();
    }

    public void saveCountry(String country) {
        sharedPreferences.edit().putString("q_country", country).apply();
    }

    public String retrieveCountry() {
        return sharedPreferences.getString("q_country", "");
    }

    public boolean isGDPRCountry() {
        // Stored as int 1 or 0 rather than a boolean, so any other stored int reads as false.
        return sharedPreferences.getInt("q_is_gdpr_country", 0) == 1;
    }

    public void saveIsGDPRCountry(boolean isGDPR) {
        sharedPreferences.edit().putInt("q_is_gdpr_country", isGDPR ? 1 : 0).apply();
    }

    public void saveNextCoverageCallsMills(long coverageCallsMills) {
        sharedPreferences.edit().putLong("q_next_coverage_call_mills", coverageCallsMills).apply();
    }

    public long retrieveNextCoverageCallMills() {
        // The default of 0 makes any current time exceed it, so a PENDING status with no saved
        // time calls immediately.
        return sharedPreferences.getLong("q_next_coverage_call_mills", 0);
    }
}
