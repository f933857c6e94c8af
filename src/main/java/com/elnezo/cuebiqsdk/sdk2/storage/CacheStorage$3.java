package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ProtoHelper;

/**
 * Failure handler for the constructor read. It logs the error message, and the storage keeps its
 * default value.
 */
public final class CacheStorage$3 extends Lambda implements Function1 {
    public static final CacheStorage$3 INSTANCE = new CacheStorage$3();

    public CacheStorage$3() {
        super(1);
    }

    public final void invoke(ElnezoError error) {
        ElnezoSDKImpl.log(ProtoHelper.newBuilderWith("read from accessor failed due to: ").append(error.getMessage()).toString());
    }

    @Override
    public Object invoke(Object error) {
        invoke((ElnezoError) error);
        return Unit.INSTANCE;
    }
}
