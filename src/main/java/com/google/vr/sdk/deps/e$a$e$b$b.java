/*
 * Pairs UNKNOWN, SUCCESS, FAILURE_CAPTURE, FAILURE_PROCESSING and USER_CANCELLED with protobuf
 * enum numbers 0 to 4. getNumber and a(int) convert in each direction.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$e$b$b implements EnumLite {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE_CAPTURE(2),
    FAILURE_PROCESSING(3),
    USER_CANCELLED(4);
    
    /**
     * Stored by the constructor; for each constant it equals the ordinal.
     */
    public final int f;

    static {
        e$a$e$b$b[] allValues = {UNKNOWN, SUCCESS, FAILURE_CAPTURE, FAILURE_PROCESSING, USER_CANCELLED};
    }

    private e$a$e$b$b(int number) {
        this.f = number;
    }

    public final int getNumber() {
        return f;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$e$b$b a(int value) {
        if (value == 0) {
            return UNKNOWN;
        }
        if (value == 1) {
            return SUCCESS;
        }
        if (value == 2) {
            return FAILURE_CAPTURE;
        }
        if (value == 3) {
            return FAILURE_PROCESSING;
        }
        // Every number other than 0 to 4 returns null here, for example a(5) or a(-1).
        if (value != 4) {
            return null;
        }
        return USER_CANCELLED;
    }
}
