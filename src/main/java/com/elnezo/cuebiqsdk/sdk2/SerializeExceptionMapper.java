/*
 * ElnezoGsonParser.fromObjectToJson passes INSTANCE to QTry.Companion.catching, so an exception
 * from Gson's toJson becomes the returned error instead of propagating.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Write-side exceptions go through `ElnezoError.parsing`, the same factory `ParseExceptionMapper`
 * uses for reads.
 */
public final class SerializeExceptionMapper extends Lambda<ElnezoError> implements Function1<Exception, ElnezoError> {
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
