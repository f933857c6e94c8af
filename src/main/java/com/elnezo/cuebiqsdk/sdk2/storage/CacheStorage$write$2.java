package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ProtoHelper;

/**
 * Failure handler for write. It logs the error message, the cached value stays unchanged, and the
 * caller still receives the failure.
 */
public final class CacheStorage$write$2 extends Lambda implements Function1 {
    public static final CacheStorage$write$2 INSTANCE = new CacheStorage$write$2();

    public CacheStorage$write$2() {
        super(1);
    }

    public final void invoke(ElnezoError error) {
        ElnezoSDKImpl.log(ProtoHelper.newBuilderWith("unable to write data using accessor due to: ").append(error.getMessage()).toString());
    }

    @Override
    public Object invoke(Object error) {
        invoke((ElnezoError) error);
        return Unit.INSTANCE;
    }
}
