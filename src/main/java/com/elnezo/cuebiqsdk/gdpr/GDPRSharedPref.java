package com.elnezo.cuebiqsdk.gdpr;

import android.content.Context;

import com.elnezo.cuebiqsdk.sdk2.ElnezoPreference;

/**
 * The advertising id and its disabled flag, kept in the SDK's preferences.
 */
public class GDPRSharedPref {
    private final ElnezoPreference preference;

    public GDPRSharedPref(Context context) {
        this.preference = ElnezoPreference.fromContext(context);
    }

    public void setIsGAIDDisabled(boolean disabled) {
        preference.saveBoolean(ElnezoPreference.KeysBool.GAID_DISABLE, disabled);
    }

    /** False until a GAID has been read with limit ad tracking on. */
    public boolean isGAIDDisabled() {
        return Boolean.TRUE.equals(preference.retrieveBoolean(ElnezoPreference.KeysBool.GAID_DISABLE));
    }

    public void saveGoogleAdvID(String gaid) {
        preference.saveString(ElnezoPreference.KeysString.GAID, gaid);
    }

    /** Null until a GAID has been saved. */
    public String retrieveGoogleAdvID() {
        return preference.retrieveString(ElnezoPreference.KeysString.GAID);
    }
}
