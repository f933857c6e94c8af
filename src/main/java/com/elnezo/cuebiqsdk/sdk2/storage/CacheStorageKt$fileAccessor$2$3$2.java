package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CacheStorageKt$fileAccessor$2$3$2 extends Lambda implements Function1 {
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
