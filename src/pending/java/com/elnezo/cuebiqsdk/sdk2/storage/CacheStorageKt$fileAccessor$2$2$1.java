package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import unnamed.p21;
import unnamed.u01;
import unnamed.v31;

public final class CacheStorageKt$fileAccessor$2$2$1 extends v31<u01<? extends File, ? extends Boolean>> implements p21<u01<? extends File, ? extends Boolean>> {
    public final File $file;

    public CacheStorageKt$fileAccessor$2$2$1(File file) {
        super(0);
        this.$file = file;
    }

    @Override
    public final u01<File, Boolean> invoke() {
        File file = this.$file;
        // exists() is also true for a directory of that name; creation is then skipped and the
        // write step fails.
        return new u01<>(file, Boolean.valueOf(file.exists()));
    }
}
