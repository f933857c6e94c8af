/*
 * ParseJsonFunction passes this as the mapper to QTry.Companion.catching around the Gson fromJson
 * call.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns any exception thrown while Gson reads JSON into `ElnezoError.parsing` of that exception.
 */
public final class ParseExceptionMapper extends Lambda<ElnezoError> implements Function1<Exception, ElnezoError> {
    public static final ParseExceptionMapper INSTANCE = new ParseExceptionMapper();

    public ParseExceptionMapper() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return ElnezoError.Companion.parsing(it);
    }
}
