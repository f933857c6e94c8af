package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import unnamed.a31;
import unnamed.u01;
import unnamed.u31;
import unnamed.v31;

public final class CacheStorageKt$fileAccessor$2$2 extends v31<QTry<? extends u01<? extends File, ? extends Boolean>, ? extends ElnezoError>> implements a31<File, QTry<? extends u01<? extends File, ? extends Boolean>, ? extends ElnezoError>> {
    public static final CacheStorageKt$fileAccessor$2$2 INSTANCE = new CacheStorageKt$fileAccessor$2$2();

    public CacheStorageKt$fileAccessor$2$2() {
        super(1);
    }

    @Override
    public final QTry<u01<File, Boolean>, ElnezoError> invoke(File file) {
        if (file != null) {
            // The existence flag is kept with the file so the next step can decide whether to
            // create it without resolving the path again.
            return QTry.Companion.catching(new CacheStorageKt$fileAccessor$2$2$1(file));
        }
        u31.a("file");
        throw null;
    }
}
