/*
 * The predicate for the filterOr step of fromJsonToObject: true for any string with at least one
 * character.
 */
package com.elnezo.cuebiqsdk.sdk2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NonEmptyJsonFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final NonEmptyJsonFilter INSTANCE = new NonEmptyJsonFilter();

    public NonEmptyJsonFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke( String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.length() > 0;
    }
}
