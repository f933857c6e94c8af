package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import unnamed.a31;
import unnamed.u01;
import unnamed.u31;
import unnamed.v31;

public final class CacheStorageKt$fileAccessor$2$4$1 extends v31<u01<? extends File, ? extends String>> implements a31<String, u01<? extends File, ? extends String>> {
    public final File $file;

    public CacheStorageKt$fileAccessor$2$4$1(File file) {
        super(1);
        this.$file = file;
    }

    @Override
    public final u01<File, String> invoke(String str) {
        if (str != null) {
            // The target file is paired with the JSON text because the following write step
            // receives only this one value.
            return new u01<>(this.$file, str);
        }
        u31.a("it");
        throw null;
    }
}
