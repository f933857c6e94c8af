package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CacheStorageKt$fileAccessor$2$4$1 extends Lambda<Pair<? extends File, ? extends String>> implements Function1<String, Pair<? extends File, ? extends String>> {
    public final File $file;

    public CacheStorageKt$fileAccessor$2$4$1(File file) {
        super(1);
        this.$file = file;
    }

    @Override
    public final Pair<File, String> invoke(String str) {
        if (str != null) {
            // The target file is paired with the JSON text because the following write step
            // receives only this one value.
            return new Pair<>(this.$file, str);
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
