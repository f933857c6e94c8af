package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CacheStorageKt$fileAccessor$2$5 extends Lambda implements Function1 {
    public static final CacheStorageKt$fileAccessor$2$5 INSTANCE = new CacheStorageKt$fileAccessor$2$5();

    public CacheStorageKt$fileAccessor$2$5() {
        super(1);
    }

    public final QTry<Unit, ElnezoError> invoke(Pair<? extends File, String> pair) {
        if (pair != null) {
            File file = pair.getFirst();
            // The write runs inside catching, so an exception from opening or writing the file is
            // returned as an error result instead of thrown.
            return QTry.Companion.catching(new CacheStorageKt$fileAccessor$2$5$1(file, pair.getSecond()));
        }
        Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
        throw null;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }
}
