/*
 * A deferred Gson read: invoke() runs gson.fromJson on the json and class held by its
 * ParseJsonFunction, so that function can run it inside QTry.Companion.catching.
 */
package com.elnezo.cuebiqsdk.sdk2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParseJsonCall extends Lambda<Object> implements Function0<Object> {
    public final ParseJsonFunction function;

    public ParseJsonCall( ParseJsonFunction parseJsonFunction) {
        super(0);
        this.function = parseJsonFunction;
    }

    @Override
    public final Object invoke() {
        return this.function.parser.getGson().fromJson( function.json, function.classType);
    }
}
