package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import unnamed.a31;
import unnamed.v31;

public final class CacheStorageKt$fileAccessor$2$3$2 extends v31 implements a31 {
    public final File $file;

    public CacheStorageKt$fileAccessor$2$3$2(File file) {
        super(1);
        this.$file = file;
    }

    /**
     * The created flag is dropped so both branches of the caller yield the same file.
     */
    public final File invoke(boolean created) {
        return this.$file;
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Boolean) o).booleanValue());
    }
}
