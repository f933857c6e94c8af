/*
 * Extension shims for JsonParser that cannot run as plain calls: both check their arguments, then
 * Intrinsics.throwUndefinedForReified throws.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.internal.Intrinsics;

// S is reified in the Kotlin source, so these bodies can only work when inlined.
public final class JsonParserKt {
    public static final <S> QTry<String, ElnezoError> fromObjectToJson(JsonParser parser,  S object) {
        Intrinsics.checkParameterIsNotNull(parser, "$this$fromObjectToJson");
        Intrinsics.throwUndefinedForReified();
        // Unreachable; it only lets the method compile without a return value.
        throw null;
    }


    /**
     * json is null-checked before the throw, so a null json fails on that check first.
     */
    public static final <S> QTry<S, ElnezoError> fromJsonToObject(JsonParser parser, String json) {
        Intrinsics.checkParameterIsNotNull(parser, "$this$fromJsonToObject");
        Intrinsics.checkParameterIsNotNull(json, "json");
        Intrinsics.throwUndefinedForReified();
        throw null;
    }
}
