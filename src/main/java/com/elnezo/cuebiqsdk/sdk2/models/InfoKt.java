/*
 * Reads the timestamp or the location part from whichever Category variant is given, by testing it
 * with instanceof against Event, Location and Both in turn. Both defers to its location for each
 * answer.
 */
package com.elnezo.cuebiqsdk.sdk2.models;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class InfoKt {
    public static final Date getTimestamp(Category category) {
        if (category == null) {
            // A null receiver fails inside checkNotNullParameter, which throws, so the throw null
            // after it is never reached.
            Intrinsics.checkNotNullParameter(null, "$this$getTimestamp");
            throw null;
        }
        if (category instanceof Category.Event) {
            return ((Category.Event) category).getTimestamp();
        }
        if (category instanceof Category.Location) {
            return ((Category.Location) category).getTimestamp();
        }
        // For Both the timestamp comes from its location part, not from any event it holds.
        if (category instanceof Category.Both) {
            return ((Category.Both) category).getLocation().getTimestamp();
        }
        // Reached only by a Category subtype other than the three tested above.
        throw new NoWhenBranchMatchedException();
    }

    public static final Category.Location getLocation(Category category) {
        if (category == null) {
            Intrinsics.checkNotNullParameter(null, "$this$getLocation");
            throw null;
        }
        if (category instanceof Category.Location) {
            return (Category.Location) category;
        }
        if (category instanceof Category.Both) {
            return ((Category.Both) category).getLocation();
        }
        // Event, and any other subtype, carries no location, so callers must handle null.
        return null;
    }
}
