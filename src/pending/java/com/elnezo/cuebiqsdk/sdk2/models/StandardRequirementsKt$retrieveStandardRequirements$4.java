package com.elnezo.cuebiqsdk.sdk2.models;

import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.LambdaBase;

public final class StandardRequirementsKt$retrieveStandardRequirements$4 extends LambdaBase<StandardRequirements>
        implements Function1<Tuple2<String, String>, StandardRequirements> {
    public static final StandardRequirementsKt$retrieveStandardRequirements$4 INSTANCE = new StandardRequirementsKt$retrieveStandardRequirements$4();

    @Override // unnamed.Function1
    public final StandardRequirements invoke(Tuple2<String, String> tuple2) {
        if (tuple2 != null) {
            return new StandardRequirements(tuple2.getValue1(), tuple2.getValue2(), (String) GlobalKt.getCurrent().getElnezoSDKVersion().invoke(), String.valueOf(((Number) GlobalKt.getCurrent().getOsVersion().invoke()).intValue()));
        }
        Intrinsics.a("it");
        throw null;
    }

    public StandardRequirementsKt$retrieveStandardRequirements$4() {
        super(1);
    }
}
