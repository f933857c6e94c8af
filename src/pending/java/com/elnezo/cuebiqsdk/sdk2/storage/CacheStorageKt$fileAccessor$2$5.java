package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import unnamed.a31;
import unnamed.u01;
import unnamed.u31;
import unnamed.v31;
import unnamed.y01;

public final class CacheStorageKt$fileAccessor$2$5 extends v31 implements a31 {
    public static final CacheStorageKt$fileAccessor$2$5 INSTANCE = new CacheStorageKt$fileAccessor$2$5();

    public CacheStorageKt$fileAccessor$2$5() {
        super(1);
    }

    public final QTry<y01, ElnezoError> invoke(u01<? extends File, String> pair) {
        if (pair != null) {
            File file = pair.a;
            // The write runs inside catching, so an exception from opening or writing the file is
            // returned as an error result instead of thrown.
            return QTry.Companion.catching(new CacheStorageKt$fileAccessor$2$5$1(file, pair.b));
        }
        u31.a("<name for destructuring parameter 0>");
        throw null;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((u01) o);
    }
}
