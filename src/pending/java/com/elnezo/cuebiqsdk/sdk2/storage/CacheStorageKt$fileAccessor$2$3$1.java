package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;

import unnamed.p21;
import unnamed.v31;

public final class CacheStorageKt$fileAccessor$2$3$1 extends v31 implements p21 {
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
