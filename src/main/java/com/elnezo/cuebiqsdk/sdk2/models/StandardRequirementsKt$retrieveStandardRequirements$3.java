package com.elnezo.cuebiqsdk.sdk2.models;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Merges two errors into one, with e1 as the receiver of merge and e2 as its argument. Neither
 * argument may be null; a null ends in a throw.
 */
public final class StandardRequirementsKt$retrieveStandardRequirements$3 extends Lambda<ElnezoError>
        implements Function2<ElnezoError, ElnezoError, ElnezoError> {
    public static final StandardRequirementsKt$retrieveStandardRequirements$3 INSTANCE = new StandardRequirementsKt$retrieveStandardRequirements$3();

    @Override // unnamed.Function2
    public final ElnezoError invoke(ElnezoError e1, ElnezoError e2) {
        if (e1 == null) {
            Intrinsics.checkNotNullParameter(null, "e1");
            throw null;
        } else if (e2 != null) {
            return e1.merge(e2);
        } else {
            Intrinsics.checkNotNullParameter(null, "e2");
            throw null;
        }
    }

    public StandardRequirementsKt$retrieveStandardRequirements$3() {
        super(2);
    }
}
