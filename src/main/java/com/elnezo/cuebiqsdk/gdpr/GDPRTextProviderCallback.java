package com.elnezo.cuebiqsdk.gdpr;

/**
 * Gets the consent texts; isDefault is true when they are the built-in fallback rather than the
 * server's.
 */
public interface GDPRTextProviderCallback {
    void onResult(GDPRText text, boolean isDefault);
}
