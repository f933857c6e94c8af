/*
 * Tags the reasons UNKNOWN_IDLE_REASON, TRACKING, MOTION and CONTROLLER with protobuf enum numbers
 * 0 to 3. getNumber turns a constant into its number, and a(int) turns a number back into its
 * constant.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$aa$c$b implements EnumLite {
    UNKNOWN_IDLE_REASON(0),
    TRACKING(1),
    MOTION(2),
    CONTROLLER(3);
    
    public final int e;

    static {
        e$a$aa$c$b[] allValues = {UNKNOWN_IDLE_REASON, TRACKING, MOTION, CONTROLLER};
    }

    private e$a$aa$c$b(int number) {
        this.e = number;
    }

    public final int getNumber() {
        return e;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$aa$c$b a(int value) {
        if (value == 0) {
            return UNKNOWN_IDLE_REASON;
        }
        if (value == 1) {
            return TRACKING;
        }
        if (value == 2) {
            return MOTION;
        }
        // Any number outside 0 to 3 falls through to here, so a(-1) and a(4) both yield null.
        if (value != 3) {
            return null;
        }
        return CONTROLLER;
    }
}
