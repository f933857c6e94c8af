package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import kotlin.text.Charsets;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

public final class CacheStorageKt$fileAccessor$1$2$1 extends Lambda<String> implements Function0<String> {
    public final File $it;

    public CacheStorageKt$fileAccessor$1$2$1(File file) {
        super(0);
        this.$it = file;
    }

    /* Reads the whole file as text and closes the reader afterwards. */
    @Override
    public final String invoke() {
        try {
            // Decoded with the same charset the writer encodes with, so stored text reads back
            // unchanged.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(this.$it), Charsets.UTF_8);
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable e) {
                CloseableKt.closeFinally(reader, e);
                throw e;
            }
            CloseableKt.closeFinally(reader, (Throwable) null);
            return text;
        } catch (Throwable thrown) {
            // Any failure, including FileNotFoundException for a missing file, leaves here
            // unchecked for the caller's catching to collect.
            throw rethrow(thrown);
        }
    }

    /* Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
