/*
 * Pairs the screen states UNKNOWN_SCREEN_STATE, ON and OFF with protobuf enum numbers 0, 1 and 2.
 * getNumber gives a constant's number, and a(int) turns a number back into its constant.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$aa$c$c implements EnumLite {
    UNKNOWN_SCREEN_STATE(0),
    ON(1),
    OFF(2);
    
    public final int d;

    static {
        e$a$aa$c$c[] allValues = {UNKNOWN_SCREEN_STATE, ON, OFF};
    }

    private e$a$aa$c$c(int number) {
        this.d = number;
    }

    public final int getNumber() {
        return d;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$aa$c$c a(int value) {
        if (value == 0) {
            return UNKNOWN_SCREEN_STATE;
        }
        if (value == 1) {
            return ON;
        }
        // Only 2 reaches OFF, so a(3) returns null.
        if (value != 2) {
            return null;
        }
        return OFF;
    }
}
