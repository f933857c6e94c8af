/*
 * Pairs the dashboard constants UNKNOWN, DASHBOARD_STARTED, DASHBOARD_RENDERED and
 * DASHBOARD_DISMISSED with protobuf enum numbers 0 to 3. getNumber and a(int) convert in each
 * direction.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$ag$e$c implements EnumLite {
    UNKNOWN(0),
    DASHBOARD_STARTED(1),
    DASHBOARD_RENDERED(2),
    DASHBOARD_DISMISSED(3);
    
    /**
     * Holds the number passed to the constructor; for every constant here it matches the
     * declaration ordinal.
     */
    public final int e;

    static {
        e$a$ag$e$c[] allValues = {UNKNOWN, DASHBOARD_STARTED, DASHBOARD_RENDERED, DASHBOARD_DISMISSED};
    }

    private e$a$ag$e$c(int number) {
        this.e = number;
    }

    public final int getNumber() {
        return e;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$ag$e$c a(int value) {
        if (value == 0) {
            return UNKNOWN;
        }
        if (value == 1) {
            return DASHBOARD_STARTED;
        }
        if (value == 2) {
            return DASHBOARD_RENDERED;
        }
        // Numbers outside 0 to 3 end here and yield null.
        if (value != 3) {
            return null;
        }
        return DASHBOARD_DISMISSED;
    }
}
