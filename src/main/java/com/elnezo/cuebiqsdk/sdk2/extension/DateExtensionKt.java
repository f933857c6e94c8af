package com.elnezo.cuebiqsdk.sdk2.extension;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateExtensionKt {

    /**
     * Converts seconds to milliseconds, for example 90 becomes 90000. Very large seconds overflow
     * silently.
     */
    public static final long toMillis(long seconds) {
        return seconds * 1000;
    }

    public static final long toSeconds(Date date) {
        if (date != null) {
            // Integer division truncates, for example 1999 ms becomes 1 s.
            return date.getTime() / 1000;
        } else {
            Intrinsics.checkNotNullParameter(null, "$this$toSeconds");
            throw null;
        }
    }
}
