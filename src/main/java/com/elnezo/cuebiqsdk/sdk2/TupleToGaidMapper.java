/*
 * Builds an available GAID from the (id, limit-ad-tracking) pair made by InfoToTupleMapper; it
 * runs in GoogleAIDTaskKt after the null filter and the logging.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TupleToGaidMapper extends Lambda<GAID> implements Function1<Tuple2<String, Boolean>, GAID> {
    public static final TupleToGaidMapper INSTANCE = new TupleToGaidMapper();

    public TupleToGaidMapper() {
        super(1);
    }

    @Override
    public final GAID invoke(Tuple2<String, Boolean> tuple) {
        Intrinsics.checkParameterIsNotNull(tuple, "<name for destructuring parameter 0>");
        String component1 = tuple.component1();
        // The Boolean part is unboxed and given to GAID.Status.Companion.getGaidStatus, so the
        // status follows the limit-ad-tracking flag.
        return GAID.Companion.available(component1, GAID.Status.Companion.getGaidStatus(tuple.component2().booleanValue()));
    }
}
