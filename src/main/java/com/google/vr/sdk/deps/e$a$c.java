/*
 * Names bucket constants as protobuf enum values whose numbers run 0 to 6 and then jump to 11 and
 * 21. getNumber and a(int) convert between a constant and its number.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum e$a$c implements EnumLite {
    UNKNOWN_BUCKET(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    /**
     * After 6 the numbers jump, so no constant has a number from 7 to 10 or from 12 to 20.
     */
    SIX_TO_TEN(6),
    ELEVEN_TO_TWENTY(11),
    TWENTYONE_PLUS(21);
    
    public final int j;

    static {
        e$a$c[] allValues = {UNKNOWN_BUCKET, ONE, TWO, THREE, FOUR, FIVE, SIX_TO_TEN, ELEVEN_TO_TWENTY,
                TWENTYONE_PLUS};
    }

    private e$a$c(int number) {
        this.j = number;
    }

    public final int getNumber() {
        return j;
    }

    // Returns the constant with the given number, or null if there is none.
    public static e$a$c a(int value) {
        // Only exact numbers match: a(8) returns null rather than SIX_TO_TEN, because nothing here
        // rounds a value into a range.
        switch (value) {
            case 0:
                return UNKNOWN_BUCKET;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            case 5:
                return FIVE;
            case 6:
                return SIX_TO_TEN;
            default:
                // The default branch checks 11 and 21 one at a time: a(11) returns
                // ELEVEN_TO_TWENTY, a(21) returns TWENTYONE_PLUS, and a(22) returns null.
                if (value != 11) {
                    return value != 21 ? null : TWENTYONE_PLUS;
                } else {
                    return ELEVEN_TO_TWENTY;
                }
        }
    }
}
