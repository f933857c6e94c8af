/*
 * Gson helpers that register a SealedSerializer on a GsonBuilder and convert between typed values
 * and JSON strings. Each one checks the receiver for null first and then its second argument,
 * through Intrinsics.checkNotNullParameter, which throws with the parameter's name. The throw null
 * that follows is never reached.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.SealedSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class GsonExtensionKt {

    public static final <T extends JsonSerializable> GsonBuilder registerTypeAdapter(GsonBuilder gsonBuilder, SealedSerializer<T> sealedSerializer) {
        if (gsonBuilder == null) {
            Intrinsics.checkNotNullParameter(null, "$this$registerTypeAdapter");
            throw null;
        } else if (sealedSerializer != null) {
            Intrinsics.throwUndefinedForReified();
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(null, "serializer");
            throw null;
        }
    }

    public static final <T> String toTypedJson(Gson gson, T t) {
        if (gson != null) {
            Intrinsics.throwUndefinedForReified();
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(null, "$this$toTypedJson");
            throw null;
        }
    }

    public static final <T> T fromTypedJson(Gson gson, String str) {
        if (gson == null) {
            Intrinsics.checkNotNullParameter(null, "$this$fromTypedJson");
            throw null;
        } else if (str != null) {
            Intrinsics.throwUndefinedForReified();
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(null, "string");
            throw null;
        }
    }
}
