package com.elnezo.cuebiqsdk.sdk2.extension;

import com.elnezo.cuebiqsdk.sdk2.models.serializer.JsonSerializable;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.SealedSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import unnamed.Intrinsics;

public final class GsonExtensionKt {

    /**
     * The receiver is checked before the serializer, so a null receiver is reported first.
     */
    public static final <T extends JsonSerializable> GsonBuilder registerTypeAdapter(GsonBuilder gsonBuilder, SealedSerializer<T> sealedSerializer) {
        if (gsonBuilder == null) {
            Intrinsics.a("$this$registerTypeAdapter");
            throw null;
        } else if (sealedSerializer != null) {
            Intrinsics.a();
            throw null;
        } else {
            Intrinsics.a("serializer");
            throw null;
        }
    }

    public static final <T> String toTypedJson(Gson gson, T t) {
        if (gson != null) {
            Intrinsics.a();
            throw null;
        } else {
            Intrinsics.a("$this$toTypedJson");
            throw null;
        }
    }

    /**
     * The receiver is checked before the string, so a null receiver is reported first.
     */
    public static final <T> T fromTypedJson(Gson gson, String str) {
        if (gson == null) {
            Intrinsics.a("$this$fromTypedJson");
            throw null;
        } else if (str != null) {
            Intrinsics.a();
            throw null;
        } else {
            Intrinsics.a("string");
            throw null;
        }
    }
}
