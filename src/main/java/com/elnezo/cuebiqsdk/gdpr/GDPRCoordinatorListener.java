package com.elnezo.cuebiqsdk.gdpr;

/**
 * Told once the user has answered a consent dialog: the consent text as plain text, the answer,
 * and how it was given (1 proceed, 201 allow, 500 no thanks).
 */
public interface GDPRCoordinatorListener {
    void onComplete(String text, boolean userAccepted, int modality);
}
