package com.elnezo.cuebiqsdk.sdk2.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import unnamed.b51;
import unnamed.p21;
import unnamed.u31;
import unnamed.v31;
import unnamed.w80;
import unnamed.y01;

public final class CacheStorageKt$fileAccessor$2$5$1 extends v31 implements p21 {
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
            Charset charset = b51.a;
            // A null file, text or charset is rejected before the file is opened, so existing
            // content stays untouched.
            if (file == null) {
                u31.a("$this$writeText");
                throw null;
            } else if (str == null) {
                u31.a("text");
                throw null;
            } else if (charset != null) {
                // Uses the same charset the reader decodes with; changing one without the other
                // breaks reading stored data back.
                byte[] bytes = str.getBytes(charset);
                u31.a(bytes, "(this as java.lang.String).getBytes(charset)");
                // FileOutputStream truncates an existing file, so each write replaces the whole
                // content rather than appending. A failure mid-write can leave a partial file.
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(bytes);
                } catch (Throwable e) {
                    w80.a(stream, e);
                    throw e;
                }
                w80.a(stream, (Throwable) null);
            } else {
                u31.a("charset");
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke() {
        writeFile();
        return y01.a;
    }

    /* Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
