/*
 * Defines the contract for pushing the stored regulation consent to the server when needed,
 * reporting the outcome as a QTry.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;

public interface RegulationConsentRemoteSynchronization {
    QTry<Unit, ElnezoError> updateServerIfNeeded();
}
