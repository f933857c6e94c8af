package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;

/**
 * Write-side exceptions go through `ElnezoError.parsing`, the same factory `ParseExceptionMapper`
 * uses for reads.
 */
public final class SerializeExceptionMapper extends Lambda implements Function1<Exception, ElnezoError> {
    public static final SerializeExceptionMapper INSTANCE = new SerializeExceptionMapper();

    public SerializeExceptionMapper() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return ElnezoError.Companion.parsing(it);
    }
}
