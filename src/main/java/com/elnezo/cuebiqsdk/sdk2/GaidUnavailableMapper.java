/*
 * Turns any ElnezoError into GAID.Companion.unavailable(). GoogleAIDTaskKt passes it to getOr as
 * the fallback at the end of its pipeline, so every failure there yields the same unavailable
 * GAID.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GaidUnavailableMapper extends Lambda<GAID> implements Function1<ElnezoError, GAID> {
    public static final GaidUnavailableMapper INSTANCE = new GaidUnavailableMapper();

    public GaidUnavailableMapper() {
        super(1);
    }

    @Override
    public final GAID invoke( ElnezoError it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return GAID.Companion.unavailable();
    }
}
