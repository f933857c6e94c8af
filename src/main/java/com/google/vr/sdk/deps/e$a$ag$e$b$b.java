/*
 * Pairs each constant from UNKNOWN to SYSUI_SERVICE_STOPPED with a protobuf enum number from 0 to
 * 7. getNumber converts a constant to its number, and a(int) converts a number back to its
 * constant.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$ag$e$b$b implements EnumLite {
    UNKNOWN(0),
    RETURN_TO_PREV_VR_ACTIVITY(1),
    LAUNCH_VR_ACTIVITY(2),
    LAUNCH_VR_HOME(3),
    LAUNCH_2D_ACTIVITY(4),
    /**
     * LAUNCH_FEEDBACK is declared sixth but carries number 7, so its ordinal (5) and its number
     * disagree. ACTIVITY_STOPPED (ordinal 6, number 5) and SYSUI_SERVICE_STOPPED (ordinal 7,
     * number 6) are shifted the same way.
     */
    LAUNCH_FEEDBACK(7),
    ACTIVITY_STOPPED(5),
    SYSUI_SERVICE_STOPPED(6);
    
    public final int i;

    static {
        e$a$ag$e$b$b[] allValues = {UNKNOWN, RETURN_TO_PREV_VR_ACTIVITY, LAUNCH_VR_ACTIVITY, LAUNCH_VR_HOME,
                LAUNCH_2D_ACTIVITY, LAUNCH_FEEDBACK, ACTIVITY_STOPPED, SYSUI_SERVICE_STOPPED};
    }

    private e$a$ag$e$b$b(int number) {
        this.i = number;
    }

    public final int getNumber() {
        return i;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$ag$e$b$b a(int value) {
        // The switch follows number order, not declaration order: a(5) returns ACTIVITY_STOPPED
        // and a(7) returns LAUNCH_FEEDBACK, and any value outside 0 to 7 gives null.
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return RETURN_TO_PREV_VR_ACTIVITY;
            case 2:
                return LAUNCH_VR_ACTIVITY;
            case 3:
                return LAUNCH_VR_HOME;
            case 4:
                return LAUNCH_2D_ACTIVITY;
            case 5:
                return ACTIVITY_STOPPED;
            case 6:
                return SYSUI_SERVICE_STOPPED;
            case 7:
                return LAUNCH_FEEDBACK;
            default:
                return null;
        }
    }
}
