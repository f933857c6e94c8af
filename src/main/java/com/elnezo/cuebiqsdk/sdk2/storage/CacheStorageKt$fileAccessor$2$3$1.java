package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CacheStorageKt$fileAccessor$2$3$1 extends Lambda implements Function0 {
    public final File $file;

    public CacheStorageKt$fileAccessor$2$3$1(File file) {
        super(0);
        this.$file = file;
    }

    @Override
    public Object invoke() {
        return createFile();
    }

    public final boolean createFile() {
        try {
            // createNewFile returns false if the file appeared in the meantime. That result is
            // ignored downstream, so concurrent creation does not count as an error.
            return this.$file.createNewFile();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /* Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
