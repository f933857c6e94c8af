/*
 * An interface for reading SDKStatus and writing one back; the write reports Unit on success or an
 * ElnezoError.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;

import kotlin.Unit;

public abstract interface SDKStatusAccessor {
    public abstract SDKStatus get();

    public abstract QTry<Unit, ElnezoError> set(SDKStatus status);
}
