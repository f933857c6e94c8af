package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.jvm.internal.Lambda;

public final class CacheStorageKt$fileAccessor$2$2$1 extends Lambda<Pair<? extends File, ? extends Boolean>> implements Function0<Pair<? extends File, ? extends Boolean>> {
    public final File $file;

    public CacheStorageKt$fileAccessor$2$2$1(File file) {
        super(0);
        this.$file = file;
    }

    @Override
    public final Pair<File, Boolean> invoke() {
        File file = this.$file;
        // exists() is also true for a directory of that name; creation is then skipped and the
        // write step fails.
        return new Pair<>(file, Boolean.valueOf(file.exists()));
    }
}
