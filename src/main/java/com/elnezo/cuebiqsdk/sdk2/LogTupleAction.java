/*
 * Side effect for the onSuccess step in GoogleAIDTaskKt: logs the advertising id and whether ad
 * tracking is limited through ElnezoSDKImpl.log.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LogTupleAction extends Lambda implements Function1 {
    public static final LogTupleAction INSTANCE = new LogTupleAction();

    public LogTupleAction() {
        super(1);
    }

    /**
     * Unboxing component2() means the flag must be non-null here.
     */
    public final void invoke(Tuple2<String, Boolean> tuple) {
        String component1;
        Intrinsics.checkParameterIsNotNull(tuple, "<name for destructuring parameter 0>");
        component1 = tuple.component1();
        ElnezoSDKImpl.log("getGoogleAID -> GoogleAID: " + component1 + " isTrackingLimited: "
                + tuple.component2().booleanValue());
    }

    @Override
    public Object invoke(Object o) {
        invoke((Tuple2) o);
        return Unit.INSTANCE;
    }
}
