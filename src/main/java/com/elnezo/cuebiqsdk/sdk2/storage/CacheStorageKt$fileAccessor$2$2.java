package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CacheStorageKt$fileAccessor$2$2 extends Lambda<QTry<? extends Pair<? extends File, ? extends Boolean>, ? extends ElnezoError>> implements Function1<File, QTry<? extends Pair<? extends File, ? extends Boolean>, ? extends ElnezoError>> {
    public static final CacheStorageKt$fileAccessor$2$2 INSTANCE = new CacheStorageKt$fileAccessor$2$2();

    public CacheStorageKt$fileAccessor$2$2() {
        super(1);
    }

    @Override
    public final QTry<Pair<File, Boolean>, ElnezoError> invoke(File file) {
        if (file != null) {
            // The existence flag is kept with the file so the next step can decide whether to
            // create it without resolving the path again.
            return (QTry) QTry.Companion.catching(new CacheStorageKt$fileAccessor$2$2$1(file));
        }
        Intrinsics.checkNotNullParameter(null, "file");
        throw null;
    }
}
