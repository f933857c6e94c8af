/*
 * Pairs the eight constants UNKNOWN through EMAIL with protobuf enum numbers 0 to 7 in declaration
 * order. getNumber gives a constant's number, and a(int) gives the constant for a number.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$e$c$b implements EnumLite {
    UNKNOWN(0),
    CANCELLED(1),
    COPY_LINK(2),
    SOCIAL_OTHER(3),
    SOCIAL_FACEBOOK(4),
    SOCIAL_TWITTER(5),
    SOCIAL_GPLUS(6),
    EMAIL(7);
    
    /**
     * The number passed to the constructor, returned unchanged by getNumber.
     */
    public final int i;

    static {
        e$a$e$c$b[] allValues = {UNKNOWN, CANCELLED, COPY_LINK, SOCIAL_OTHER, SOCIAL_FACEBOOK, SOCIAL_TWITTER,
                SOCIAL_GPLUS, EMAIL};
    }

    private e$a$e$c$b(int number) {
        this.i = number;
    }

    public final int getNumber() {
        return i;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$e$c$b a(int value) {
        // A switch on the number: a(4) returns SOCIAL_FACEBOOK, while 8 or any negative value
        // reaches default.
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return CANCELLED;
            case 2:
                return COPY_LINK;
            case 3:
                return SOCIAL_OTHER;
            case 4:
                return SOCIAL_FACEBOOK;
            case 5:
                return SOCIAL_TWITTER;
            case 6:
                return SOCIAL_GPLUS;
            case 7:
                return EMAIL;
            // Callers get null for any number not listed above, so they must handle a missing
            // constant.
            default:
                return null;
        }
    }
}
