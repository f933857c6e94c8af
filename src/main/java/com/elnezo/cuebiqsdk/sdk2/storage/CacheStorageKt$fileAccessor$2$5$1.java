package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.Unit;

public final class CacheStorageKt$fileAccessor$2$5$1 extends Lambda implements Function0 {
    public final File $file;
    public final String $text;

    public CacheStorageKt$fileAccessor$2$5$1(File file, String str) {
        super(0);
        this.$file = file;
        this.$text = str;
    }

    public final void writeFile() {
        try {
            File file = this.$file;
            String str = this.$text;
            Charset charset = Charsets.UTF_8;
            // A null file, text or charset is rejected before the file is opened, so existing
            // content stays untouched.
            if (file == null) {
                Intrinsics.checkNotNullParameter(null, "$this$writeText");
                throw null;
            } else if (str == null) {
                Intrinsics.checkNotNullParameter(null, "text");
                throw null;
            } else if (charset != null) {
                // Uses the same charset the reader decodes with; changing one without the other
                // breaks reading stored data back.
                byte[] bytes = str.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                // FileOutputStream truncates an existing file, so each write replaces the whole
                // content rather than appending. A failure mid-write can leave a partial file.
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(bytes);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                CloseableKt.closeFinally(stream, (Throwable) null);
            } else {
                Intrinsics.checkNotNullParameter(null, "charset");
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke() {
        writeFile();
        return Unit.INSTANCE;
    }

    /* Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
