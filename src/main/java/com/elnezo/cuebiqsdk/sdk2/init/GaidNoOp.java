/*
 * Holds one shared function object that takes an available GAID, ignores it and returns Unit.
 */
package com.elnezo.cuebiqsdk.sdk2.init;

import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Discards the GAID so that the result carries Unit
public final class GaidNoOp extends Lambda implements Function1 {
    public static final GaidNoOp INSTANCE = new GaidNoOp();

    public final void invoke(GAID.Available available) {
    }

    public GaidNoOp() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException when the argument is not a GAID.Available.
        invoke((GAID.Available) o);
        return Unit.INSTANCE;
    }
}
