/*
 * Holds one shared UTC TimeZone, exposed directly and through a getter.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import java.util.TimeZone;

public final class TimeExtensionKt {

    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    public static final TimeZone getUTC() {
        return UTC;
    }
}
