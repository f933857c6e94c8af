package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Passes the file on, creating it first when it doesn't exist yet. */
public final class CacheStorageKt$fileAccessor$2$3 extends Lambda implements Function1 {
    public static final CacheStorageKt$fileAccessor$2$3 INSTANCE = new CacheStorageKt$fileAccessor$2$3();

    public CacheStorageKt$fileAccessor$2$3() {
        super(1);
    }

    public final QTry<File, ElnezoError> invoke(Pair<? extends File, Boolean> pair) {
        if (pair != null) {
            File file = pair.getFirst();
            // An existing file skips creation. When the file is absent, a false result from
            // createNewFile still continues with the file; only an exception stops the chain.
            return pair.getSecond().booleanValue() ? QTry.Companion.success(file) : QTry.Companion.catching(new CacheStorageKt$fileAccessor$2$3$1(file)).map(new CacheStorageKt$fileAccessor$2$3$2(file));
        } else {
            Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
            throw null;
        }
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }
}
