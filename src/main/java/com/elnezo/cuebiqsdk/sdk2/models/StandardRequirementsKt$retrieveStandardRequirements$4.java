package com.elnezo.cuebiqsdk.sdk2.models;

import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StandardRequirementsKt$retrieveStandardRequirements$4 extends Lambda<StandardRequirements>
        implements Function1<Tuple2<String, String>, StandardRequirements> {
    public static final StandardRequirementsKt$retrieveStandardRequirements$4 INSTANCE = new StandardRequirementsKt$retrieveStandardRequirements$4();

    @Override // unnamed.Function1
    public final StandardRequirements invoke(Tuple2<String, String> tuple2) {
        if (tuple2 != null) {
            return new StandardRequirements(tuple2.getValue1(), tuple2.getValue2(), (String) GlobalKt.getCurrent().getElnezoSDKVersion().invoke(), String.valueOf(((Number) GlobalKt.getCurrent().getOsVersion().invoke()).intValue()));
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }

    public StandardRequirementsKt$retrieveStandardRequirements$4() {
        super(1);
    }
}
