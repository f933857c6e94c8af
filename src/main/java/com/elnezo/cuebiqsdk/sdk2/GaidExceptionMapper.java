/*
 * Maps any exception from the advertising-id lookup in GoogleAIDTaskKt to
 * ElnezoError.Companion.gaidUnavailable().
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GaidExceptionMapper extends Lambda<ElnezoError> implements Function1<Exception, ElnezoError> {
    public static final GaidExceptionMapper INSTANCE = new GaidExceptionMapper();

    public GaidExceptionMapper() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return ElnezoError.Companion.gaidUnavailable();
    }
}
