package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CacheStorageKt$fileAccessor$1$2 extends Lambda<QTry<? extends String, ? extends ElnezoError>> implements Function1<File, QTry<? extends String, ? extends ElnezoError>> {
    public static final CacheStorageKt$fileAccessor$1$2 INSTANCE = new CacheStorageKt$fileAccessor$1$2();

    public CacheStorageKt$fileAccessor$1$2() {
        super(1);
    }

    @Override
    public final QTry<String, ElnezoError> invoke(File file) {
        if (file != null) {
            // The read runs inside catching, so I/O exceptions end up in the returned QTry instead
            // of being thrown from invoke.
            return QTry.Companion.catching(new CacheStorageKt$fileAccessor$1$2$1(file));
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
