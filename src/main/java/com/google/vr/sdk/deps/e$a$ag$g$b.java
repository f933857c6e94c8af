/*
 * Pairs the lock-screen event constants with protobuf enum numbers 0, 1 and 2. getNumber exposes a
 * constant's number, and a(int) does the reverse lookup.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$ag$g$b implements EnumLite {
    LOCK_SCREEN_EVENT_UNKNOWN(0),
    LOCK_SCREEN_EVENT_SHOWN(1),
    LOCK_SCREEN_EVENT_UNLOCKED(2);
    
    /**
     * The number each constant carries, fixed at construction; for every constant here it equals
     * the ordinal.
     */
    public final int d;

    static {
        e$a$ag$g$b[] allValues = {LOCK_SCREEN_EVENT_UNKNOWN, LOCK_SCREEN_EVENT_SHOWN, LOCK_SCREEN_EVENT_UNLOCKED};
    }

    private e$a$ag$g$b(int number) {
        this.d = number;
    }

    public final int getNumber() {
        return d;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$ag$g$b a(int value) {
        if (value == 0) {
            return LOCK_SCREEN_EVENT_UNKNOWN;
        }
        if (value == 1) {
            return LOCK_SCREEN_EVENT_SHOWN;
        }
        // Any other number, such as 3 or a negative value, returns null.
        if (value != 2) {
            return null;
        }
        return LOCK_SCREEN_EVENT_UNLOCKED;
    }
}
