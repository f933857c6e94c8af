/*
 * Maps a string to ElnezoError.Generic wrapping an ElnezoException with a fixed message;
 * ElnezoGsonParser hands it to filterOr alongside NonEmptyJsonFilter.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.api.ElnezoException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElnezoGsonParserGenericError extends Lambda<ElnezoError.Generic> implements Function1<String, ElnezoError.Generic> {
    public static final ElnezoGsonParserGenericError INSTANCE = new ElnezoGsonParserGenericError();

    public ElnezoGsonParserGenericError() {
        super(1);
    }

    @Override
    public final ElnezoError.Generic invoke(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new ElnezoError.Generic( new ElnezoException("Gson parsing error"));
    }
}
